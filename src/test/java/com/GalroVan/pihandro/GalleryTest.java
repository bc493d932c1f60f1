/*
 * Robolectric tests that drive the gallery activity and its photo screen through real clicks: the
 * grid, the tap that opens a photo, the long-press menu with its wallpaper and share items, the
 * storage-permission flow and the asset provider. JUnit makes a new instance per test, so each
 * test starts from a fresh activity built by the field initializers. Images arrive from
 * ImageLoader's background thread through the main looper, and dialogs are shown through it too,
 * so the helpers idle that looper before checking anything.
 */
package com.GalroVan.pihandro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** What a person does in the gallery, run through Gallery219216 as on a phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

  /**
   * The asset folder that both the grid and the photo screen put in front of their file names.
   */
  private static final String FOLDER = "Gallery219216/gallery_1038701_811309_219216/";

  /**
   * setup() runs create, start and resume and makes the activity visible, so the grid has laid-out
   * children before any test touches them.
   */
  private final Gallery219216 gallery = Robolectric.buildActivity(Gallery219216.class).setup().get();
  /**
   * Depends on declaration order: gallery must already be built when this initializer runs.
   */
  private final RecyclerView grid = gallery.findViewById(R.id.recycler);

  @Test
  public void startShowsTheTitledGridOfPhotos() throws Exception {
    assertEquals(gallery.getString(R.string.Gallery219216_activity_title), gallery.getTitle());
    String[] photos = gallery.getResources().getStringArray(R.array.Gallery219216_photo_index_files);
    assertEquals(photos.length, grid.getAdapter().getItemCount());
    assertEquals(1, grid.getItemDecorationCount());
    // getChildAt(i) expects a laid-out child for every photo, so this loop holds only while all
    // thumbnails fit on the screen.
    for (int i = 0; i < photos.length; i++) {
      assertShows(thumbnail(i), FOLDER + photos[i]);
    }
  }

  @Test
  public void aTapOpensThatPhoto() throws Exception {
    // Child 1 is the second cell; the check below expects it to open photo_2.jpg.
    grid.getChildAt(1).performClick();
    Intent opened = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery219216_Content.class.getName(), opened.getComponent().getClassName());
    Gallery219216_Content content =
        Robolectric.buildActivity(Gallery219216_Content.class, opened).setup().get();
    assertEquals(gallery.getString(R.string.Gallery219216_activity_title), content.getTitle());
    assertShows(content.findViewById(R.id.photo), FOLDER + "photo_2.jpg");
  }

  @Test
  public void aLongPressShowsTheMenu() {
    // The item order here (wallpaper at 0, share at 1) is what the other tests' clickOnItem
    // indices rely on.
    AlertDialog menu = longPress(0);
    assertTrue(shadowOf(menu).getTitle().toString()
        .contains(gallery.getString(R.string.photo_context_menu_title)));
    ListView items = menu.getListView();
    assertEquals(2, items.getCount());
    assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), items.getItemAtPosition(0).toString());
    assertEquals(gallery.getString(R.string.photo_context_menu_share), items.getItemAtPosition(1).toString());
  }

  @Test
  public void setAsWallpaperCopiesThePhotoAndOffersItToSetAs() throws Exception {
    // Granting the permission up front skips the request path, so the long press goes straight to
    // copying.
    shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The public Pictures subfolder the app copies wallpapers into.
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Wooden Toy Car Design");

    // Cell 1 holds photo_2.jpg, which should land byte for byte as wallpaper.jpg.
    shadowOf(longPress(1)).clickOnItem(0);
    assertArrayEquals(asset(FOLDER + "photo_2.jpg"), read(new File(folder, "wallpaper.jpg")));
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    assertEquals("image/*", setAs.getType());
    // The data URI must lie under the media store's external images URI, showing that the copy was
    // registered there.
    assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

    // A name that is taken gets the next number.
    shadowOf(longPress(2)).clickOnItem(0);
    assertArrayEquals(asset(FOLDER + "photo_3.jpg"), read(new File(folder, "wallpaper1.jpg")));
  }

  @Test
  public void setAsWallpaperAsksForStorageAndDoesNothingWhenDenied() {
    // Without a grant, the wallpaper item has to request WRITE_EXTERNAL_STORAGE first.
    shadowOf(longPress(0)).clickOnItem(0);
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
    int code = shadowOf(gallery).getLastRequestedPermission().requestCode;
    // Drained here so that the assertNull below sees only what happens after the denial.
    shadowOf(gallery).getNextStartedActivity(); // the system's permission screen

    // The result is fed back under the same request code the activity used, as the system would.
    gallery.onRequestPermissionsResult(code, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(gallery).getNextStartedActivity());
    assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Wooden Toy Car Design/wallpaper.jpg").exists());
  }

  @Test
  public void theRationaleDialogAsksOnlyThroughItsPositiveButton() {
    // This makes the activity show its rationale dialog instead of requesting at once.
    shadowOf(gallery.getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

    shadowOf(longPress(0)).clickOnItem(0);
    // Cancelling the rationale must end the attempt without any permission request.
    clickRationale(DialogInterface.BUTTON_NEGATIVE);
    assertNull(shadowOf(gallery).getLastRequestedPermission());

    // A second long press is needed because the first attempt ended with the negative button.
    shadowOf(longPress(0)).clickOnItem(0);
    clickRationale(DialogInterface.BUTTON_POSITIVE);
    assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
  }

  @Test
  public void withNoSetAsAppTheWallpaperPickerOpens() {
    shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With activity checks on, only intents that resolve to a registered activity can start, and
    // only the wallpaper picker is registered, so this expects the picker to be started.
    shadowOf(gallery.getApplication()).checkActivities(true);
    ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "android";
    picker.activityInfo.name = "WallpaperPicker";
    shadowOf(gallery.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

    shadowOf(longPress(0)).clickOnItem(0);
    assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
  }

  @Test
  public void shareSendsTheAssetThroughTheProvider() throws Exception {
    // Cell 2 holds photo_3.jpg; item 1 is share.
    shadowOf(longPress(2)).clickOnItem(1);
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The authority is the provider's class name, and the path is the asset path, which
    // FileAssetProvider recovers by dropping the leading slash.
    assertEquals("content://com.GalroVan.pihandro.provider.FileAssetProvider/" + FOLDER + "photo_3.jpg",
        stream.toString());
    // Reading through the content resolver goes through FileAssetProvider.openAssetFile, so the
    // bytes prove the mapping end to end.
    try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
      assertArrayEquals(asset(FOLDER + "photo_3.jpg"), readAll(in));
    }
    try {
      // Appending to photo_3.jpg gives a path that names no asset, so the provider has to throw.
      gallery.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
      fail("an asset that is not there was served");
    } catch (FileNotFoundException expected) {
    }
  }

  private AlertDialog longPress(int position) {
    grid.getChildAt(position).performLongClick();
    // The long click shows its dialog through the main looper, so the looper is idled before
    // ShadowDialog is asked.
    shadowOf(Looper.getMainLooper()).idle();
    // The menu is a framework android.app.AlertDialog, while clickRationale casts to the support
    // one; either cast throws ClassCastException if the latest dialog is the other kind.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Clicks a button of the rationale dialog that is showing. */
  private void clickRationale(int button) {
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    // Idling lets whatever the click posted, such as the permission request, run before the caller
    // checks for it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ImageView thumbnail(int position) {
    // The position counts laid-out children, not adapter items, so it only reaches cells that are
    // on screen.
    return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
  }

  /** Waits for the image loader, then checks that the view shows exactly that asset. */
  private void assertShows(final ImageView view, String asset) throws Exception {
    waitFor(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        // A non-null drawable is the sign that the loader, or a cache hit, has set the image.
        return view.getDrawable() != null;
      }
    });
    // The expected bitmap is decoded from the same asset bytes, so sameAs compares pixels that
    // came from the same source.
    Bitmap expected = BitmapFactory.decodeByteArray(asset(asset), 0, asset(asset).length);
    assertTrue(asset, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
    // A null tag shows that the path which sets the image and clears the tag ran, not some other
    // setter.
    assertNull(view.getTag());
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    // The check runs up to 200 times, sleeping 10 ms and idling the looper between tries, about
    // two seconds in all; the last check below fails the test if the condition never held.
    for (int tries = 0; tries < 200 && !condition.call(); tries++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.call());
  }

  private byte[] asset(String path) throws IOException {
    try (InputStream in = gallery.getAssets().open(path)) {
      return readAll(in);
    }
  }

  private static byte[] read(File file) throws IOException {
    try (InputStream in = new FileInputStream(file)) {
      return readAll(in);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    // read returns -1 only at the end of the stream; otherwise n bytes (at least one, since the
    // buffer is not empty) are copied.
    for (int n; (n = in.read(buffer)) != -1; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
