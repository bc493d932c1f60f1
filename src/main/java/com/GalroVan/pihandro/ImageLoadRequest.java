/*
 * Holds the view and asset path that ImageLoader's main-thread callback checks and updates after
 * decoding.
 */
package com.GalroVan.pihandro;

import android.widget.ImageView;

/** An asset that is to be shown in an image view once it is loaded. */
public final class ImageLoadRequest {

  final ImageView imageView;
  final String url;

  public ImageLoadRequest(ImageView imageView, String url) {
    this.imageView = imageView;
    this.url = url;
  }
}
