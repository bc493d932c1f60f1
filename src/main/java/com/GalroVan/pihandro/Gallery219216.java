/*
 * Shows a scrolling grid of photo thumbnails taken from bundled assets, and lets the user open a
 * photo, set it as wallpaper, or share it. onCreate sizes square columns from the display and
 * attaches a PhotoAdapter, whose ThumbnailHolder rows send taps to onPhotoClick and build a
 * long-press menu. Each menu item carries the photo position as its item id and the action as its
 * group id. The wallpaper action may first wait for a storage permission, then copies the asset
 * into the public Pictures folder, registers it with MediaStore and offers a "set as" chooser. The
 * wallpaperPending flag is shared with WallpaperReceiver, so a success toast appears only for
 * changes this activity started.
 */
package com.GalroVan.pihandro;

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

/**
 * Index screen that acts as the click target for its own adapter, so thumbnail taps come back to
 * onPhotoClick.
 */
public class Gallery219216 extends AndromoActivity implements PhotoClickListener {

  protected RecyclerView recyclerView;
  /**
   * Holds a GridLayoutManager or a LinearLayoutManager, picked in onCreate from layoutType.
   */
  protected RecyclerView.LayoutManager layoutManager;
  PhotoAdapter adapter;
  /**
   * -1 means the theme is not yet resolved; onCreate fills it from ThemeUtil before setupActivity
   * runs.
   */
  int themeIndex = -1;

  /**
   * Binds one square thumbnail for each entry of the photo index array and hands clicks to the
   * given listener.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private PhotoClickListener clickListener;
    private ImageLoader imageLoader = null;

    /**
     * Row view holder that forwards taps to the PhotoClickListener and builds the long-press menu
     * for its position.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;
      private PhotoClickListener listener;

      /**
       * The context menu listener is registered only when wallpaper or share is enabled, so a long
       * press never opens a menu with nothing but a header. The thumbnail gets fixed thumbSize by
       * thumbSize LinearLayout params, which keeps it square at one column width.
       */
      public ThumbnailHolder(View itemView, int thumbSize, PhotoClickListener clickListener) {
        super(itemView);
        this.listener = clickListener;

        itemView.setOnClickListener(this);
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }

