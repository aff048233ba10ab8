package com.lanreza;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {

	private WallpaperHelper() {
	}

	/**
	 * ACTION_ATTACH_DATA is offered from Gingerbread on. Before it the wallpaper is streamed
	 * straight to WallpaperManager.
	 */
	public static boolean supportsAttachData() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * The system's wallpaper picker is the fallback when no app takes ACTION_ATTACH_DATA. The
	 * photo is in the Pictures folder and MediaStore by then, so it can be picked there.
	 */
	public static boolean hasFallback() {
		return true;
	}

	public static void showFallback(final Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
