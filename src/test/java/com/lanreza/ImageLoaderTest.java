/*
 * ImageLoader and ImageLoadCallback are tested together: a decode runs once in the background and
 * its result is then served from the cache, a failed decode is not cached, and a callback leaves
 * alone a view retagged for another photo.
 */
package com.lanreza;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static final String PHOTO = "Gallery152251/gallery_799745_725390_152251/photo1.jpg";

	private static final String MISSING = "Gallery152251/gallery_799745_725390_152251/missing.jpg";

	private final Application app = RuntimeEnvironment.getApplication();

	private ImageView taggedView(final String path) {
		final ImageView view = new ImageView(app);
		view.setTag(path);
		return view;
	}

	@Test
	public void loadsInTheBackgroundOnceThenServesTheCache() throws Exception {
		final ImageLoader loader = ImageLoader.getInstance(app);
		final ImageView missingView = taggedView(MISSING);
		final ImageView view = taggedView(PHOTO);
		// One background thread: the missing asset is done with before the photo is shown.
		assertNull(loader.loadDrawable(MISSING, new ImageLoadCallback(missingView, MISSING)));
		assertNull(loader.loadDrawable(PHOTO, new ImageLoadCallback(view, PHOTO)));
		Idle.untilShown(view);

		// imageLoaded clears the tag once it sets the drawable.
		assertNull(view.getTag());
		// A cache hit returns the very drawable the view got, without calling back.
		assertSame(view.getDrawable(), loader.loadDrawable(PHOTO, new ImageLoadCallback(view, PHOTO)));
		assertNull(missingView.getDrawable());
		// The unreadable asset was never put in the cache, so asking again returns null and queues
		// another decode.
		assertNull(loader.loadDrawable(MISSING, new ImageLoadCallback(missingView, MISSING)));
	}

	@Test
	public void callbackLeavesAViewNowTaggedWithAnotherPhoto() {
		final ImageView view = taggedView("other.jpg");
		new ImageLoadCallback(view, PHOTO).imageLoaded(
				new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertNull(view.getDrawable());
		// The view keeps both its empty image and its other tag.
		assertSame("other.jpg", view.getTag());
	}
}
