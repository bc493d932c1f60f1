package com.GalroVan.pihandro;

import android.os.Build;

public final class BuildChecks {

  /** True on Amazon's Fire devices, whose launcher lets no app set the wallpaper. */
  public static boolean isBlocked() {
    return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
