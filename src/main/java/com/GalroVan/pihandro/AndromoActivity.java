/*
 * Base activity whose subclasses supply a layout and a title through the two abstract methods. A
 * subclass's onCreate calls setupActivity after super.onCreate, and it applies the layout, then
 * the title, then calls initAds only when isAdEnabled returns true. As shown, isAdEnabled returns
 * false and initAds is empty, so ads take overrides of both.
 */
package com.GalroVan.pihandro;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

/** Base of the app's screens: each one gives its layout and title, and may show ads. */
public abstract class AndromoActivity extends AppCompatActivity {

  /** Reads the app's on/off options, which are boolean resources. */
  public static class OptionsHelper {

    /** True only where a boolean resource of that name exists and is true. */
    public boolean isEnabled(Context context, String name) {
      Resources resources = context.getResources();
      int id = resources.getIdentifier(name, "bool", context.getPackageName());
      // The id check matters: getIdentifier returns 0 for an unknown name, and getBoolean(0) would
      // throw Resources.NotFoundException instead of giving false.
      return id != 0 && resources.getBoolean(id);
    }
  }

  protected abstract String getActivityTitle();

  protected abstract void setMainLayout();

  protected String getIndexTitle() {
    return null;
  }

  public String[] getActivityClasses() {
    return new String[0];
  }

  protected boolean shouldShowAds() {
    return false;
  }

  protected boolean isAdEnabled() {
    return false;
  }

  public void initAds() {
  }

  /** Sets the layout and the title, then the ads where they are enabled. */
  protected void setupActivity() {
    setMainLayout();
    setTitle(getActivityTitle());
    if (isAdEnabled()) {
      initAds();
    }
  }
}
