/*
 * Stand-in for the ad service, which is not rebuilt here: there is no ad network, so no banner is
 * requested and the ad slot stays empty.
 */
package com.GalroVan.pihandro;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {

  /** Would request a banner into the slot; with no ad network, the slot stays empty. */
  public static void loadBanner(Activity activity, LinearLayout adLayout) {
  }
}
