/*
 * Rather than asserting, start polls the main looper until every laid-out grid cell shows a
 * thumbnail, then renders the window's decor view into a bitmap. It expects the launcher activity
 * to have the gallery's recycler and thumbnail views, and a launch intent to exist for the
 * package.
 */
package com.GalroVan.pihandro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in Robolectric, its host here (README: mvn test -Dtest=StartApp): launches the
 * launcher activity that the manifest names, as a home screen would, on a phone-sized screen,
 * writes a picture of the screen to target/start.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The launch intent comes from the manifest's launcher entry; with none, it is null and the
    // next line throws NullPointerException.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

    RecyclerView grid = activity.findViewById(R.id.recycler);
    int shown = 0;
    // shown starts at 0, so the loop runs whenever the grid has children. It ends once every child
    // has a drawable or after 100 tries of 20 ms; with six cells of which four are loaded, it goes
    // on.
    for (int tries = 0; tries < 100 && shown < grid.getChildCount(); tries++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      // The count is redone from zero each pass, so it always reflects the latest state of the
      // views.
      shown = 0;
      for (int i = 0; i < grid.getChildCount(); i++) {
        ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
        shown += thumbnail.getDrawable() != null ? 1 : 0;
      }
    }

    View screen = activity.getWindow().getDecorView();
    // The qualifiers give 360 by 640 dp at xhdpi's scale of 2, so the screen is 720 by 1280 px.
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    // The relative path resolves against the working directory, so target must exist there or
    // FileOutputStream throws.
    try (OutputStream out = new FileOutputStream("target/start.png")) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(launcher.getSimpleName() + " shows \"" + activity.getTitle() + "\" with "
        + shown + " photo thumbnails; picture: target/start.png");
  }
}
