package com.lanreza;

import android.app.Activity;
import android.content.Intent;

public final class NavigationHelper {

	private NavigationHelper() {
	}

	/**
	 * Starts the screen that the intent names from the given activity.
	 */
	public static void launch(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
