/*
 * The gallery is checked on a wide landscape screen: its title, its column count, one laid-out
 * cell per listed thumbnail file, and that each cell shows its own file at the thumbnail width.
 */
package com.lanreza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * NATIVE graphics lets BitmapFactory decode real pixels for the comparison below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/**
	 * At 1920x1080 the thumbnail size is 360 and 1920/360 = 5.33, rounded up to 6 columns of 320.
	 */
	@Test
	@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
	public void showsOneCellPerPhotoInColumnsThatFillTheWidth() throws Exception {
		final Gallery152251 activity = Robolectric.setupActivity(Gallery152251.class);
		assertEquals("Gallery", activity.getSupportActionBar().getTitle().toString());

		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		final String[] files = activity.getResources().getStringArray(R.array.Gallery152251_photo_index_files);
		// getChildCount counts only laid-out cells, so this holds only while every row fits the
		// 1080dp height.
		assertEquals(files.length, recycler.getChildCount());

		for (int i = 0; i < files.length; i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(320, thumbnail.getLayoutParams().width);
			Idle.untilShown(thumbnail);
			final Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			final Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open(
					"Gallery152251/gallery_799745_725390_152251/" + files[i]));
			// Only the top-left pixel is compared, against the file decoded anew, and it tells
			// cells apart only where the photos differ there.
			assertEquals(asset.getPixel(0, 0), shown.getPixel(0, 0));
		}
	}
}