        thumbnail = itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
        }
      }

      @Override
      public final void onClick(View v) {
        if (listener != null) {
          // The adapter position is read at click time, so it follows any shift in position after
          // the holder was bound.
          int position = getAdapterPosition();
          listener.onPhotoClick(position);
        }
      }

      /**
       * The item id carries the adapter position and the group id selects the action: 1 for
       * wallpaper, 3 for share. onContextItemSelected decodes both values.
       */
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v,
                                      ContextMenu.ContextMenuInfo menuInfo) {

        int id = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // group 1: set as wallpaper
        if (wallpaperEnabled) {
          menu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
        }

        // group 3: share
        if (shareEnabled) {
          menu.add(3, id, 0, R.string.photo_context_menu_share);
        }
      }
    }

    /**
     * The field initializer for photoIndexFilesId runs before this body, so the array id is
     * already set when the photo file names are loaded here, once per adapter.
     */
    public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoIndexFilesId);
      this.thumbSize = thumbSize;
      this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
      // One item for each name in the photo index array.
      return photoFiles.length;
    }

    /**
     * The asset path is the gallery folder plus the file name at pos. The view is tagged with that
     * path before loading, to record which image it expects. When load returns a drawable at once,
     * it is shown straight away and the tag is cleared.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
      ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
      if (holder != null && holder.thumbnail != null) {

        String folder = "Gallery219216/gallery_1038701_811309_219216/";
        String URL = folder+photoFiles[pos];

        ImageLoadRequest request = new ImageLoadRequest(holder.thumbnail, URL);

        holder.thumbnail.setTag(URL);
        BitmapDrawable drawable = imageLoader.load(URL, request);

        if (drawable != null) {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }
    }

    /**
     * The row is inflated without attaching it to the parent, as the RecyclerView adds it itself.
     * Every holder shares the same thumbSize and listener.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).
          inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(v, thumbSize, clickListener);
    }

    /**
     * getPhotoPath reads a different array, Gallery219216_photo_files, at the same position, so
     * the two arrays are indexed in parallel.
     */
    int photoIndexFilesId = R.array.Gallery219216_photo_index_files;

    Resources resources;
    String[] photoFiles;
    private int thumbSize;
  }

  /**
   * 1 selects the grid layout and 0 a list. columnWidth and spanCount stay 0 until onCreate
   * computes them.
   */
  private int layoutType = 1;
  private int columnWidth = 0;
  private int spanCount = 0;



  @Override
  public final String[] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /** Shows the content of next activity when item is clicked.  */
  @Override
  public final void onPhotoClick(int index) {

    Class<?> c;
    try {
      // The content activity is looked up by name at run time, and a tap is silently ignored if
      // that class cannot be found. CLEAR_TOP reuses a running instance of it, and index_position
      // tells it which photo to show.
      c = Class.forName("com.GalroVan.pihandro.Gallery219216_Content");
      Intent goTo = new Intent(this, c);
      goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      goTo.putExtra("index_position", index);
      Navigator.navigate(this, goTo);
    } catch (ClassNotFoundException e) {
    }

  }

  @Override
  protected final String getIndexTitle() {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery219216_activity_title);
  }

  @Override
  protected final void setMainLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  protected final boolean shouldShowAds() {
    // The ad decision is left to the shared OptionsHelper, queried under the "none" key.
    return optionsHelper.isEnabled(this, "none");
  }

  @Override
  protected final boolean isAdEnabled() {
    return false;
  }

  /**
   * Shows the success toast only while wallpaperPending is set, then clears the flag, so wallpaper
   * changes made elsewhere stay silent.
   */
  private final class WallpaperReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
            .show();
        wallpaperPending = false;
      }
    }
  }

  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);


    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if (themeIndex == -1) {
      themeIndex = ThemeUtil.getThemeIndex(this);
    }
    setupActivity();


    recyclerView = findViewById(R.id.recycler);

    if (recyclerView != null) {

      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // A column is a third of the shorter screen side, and the span count is rounded up so that
      // columns never exceed that size. Example: a 1000x1800 display gives min(333,600)=333, and
      // 1000/333 = 3 < 3.003 gives 4 spans. The width is then reset to 1000/4 = 250. On 1080x1920,
      // 360 divides evenly, so there are 3 spans of 360.
      columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
      spanCount = (display.getWidth()/columnWidth);
      double actualWidth = (double)display.getWidth()/columnWidth;
      if (spanCount < actualWidth) {
        spanCount++;
      }
      columnWidth = display.getWidth()/ spanCount;

      recyclerView.setHasFixedSize(true);


      // layout type 1 is a grid, 0 a list
      switch (layoutType) {
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
      }
      recyclerView.setLayoutManager(layoutManager);
      // The final column width is passed as the thumbnail size, so square thumbnails fill each
      // grid row.
      adapter = new PhotoAdapter(this, columnWidth, this);

      if (layoutType == 1) {
        // Spacing is added only in grid mode.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
      }

      recyclerView.setAdapter(adapter);
    }
        // Runs whether or not the recycler view was found; initAds loads the same banner again.
        AdManager.loadBanner(
            this, findViewById(R.id.contentAdLayout));
  }

  @Override
  protected void onStart() {
    super.onStart();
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
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void initAds() {
    // Runs the base ad setup before asking AdManager for the content-area banner.
    super.initAds();

    // Request and display content ad.
    AdManager.loadBanner(
        this, findViewById(R.id.contentAdLayout));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  private Uri copyToPictures(int position, boolean isWPfile) {
    String imagePath = getPhotoPath(position); File destination =null;
    if (imagePath != "") {
      Uri u = Uri.parse(imagePath);
      if (u != null) {
        String lastSegment = u.getLastPathSegment();
        int extensionStart = lastSegment.lastIndexOf(".");
        String extension = lastSegment.substring(extensionStart);
        if (isWPfile) {
          if (lastSegment == null || "".equals(lastSegment)) {
            lastSegment = "wallpaper";
            extension = ".jpg";
          } else {
            extension = lastSegment.substring(lastSegment.lastIndexOf("."));
            lastSegment = "wallpaper";
          }
        } else {
          if (lastSegment == null || "".equals(lastSegment)) {
            lastSegment = "image";
            extension = ".jpg";
          }
        }
        File folder = null;
        // The public Pictures directory API exists from Froyo on; older builds put the same path
        // together by hand.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          folder = new File(
              Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
              File.separator + "Wooden Toy Car Design");
        } else {
          folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
              File.separator + "Wooden Toy Car Design");
        }

        if (!folder.exists()) {
          folder.mkdirs();
        }
        String folderAbsPath = folder.getAbsolutePath();
        String filePath = null;
        if (folderAbsPath != null) {
          filePath = uniqueFilePath(folderAbsPath, lastSegment, extension);
        }

        Uri fileUri = null;
        if (filePath != null) {
          fileUri = Uri.parse(filePath);
          if (fileUri != null) {
            destination = new File(fileUri.getPath());
          }
        }

        if (destination != null) {
          AssetFileDescriptor afd = null;
          try {
            // The asset is opened through its file descriptor. On an IO failure, any partly
            // written file is deleted and null is returned, which setWallpaper reports as a
            // failure. The scan broadcast lets MediaStore index the new file.
            afd =  getResources().getAssets().openFd(imagePath);
            copyAsset(afd, destination);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
          } catch (IOException e) {
            e.printStackTrace();
            destination.delete();
            return null;
          }
        }
        return fileUri;
      }
    }
    return null;
  }

  private static String uniqueFilePath(String folder, String name, String extension) {
    String fileName = name+extension;
    File f = new File(folder, fileName);

    int i = 0;
    while (f.exists()) {
      i++;
      fileName = name+i+extension;
      f = new File(folder, fileName);
    }

    return "file://"+folder+File.separator+fileName;
  }

  /**
   * Streams the asset in 8 KB chunks. Closing out flushes the buffered output, so the file is
   * complete only after the finally block. An exception from copying or closing is printed and
   * rethrown to the caller.
   */
  private static void copyAsset(AssetFileDescriptor assetFd, File destination)
      throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(assetFd.createInputStream());

      out = new BufferedOutputStream(new FileOutputStream(destination));
      int bytesRead;
      final byte[] buffer = new byte[8192];
      while ((bytesRead = in.read(buffer)) != -1) {
        out.write(buffer, 0, bytesRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Builds an asset-relative path from the photo files array; position must be a valid index into
   * it. An empty entry gives "", which callers treat as having no photo.
   */
  private String getPhotoPath(int position) {

    String[] fileArray = getResources().getStringArray(R.array.Gallery219216_photo_files);

    String filePath;
    if (!"".equals(fileArray[position])) {
      String startPart = "Gallery219216/gallery_1038701_811309_219216/";
      filePath = startPart + fileArray[position];
    } else {
      filePath = "";
      return filePath;
    }
    return filePath;
  }

  /**
   * From Gingerbread on, or when WallpaperHelper supports streams, the photo is copied to
   * Pictures, given a MediaStore URI and offered to the "set as" chooser. Older builds write the
   * asset straight into WallpaperManager.
   */
  private void setWallpaper(final int position) {
    if (wallpaperEnabled) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isStreamSupported()) {
        if (wallpaperEnabled) {

          String path = getPhotoPath(position);
          if (path != "") {
            Uri wpUri = copyToPictures(position, wallpaperEnabled);
            if (wpUri == null) {
              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
              return;
            }
            File wpFile = new File(wpUri.getPath());
            String absPath = wpFile.getAbsolutePath();

            // Looks up the copied file by its absolute path. A matching row's id is reused;
            // otherwise a new row is inserted for the existing file, so the chooser always gets a
            // content URI.
            Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { absPath}, null);

            Uri imgLink = null;
            if (cursor != null && cursor.moveToFirst()) {
              int id = cursor.getInt(cursor
                  .getColumnIndex(MediaStore.MediaColumns._ID));
              imgLink = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (wpFile.exists()) {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, absPath);
              imgLink = getContentResolver().insert(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (cursor != null) {
              cursor.close();
            }
            if (imgLink != null) {

              // The read and write grants let the chosen app open the MediaStore URI, and NEW_TASK
              // lets the chooser start in its own task.
              Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
              i.setDataAndType(imgLink, "image/*");
              i.putExtra("mimeType", "image/*");
              i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
              String title = getString(R.string.set_as_chooser_title);
              Intent chooserIntent = Intent.createChooser(i, title);
              chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              try {
                startActivity(chooserIntent);
              } catch (ActivityNotFoundException ex) {

                // No "set as" handler: open the wallpaper picker or set the wallpaper directly.
                if (WallpaperHelper.hasWallpaperPicker()) {
                  WallpaperHelper.openWallpaperPicker(this);
                } else {
                  try {
                    if (path != "") {
                      try {
                        // Set before setStream so that the wallpaper-changed broadcast it causes
                        // shows the success toast; an IO failure resets it and shows the error
                        // toast.
                        wallpaperPending = true;
                        try (InputStream ims = getResources().getAssets().open(path)) {
                          WallpaperManager.getInstance(this).setStream(ims);
                        }
                      } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  } catch (NullPointerException e) {
                  }
                }

              }


            }
          }
        }
      } else {

        String wpPath = getPhotoPath(position);
        if (wpPath != "") {
          try {
            wallpaperPending = true;
            try (InputStream ims = getResources().getAssets().open(wpPath)) {
              WallpaperManager.getInstance(this).setStream(ims);
            }
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 is the value onContextItemSelected stores in permissionRequestCode. The position was
    // saved beforehand because the permission result arrives later.
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(pendingPosition);
        }
        break;
      }

      default: {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {

    // The menu item id is the adapter position set in onCreateContextMenu; NO_POSITION goes to the
    // base class. Group 2 is consumed without any action.
    boolean isProcessed = true;
    int itemId = item.getItemId();
    if (itemId != RecyclerView.NO_POSITION) {

      switch (item.getGroupId()) {
        case 1:

          if (wallpaperEnabled) {
            // The code and position are stored before any permission request, since both the
            // dialog and the request finish asynchronously.
            permissionRequestCode = 2;
            pendingPosition = itemId;
            if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

              // Should we show an explanation?
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user; the permission is requested
                // again once the user accepts it.

                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                  // Only the positive button requests the permission; the negative button just
                  // dismisses the dialog.
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      switch (which){
                          case DialogInterface.BUTTON_POSITIVE:
                              ActivityCompat.requestPermissions(Gallery219216.this,
                                      new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                      permissionRequestCode);
                              break;
                      }
                  }
                };

                String message = getString(R.string.file_save_permission_request);

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener)
                        .create().show();
              } else {

                // No explanation needed, request the permission.
                ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
              }

            } else {
              setWallpaper(pendingPosition);
            }
          }
          break;

        case 2:
          break;

        case 3:

          if (shareEnabled) {
            Intent shareIntent = null;
            if (shareEnabled) {
              // The photo is shared through the app's FileAssetProvider content URI with the asset
              // path appended; the MIME type is always image/jpeg. An empty path means nothing is
              // started.
              shareIntent = new Intent(Intent.ACTION_SEND);
              shareIntent.setType("image/jpeg");
              String path = getPhotoPath(itemId);
              if (path != "") {

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                    "content://com.GalroVan.pihandro.provider.FileAssetProvider/" + path));
                Intent chooserIntent = Intent.createChooser(shareIntent,
                      getString(R.string.share_using));
                shareIntent = chooserIntent;

              } else {
                shareIntent = null;
              }
            }

            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      return isProcessed;
    } else {
      return super.onContextItemSelected(item);
    }
  }

  /**
   * One OptionsHelper is shared by all instances.
   */
  private static AndromoActivity.OptionsHelper optionsHelper = new AndromoActivity.OptionsHelper();

  /**
   * Evaluated once, when the class loads. ThumbnailHolder reads these static flags too, so the
   * menu and the actions agree.
   */
  private static boolean wallpaperEnabled = !BuildChecks.isBlocked();
  private static boolean shareEnabled = true;
  /**
   * True between starting a wallpaper write and receiving its change broadcast.
   */
  private boolean wallpaperPending = false;

  /** Broadcast receiver */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  private int lastIndex = -1;
  /**
   * The photo position waiting for the permission result.
   */
  private int pendingPosition;
  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
   */
  int permissionRequestCode;
}
