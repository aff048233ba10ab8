package com.lanreza;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of Gallery152251, the one at the "index_position" extra that openContent puts
 * in the intent.
 */
public class Gallery152251_Content extends AndromoActivity {

	protected ImageView photoView;

	@Override
	protected final boolean shouldShowAds() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery152251_activity_title);
	}

	@Override
	protected final void initLayout() {
		photoView = new ImageView(this);
		setContentView(photoView);
	}

	@Override
	protected final boolean isAdsDisabled() {
		return true;
	}

	@Override
	protected final String getActivityType() {
		return "Photo Content";
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActivity();

		// The same asset path as Gallery152251.getPhotoPath, so the photo matches its thumbnail.
		final int position = getIntent().getIntExtra("index_position", 0);
		final String[] fileNames = getResources().getStringArray(R.array.Gallery152251_photo_files);
		final String path = "Gallery152251/gallery_" + 799745 + "_" + 725390 + "_" + 152251 + "/" + fileNames[position];

		// As in the grid: shown at once when cached, otherwise by the callback while the tag holds.
		photoView.setTag(path);
		final BitmapDrawable photo = ImageLoader.getInstance(this).loadDrawable(path, new ImageLoadCallback(photoView, path));
		if (photo != null) {
			photoView.setImageDrawable(photo);
			photoView.setTag(null);
		}
	}
}
