/*
 * The photo context menu is exercised through long presses on gallery cells. With
 * LicenseChecker.isRestricted() returning true it offers Share alone, and Share sends a content
 * URI that FileAssetProvider resolves to the asset's bytes.
 */
package com.lanreza;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

	private static final String FOLDER = "content://com.lanreza.provider.FileAssetProvider/Gallery152251/gallery_799745_725390_152251/";

	/**
	 * JUnit makes a new instance per test, so each test gets a freshly set-up gallery.
	 */
	private final Gallery152251 gallery = Robolectric.setupActivity(Gallery152251.class);

	private ShadowAlertDialog longPressThumbnail(final int position) {
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		recycler.getChildAt(position).performLongClick();
		// The dialog is shown through the paused main looper, so the looper is idled before the
		// latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
	}

	private byte[] read(final InputStream in) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		// Copies until read returns -1, then closes the stream, so both sides of a comparison are
		// read whole.
		for (int length; (length = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, length);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void menuOffersShareAndNoWallpaperWhileTheLicenceRefuses() {
		final ShadowAlertDialog menu = longPressThumbnail(0);
		assertEquals("Photo", menu.getTitle().toString());
		final Adapter items = menu.getAdapter();
		assertEquals(1, items.getCount());
		assertEquals("Share", ((MenuItem) items.getItem(0)).getTitle().toString());

		// A hand-made item in group ContextMenu.FIRST goes straight to the handler, bypassing the
		// menu: it must be consumed yet start nothing and request no permission.
		final RoboMenuItem wallpaper = new RoboMenuItem(0);
		wallpaper.setGroupId(ContextMenu.FIRST);
		assertTrue(gallery.onContextItemSelected(wallpaper));
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertNull(shadowOf(gallery).getLastRequestedPermission());
	}

	@Test
	public void shareOfThirdPhotoServesItsBytes() throws Exception {
		// Position 2 is the third cell, whose share URI must end in photo3.jpg.
		longPressThumbnail(2).clickOnItem(0);

		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.parse(FOLDER + "photo3.jpg"), stream);

		// The bytes read back through the content resolver must equal those read straight from the
		// assets.
		assertArrayEquals(read(gallery.getAssets().open("Gallery152251/gallery_799745_725390_152251/photo3.jpg")),
				read(gallery.getContentResolver().openInputStream(stream)));
		try {
			// openAssetFile turns the failed openFd into a FileNotFoundException, which reaches
			// the caller.
			gallery.getContentResolver().openInputStream(Uri.parse(FOLDER + "missing.jpg"));
			fail("a missing asset must not open");
		} catch (FileNotFoundException expected) {
		}
	}
}
