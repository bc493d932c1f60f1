/*
 * Photo screen that looks up the asset named by the index_position extra and shows it through
 * ImageLoader, with the view tag as the token the loader checks.
 */
package com.GalroVan.pihandro;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the photo at the position that the index passes as "index_position". */
public class Gallery219216_Content extends AndromoActivity {

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery219216_activity_title);
  }

  @Override
  protected final void setMainLayout() {
    setContentView(R.layout.photo_content_main);
  }

  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);
    setupActivity();

    // A missing extra gives 0, the first file; a position at or past the array's length throws
    // ArrayIndexOutOfBoundsException on the lookup below.
    int position = getIntent().getIntExtra("index_position", 0);
    String url = "Gallery219216/gallery_1038701_811309_219216/"
        + getResources().getStringArray(R.array.Gallery219216_photo_files)[position];
    ImageView photo = findViewById(R.id.photo);
    // The tag is set before loading because the loader's later callback sets the image only on a
    // view whose tag still equals url.
    photo.setTag(url);
    BitmapDrawable drawable = ImageLoader.getInstance(this).load(url, new ImageLoadRequest(photo, url));
    if (drawable != null) {
      photo.setImageDrawable(drawable);
      photo.setTag(null);
    }
  }
}
