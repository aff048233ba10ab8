/*
 * Tapping the second thumbnail is checked end to end: the gallery must start the photo screen with
 * index 1, and that screen, built from the captured intent, must show the asset photo2.jpg.
 */
package com.lanreza;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes BitmapFactory decode real pixels, which the final pixel comparison depends
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

	@Test
	public void tapOnSecondThumbnailOpensTheSecondPhoto() throws Exception {
		final Gallery152251 gallery = Robolectric.setupActivity(Gallery152251.class);
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		recycler.getChildAt(1).performClick();

		final Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery152251_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index_position", -1));

		final Gallery152251_Content content = Robolectric.buildActivity(Gallery152251_Content.class, intent).setup().get();
		// initLayout sets a bare ImageView as the content view, so it is the first child of
		// android.R.id.content.
		final ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		// The decode runs in the background, so wait for it.
		Idle.untilShown(photo);
		final int expected = BitmapFactory.decodeStream(content.getAssets().open(
				"Gallery152251/gallery_799745_725390_152251/photo2.jpg")).getPixel(0, 0);
		assertEquals(expected, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
	}
}
