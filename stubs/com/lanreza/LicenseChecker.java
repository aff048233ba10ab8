package com.lanreza;

/**
 * Stand-in for the licence server, which can't be had here: it always refuses, so everything
 * behind the licence stays restricted.
 */
public final class LicenseChecker {

	private LicenseChecker() {
	}

	public static boolean isRestricted() {
		return true;
	}
}
