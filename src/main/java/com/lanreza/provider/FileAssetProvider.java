package com.lanreza.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets to other apps, so that a shared photo can be read by whichever app
 * receives it. The URI's path is the asset path, as in
 * content://com.lanreza.provider.FileAssetProvider/Gallery152251/.../a.jpg
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Opens the asset for reading. A missing asset is a FileNotFoundException.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		final String path = uri.getPath().substring(1);
		try {
			return getContext().getAssets().openFd(path);
		} catch (IOException e) {
			throw new FileNotFoundException(path + ": " + e.getMessage());
		}
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection,
	                    final String[] selectionArgs, final String sortOrder) {
		return null;
	}

	@Override
	public String getType(final Uri uri) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
	                  final String[] selectionArgs) {
		return 0;
	}
}
