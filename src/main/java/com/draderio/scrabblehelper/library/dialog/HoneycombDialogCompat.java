/*
 * Honeycomb-and-later variant handed out by DialogCompat.create(). It counts a screen as large
 * only when its layout is extra-large and its density is medium, high, TV or extra-high. It builds
 * dialogs with the app's dialog theme and asks the activity to rebuild its options menu.
 */
package com.draderio.scrabblehelper.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.draderio.scrabblehelper.library.AppResources;

public class HoneycombDialogCompat extends DialogCompat {

  protected HoneycombDialogCompat() {}

  @Override
  public boolean isLargeScreen(Context context) {
    try {
      // Is this an extra large screen?
      boolean retval = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

      if (retval) {
        // Only count this as large for these densities
        DisplayMetrics metrics = new DisplayMetrics();
        // A context that is not an Activity throws ClassCastException here, which the catch turns
        // into false.
        Activity actual = (Activity) context;
        actual.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // An extra-large screen at low density matches no case and yields false.
        switch (metrics.densityDpi) {
          case DisplayMetrics.DENSITY_MEDIUM:
          case DisplayMetrics.DENSITY_HIGH:
          case DisplayMetrics.DENSITY_TV:
          case DisplayMetrics.DENSITY_XHIGH:
            return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public AlertDialog.Builder createBuilder(Context context) {
    return new AlertDialog.Builder(context, AppResources.StyleRes.dialogBuilderTheme);
  }
  
  @Override
  public void refreshOptionsMenu(Activity activity) {
    activity.invalidateOptionsMenu();
  }
}
