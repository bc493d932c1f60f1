/*
 * Process-wide asset image loader. load answers from an in-memory cache on the calling thread;
 * otherwise it queues a decode on one background thread and returns null. The decoded drawable is
 * posted back to the main looper, where it is cached and set on the request's view only if the
 * view's tag still equals the url. Callers must therefore tag the view with the url before calling
 * load.
 */
package com.GalroVan.pihandro;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from the app's assets, decoding them in the background and caching them. */
public final class ImageLoader {

  private static ImageLoader instance;

  private final Context context;
  /**
   * LruCache counts entries unless sizeOf is overridden, so this holds up to 64 images whatever
   * their byte size.
   */
  private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
  /**
   * Decodes run one at a time in request order. A url requested twice before it is cached is
   * decoded twice, and the later put replaces the earlier one.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private ImageLoader(Context context) {
    this.context = context;
  }

  public static synchronized ImageLoader getInstance(Context context) {
    if (instance == null) {
      // The application context keeps the singleton from holding the first activity that asks for
      // it; later calls ignore their context.
      instance = new ImageLoader(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Returns the cached image of the asset at url, or null after starting to load it. A loaded image
   * is set on the request's view only while that view is still tagged with url, and the tag is
   * cleared.
   */
  public BitmapDrawable load(final String url, final ImageLoadRequest request) {
    BitmapDrawable cached = cache.get(url);
    if (cached != null) {
      return cached;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        final BitmapDrawable drawable = decode(url);
        // When the asset cannot be opened, nothing is cached and the view keeps its tag, so a
        // later load of the same url tries again.
        if (drawable == null) {
          return;
        }
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            cache.put(url, drawable);
            // A view that was retagged for another url, or already cleared, keeps its current
            // image, though the decoded one is still cached.
            if (url.equals(request.imageView.getTag())) {
              request.imageView.setImageDrawable(drawable);
              request.imageView.setTag(null);
            }
          }
        });
      }
    });
    return null;
  }

  private BitmapDrawable decode(String url) {
    try (InputStream in = context.getAssets().open(url)) {
      return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }
}
