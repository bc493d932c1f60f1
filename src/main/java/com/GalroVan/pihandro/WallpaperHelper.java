/*
 * Static API-level checks and a launcher for the system's set-wallpaper intent.
 */
package com.GalroVan.pihandro;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {

  /** WallpaperManager.setStream exists from API 5. */
  public static boolean isStreamSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
  }

  /** The system's wallpaper picker, which also offers live wallpapers, exists from API 7. */
  public static boolean hasWallpaperPicker() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
  }

  public static void openWallpaperPicker(Activity activity) {
    // No handler is looked up first: if nothing resolves ACTION_SET_WALLPAPER, startActivity
    // throws ActivityNotFoundException.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
