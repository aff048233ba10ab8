package com.lanreza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads drawables from the app's assets off the main thread and keeps them in a memory cache
 * keyed by asset path.
 */
public final class ImageLoader {

	private static final String TAG = "ImageLoader";

	private static ImageLoader instance;

	private final Context context;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Sized in kilobytes, an eighth of the memory the VM may use.
	 */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
				@Override
				protected int sizeOf(String path, BitmapDrawable drawable) {
					return drawable.getBitmap().getByteCount() / 1024;
				}
			};

	private ImageLoader(final Context context) {
		this.context = context;
	}

	/**
	 * One loader per application. A new application context, as each test has, gets a new one.
	 */
	public static synchronized ImageLoader getInstance(final Context context) {
		final Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new ImageLoader(appContext);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once. Otherwise the asset is decoded in the background and
	 * null is returned; the callback gets the drawable later on the main thread. An asset that
	 * can't be read is logged and nothing is handed on.
	 */
	public BitmapDrawable loadDrawable(final String path, final ImageLoadCallback callback) {
		final BitmapDrawable cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(path);
				if (drawable != null) {
					cache.put(path, drawable);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	private BitmapDrawable decode(final String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			Log.e(TAG, "Can't load " + path, e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "Can't close " + path, e);
			}
		}
	}
}
