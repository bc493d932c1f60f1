/*
 * Returns the app's theme_index integer resource, read through the given context.
 */
package com.GalroVan.pihandro;

import android.content.Context;

public final class ThemeUtil {

  public static int getThemeIndex(Context context) {
    return context.getResources().getInteger(R.integer.theme_index);
  }
}
