/*
 * Shows the packaged gallery photos as square thumbnails in a grid or a list, opens a detail
 * screen when a thumbnail is tapped, and offers a long-press menu to share a photo or set it as
 * wallpaper. onCreate sizes the thumbnails from the display width and attaches a PhotoAdapter,
 * whose ThumbnailHolder sends taps to openContent and builds context menus whose item id is the
 * adapter position. onContextItemSelected sends wallpaper requests through the storage permission
 * check to setWallpaper. setWallpaper either streams the asset straight to WallpaperManager, or
 * copies it to public picture storage, finds or inserts its MediaStore row and offers an
 * attach-data chooser. wallpaperPending is set just before a direct set; WallpaperSetReceiver
 * turns it into a success toast when the system reports a wallpaper change.
 */
package com.lanreza;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery152251 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static so that the static nested ThumbnailHolder can read it when deciding whether to build
     * a context menu, as well as the share path here.
     */
    private static boolean shareEnabled = true;

    /**
     * Evaluated once, when the class is loaded, and shared by every instance and by the nested
     * holder class.
     */
    private static boolean wallpaperEnabled = !LicenseChecker.isRestricted();

	protected RecyclerView recyclerView;

	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 means not yet resolved; onCreate then fills it from ActivityHelper, and leaves any other
	 * preset value untouched.
	 */
	int displayMode = -1;

	private int lastPosition = -1;

	/**
	 * True from the start of a direct WallpaperManager.setStream call until the next
	 * wallpaper-changed broadcast or an IOException; only while it is true does the receiver show
	 * the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it stays live while other screens,
	 * such as the chooser, are in front.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	private static AdSettings adSettings = new AdSettings();

	/**
	 * Set to 2 before any request; onRequestPermissionsResult acts only on that code.
	 */
	int permissionRequestCode;

	/**
	 * Holds the pressed position across the asynchronous permission request, so the grant callback
	 * knows which photo to use.
	 */
	private int selectedPosition;

	Gallery152251.PhotoAdapter adapter;

	/**
	 * Both are zero until onCreate derives them from the display size.
	 */
	private int thumbnailSize = 0;

	private int spanCount = 0;

	private int layoutType = 1; // grid=1, linear=0

	@Override
	protected final boolean shouldShowAds() {
		return adSettings.isEnabled(this, "none");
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
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (displayMode == -1) {
            displayMode = ActivityHelper.getDisplayMode(this);
        }

        initActivity();

        recyclerView = this.findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();

            // Thumbnails start at a third of the shorter side, the span count is rounded up so
            // they fill the width, and then the size is recomputed. Example: 1000x1920 gives
            // min(333,640)=333, 1000/333=3, 3<3.003 so 4 columns, size 1000/4=250. On 1080x1920,
            // 360 divides evenly, so 3 columns of 360.
            thumbnailSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            spanCount = (d.getWidth() / thumbnailSize);
            if (spanCount < (((double) d.getWidth() / (double) thumbnailSize))) {
                spanCount++;
            }
            thumbnailSize = d.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

	        // layout manager, can be linear or grid

            switch (layoutType) {
                // Only layoutType 1 gives a grid; 0 and any other value fall back to a
                // single-column linear list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
	        recyclerView.setLayoutManager(layoutManager);

            // init adapter
            adapter = new Gallery152251.PhotoAdapter(this, thumbnailSize, this);

            // optional horizontal/vertical spacing
            if (layoutType == 1) {
                // The spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

		// The content ad is loaded once the layout exists; refreshAds reloads it into the same
		// container.
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registration in onCreate; the receiver must be unregistered before the
        // activity goes away.
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();

		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdHelper.loadContentAd(this, contentAdLayout);
    }

	@Override
	protected final boolean isAdsDisabled() {
		return false;
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	public boolean onContextItemSelected(final MenuItem menuItem) {
		// The holder stores the adapter position as the item id and picks the action through the
		// group id: FIRST for wallpaper, FIRST+2 for share.
		final int itemId = menuItem.getItemId();

		switch (itemId) {
			// An item id of NO_POSITION (-1) comes from a holder that had no adapter
			// position when the menu was built, so it is handed on without acting.
			case RecyclerView.NO_POSITION:
				return super.onContextItemSelected(menuItem);
		}

		// FIRST+1 is consumed without action, and the holders never add it; any other group is
		// handed to the superclass.
		switch (menuItem.getGroupId()) {
			case ContextMenu.FIRST:
                    if (wallpaperEnabled) {
                        // The request code and position are recorded before any request is made,
                        // because the result arrives later through onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        selectedPosition = itemId;

                        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

                        // Check if the storage permission is already available.
                        if (ContextCompat.checkSelfPermission(Gallery152251.this, permission) != PackageManager.PERMISSION_GRANTED) {
                            // Storage permission has not been granted.

                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery152251.this, permission)) {
                                // Provide an additional rationale to the user if the permission was not granted
                                // and the user would benefit from additional context for the use of the permission.
                                // For example if the user has previously denied the permission.
                                String text = getString(R.string.file_save_permission_request);
                                // One listener serves both buttons; only the positive button
                                // requests the permission, so cancelling leaves the wallpaper
                                // unchanged.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery152251.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(text)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            }
                            else {
                                // Storage permission has not been granted yet. Request it directly.
                                ActivityCompat.requestPermissions(Gallery152251.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }
                        else {
                            // Storage permission is already available, set the wallpaper.
                            setWallpaper(selectedPosition);
                        }
                    }
                    // Returns true even when wallpaper is disabled, so the item counts as handled
                    // either way.
                    return true;
			case ContextMenu.FIRST+1:
                return true;
			case ContextMenu.FIRST+2:
                if (shareEnabled) {
                    // createShareIntent returns null when sharing is off or the photo entry is
                    // empty, and then nothing is started.
                    Intent sharingIntent = createShareIntent(itemId);
                    if (sharingIntent != null) {
                        startActivity(sharingIntent);
                    }
                }
                return true;
		}

		return super.onContextItemSelected(menuItem);
	}


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than 2 belong to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, which is what an interrupted request returns, is treated like a
        // denial: nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted. Set wallpaper.
            setWallpaper(selectedPosition);
        }
    }

	/**
	 * Create options menu for this activity
	 *
	 * @param menu options menu
	 * @return true if menu creation was successful, otherwise false
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handle activity options menu item selection.
	 *
	 * @param menuItem clicked menu item
	 * @return true if selection was handled (no further action will be taken), otherwise false
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

	/*
	* share intent
	* */
	private Intent createShareIntent(int position) {
		// Builds an ACTION_SEND intent whose stream is a content URI ending in the asset path from
		// getPhotoPath, wrapped in a chooser. An empty path yields null, and so does sharing being
		// off.
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
	        String imagePath = getPhotoPath(position);
	        if (imagePath != "") {
		        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.lanreza.provider.FileAssetProvider/" + imagePath));
		        shareIntent = Intent.createChooser(
				        shareIntent,
				        getString(
						        R.string.share_using));
	        } else {
		        shareIntent = null;
	        }
	    }
		return shareIntent;
    }


    private String getPhotoPath(int position) {
        // Reads the full-size file list, which is indexed by the same adapter position as the
        // thumbnail list in PhotoAdapter. The position must lie inside the array. An empty entry
        // maps to "", which callers treat as "no photo".
        final String[] fileNames = getResources().getStringArray(R.array.Gallery152251_photo_files);
        if (fileNames[position] != "") {
            // Every photo lives under the same fixed asset folder that onBindViewHolder also
            // builds for thumbnails.
            return "Gallery152251/gallery_" + 799745 + "_" + 725390 + "_" + 152251 + "/" + fileNames[position];
        }
        return "";
    }

    /**
     * Takes one of two routes. Before Gingerbread, on devices without attach-data support, the
     * asset is streamed straight into WallpaperManager. Otherwise it is copied to external
     * storage, given a MediaStore URI, and offered to other apps through an ACTION_ATTACH_DATA
     * chooser.
     */
    private void setWallpaper(int position){
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
                String imagePath = getPhotoPath(position);
                if (imagePath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast caused by
                        // this call produces the success toast; it is reset if opening or writing
                        // the asset fails.
                        wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(imagePath);
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            myWallpaperManager.setStream(stream);
                        } finally {
                            // The asset stream is closed in finally, whether or not setStream
                            // throws.
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery152251.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String imagePath = getPhotoPath(position);
                    if (imagePath != "") {
                        Uri wallpaperUri = buildImageUri(position, wallpaperEnabled);
                        File wallpaperFile = new File(wallpaperUri.getPath());

                        Uri imageUri = null;
                        String filePath = wallpaperFile.getAbsolutePath();

                        // Retrieve the target's corresponding MediaStore id to allow
                        // setting it as wallpaper; insert it into the external content if missing
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                                        MediaStore.Images.Media._ID,
                                },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        // The query matches the DATA column exactly against the absolute path, and
                        // the first matching row's id becomes a MediaStore content URI.
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int id = cursor.getInt(idIdx);
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // No row is inserted unless the copy produced the file. If it did not,
                            // imageUri stays null and the failure toast is shown.
                            if (wallpaperFile.exists()) {
                                // Only the DATA column is supplied; the inserted row's URI is used
                                // for the attach intent.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(imageUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);

                            } catch (ActivityNotFoundException e) {
                                // When no app handles the chooser, the helper's fallback screen is
                                // used if there is one; otherwise the asset is set directly, as in
                                // the pre-Gingerbread route.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.showFallback(this);
                                } else {
                                    try {
                                        if (imagePath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream stream = this.getResources().getAssets().open(imagePath);
                                                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    myWallpaperManager.setStream(stream);
                                                } finally {
                                                    stream.close();
                                                }
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery152251.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        ;
                                    }
                                }
                            }
                        } else {
                            // Reached when neither the lookup nor the insert produced a URI.
                            Toast.makeText(Gallery152251.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

	private Uri buildImageUri(int position, boolean wallpaper) {

		String imagePath = getPhotoPath(position);

		Uri uri = null;
		File f = null;
		if (imagePath != "") {
			uri = Uri.parse(imagePath);

			if (uri != null) {

				String extension;
				String fileName;
				String lastSegment = uri.getLastPathSegment();
				// The extension keeps the dot, taken from the last '.' of the final path segment.
				extension = lastSegment.substring(lastSegment.lastIndexOf("."));

				if (wallpaper) {
					fileName = "wallpaper";
					if (null != lastSegment && !"".equals(lastSegment)) {
						extension = lastSegment.substring(lastSegment.lastIndexOf("."));
					} else {
						extension = ".jpg";
					}
				} else {
					fileName = lastSegment;
					if (null == lastSegment || "".equals(lastSegment)) {
						fileName = "image";
						extension = ".jpg";
					}
				}

				File folder;
				// From Froyo on, the public Pictures directory is asked for; older versions build
				// the same path by hand. Both end in the same named subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					File photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
					folder = new File(photos, File.separator+"Mini Cooper Wallpaper");
				} else {
					folder = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Mini Cooper Wallpaper");
				}
				// The folder is created on first use.
				if (!folder.exists()) {
					folder.mkdirs();
				}

				String folderPath = folder.getAbsolutePath();

				if (null != folderPath) {
					folderPath = uniqueFileName(folderPath, fileName, extension);
				}
				if (null != folderPath) {
					uri = Uri.parse(folderPath);
				} else {
					uri = null;
				}
				if (uri != null) {
					f = new File(uri.getPath());
				}
			}
		}

		if (null != f) {
			try {
				// openFd only works for assets stored uncompressed in the APK. Otherwise it
				// throws, the error is logged, and no file is written; a copy that fails part
				// way has its file deleted.
				copyStream(this.getResources().getAssets().openFd(imagePath), f);
				// Asks the media scanner to index the new file so that it can show up in
				// MediaStore.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} catch (IOException e) {
				e.printStackTrace();
				f.delete();
			}
		}

		return uri;
	}

	private static String uniqueFileName(String folderPath,
	                                     String fileName, String extension) {
		String full = fileName + extension;
		File file = new File(folderPath, full);
		int count = 0;
		while (file.exists()) {
			count++;
			full = fileName + count + extension;

			file = new File(folderPath, full);
		}
		return "file://" + folderPath + File.separator + full;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1. Input is closed before output, and every
	 * IOException, from the copy or from closing, is logged and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor source, File target)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (null != in) {
					in.close();
				}

				if (null != out) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Looks up the detail activity class by name and starts it through NavigationHelper with the
	 * tapped index in "index_position". FLAG_ACTIVITY_CLEAR_TOP is added. If the class is not
	 * found, the tap does nothing.
	 */
	@Override
	public final void openContent(final int position) {
		try {
			final Class<?> cls = Class.forName("com.lanreza.Gallery152251_" + "Content");
			final Intent contentIntent = new Intent(Gallery152251.this, cls);

			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentIntent.putExtra("index_position", position);

			NavigationHelper.launch(Gallery152251.this, contentIntent);
		} catch (final ClassNotFoundException e) {
			// do nothing
		}
	}

	/**
	 * RecyclerView adapter class
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;

		private ImageLoader imageLoader = null;

		/**
		 * Thumbnail file names, read once in the constructor; getItemCount is this array's length.
		 */
		int fileArrayId = R.array.Gallery152251_photo_index_files;

		Resources resources;

		String[] files;

		private int thumbnailSize;

		private PhotoClickListener listener;
		/**
		 * Initialize list adapter.
		 *
		 * @param context   activity context
		 */
		public PhotoAdapter(final Context context, final int thumbnailSize, PhotoClickListener photoClickListener) {

			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			this.files = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = photoClickListener;
        }

		/**
		 * Get number of items in list
		 *
		 * @return list item count
		 */
		@Override
		public final int getItemCount() {
			return files.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
			// Each holder is given the same square size that onCreate derived from the display.
			return new ThumbnailHolder(v, thumbnailSize, this.listener);
		}

		/**
		 * Load the thumbnail image for the list item
		 */
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			if (holder != null) {
				if (((ThumbnailHolder) holder).thumbnail != null) {
					// Same asset folder as getPhotoPath, but the name comes from the thumbnail
					// list.
					final String path = "Gallery152251" + "/" + "gallery_" + 799745 + "_" + 725390 + "_" + 152251 + "/" + files[position];
					ImageLoadCallback callback = new ImageLoadCallback(((ThumbnailHolder) holder).thumbnail, path);
					((ThumbnailHolder) holder).thumbnail.setTag(path);
					// The view is tagged with the requested path before loading. Only when
					// loadDrawable returns a drawable at once is it shown here and the tag
					// cleared; otherwise the callback receives the view and path.
					BitmapDrawable thumb = imageLoader.loadDrawable(path, callback);
					if (thumb != null) {
						((ThumbnailHolder) holder).thumbnail.setImageDrawable(thumb);
						((ThumbnailHolder) holder).thumbnail.setTag(null);
					}
				}
			}
		}

		/**
		 * Class containing views of every list item
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailHolder(View view, int thumbnailSize, PhotoClickListener photoClickListener) {
                super(view);

                listener = photoClickListener;

                // Define click listener for the ViewHolder's View.
                view.setOnClickListener(this);
                // With both actions disabled, no context menu listener is set and a long press
                // shows nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
						// Thumbnails are forced square at the computed size.
						thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; it
                    // is passed to openContent unchanged.
                    int position = getAdapterPosition();
                    listener.openContent(position);
                }
            }

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The position becomes the menu item id; a NO_POSITION id is passed to the
				// superclass by onContextItemSelected without acting.
				int position = getAdapterPosition();

				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					contextMenu.add(ContextMenu.FIRST, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					contextMenu.add(ContextMenu.FIRST+2, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

    /**
     * Inner, non-static class so that it can read and clear the activity's wallpaperPending. Any
     * wallpaper change while the flag is set produces one toast, and the flag is then cleared so
     * later changes stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * {@inheritDoc}
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
