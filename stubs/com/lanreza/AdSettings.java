package com.lanreza;

import android.content.Context;

/**
 * Stand-in for the ad service's settings: no ad network can be had here, so no ad is enabled.
 */
public class AdSettings {

	public boolean isEnabled(final Context context, final String key) {
		return false;
	}
}
