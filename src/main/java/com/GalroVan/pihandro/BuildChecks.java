/*
 * Reports whether the build's manufacturer string equals "Amazon", ignoring case.
 */
package com.GalroVan.pihandro;

import android.os.Build;

public final class BuildChecks {

  /** True on Amazon's Fire devices, whose launcher does not show a wallpaper that an app sets. */
  public static boolean isBlocked() {
    return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
