/*
 * The launch activity is found through the package manager and reflection, so the test follows
 * whatever the manifest declares rather than a named class. Each cell gets up to two seconds to
 * show its thumbnail before it is reported. The decor view is then drawn into an ARGB_8888 bitmap
 * of its laid-out size and written as PNG.
 */
package com.lanreza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: launches the app as a launcher does, from the manifest's launch intent, under
 * Robolectric. Prints the title and each cell's asset, and draws the screen to target/screen.png.
 * Not part of the test run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanreza");
		// asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
		final Class<? extends Activity> cls =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(cls, intent).setup().get();

		System.out.println("Title: " + activity.getTitle());
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		final String[] files = activity.getResources().getStringArray(R.array.Gallery152251_photo_index_files);
		// Only cells the RecyclerView has laid out are reported, which may be fewer than the
		// listed files.
		for (int i = 0; i < recycler.getChildCount(); i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			Idle.untilShown(thumbnail);
			System.out.println("Cell " + i + ": Gallery152251/gallery_799745_725390_152251/" + files[i]
					+ (thumbnail.getDrawable() != null ? " (shown)" : " (not loaded)"));
		}

		final View decor = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must exist.
		final OutputStream out = new FileOutputStream("target/screen.png");
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("Screen: target/screen.png");
	}
}
