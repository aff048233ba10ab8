package com.lanreza;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a drawable that ImageLoader loaded in the background, but only while the view is still
 * tagged with the same path: a recycled view tagged with another photo keeps that one.
 */
public class ImageLoadCallback {

	private final ImageView view;

	private final String path;

	public ImageLoadCallback(final ImageView view, final String path) {
		this.view = view;
		this.path = path;
	}

	public void imageLoaded(final BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
