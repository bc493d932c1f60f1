/*
 * Static helper that starts the given intent from the given activity, unchanged.
 */
package com.GalroVan.pihandro;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {

  /** Starts the intent from the activity. */
  public static void navigate(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
