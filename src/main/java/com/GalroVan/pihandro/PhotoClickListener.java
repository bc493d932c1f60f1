/*
 * Callback that receives an int index when a photo is clicked.
 */
package com.GalroVan.pihandro;

public interface PhotoClickListener {

  void onPhotoClick(int index);
}
