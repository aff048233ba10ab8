package com.lanreza;

import android.content.Context;

public final class ActivityHelper {

	private ActivityHelper() {
	}

	/**
	 * The display mode is the screen's orientation, Configuration.ORIENTATION_PORTRAIT or
	 * ORIENTATION_LANDSCAPE.
	 */
	public static int getDisplayMode(final Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
