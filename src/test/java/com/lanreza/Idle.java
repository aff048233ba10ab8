package com.lanreza;

import android.os.Looper;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's main looper is paused: this idles it while ImageLoader works in the background.
 */
final class Idle {

	private Idle() {
	}

	/**
	 * Idles the main looper until the view shows a drawable, for two seconds at most.
	 */
	static void untilShown(final ImageView view) throws InterruptedException {
		for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
