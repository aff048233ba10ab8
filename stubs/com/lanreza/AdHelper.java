package com.lanreza;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad network can be had here, so the slot stays empty.
 */
public final class AdHelper {

	private AdHelper() {
	}

	public static void loadContentAd(final Activity activity, final LinearLayout adLayout) {
		// No ad is loaded.
	}
}
