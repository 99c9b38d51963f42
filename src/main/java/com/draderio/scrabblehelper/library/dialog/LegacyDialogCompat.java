/*
 * Pre-Honeycomb variant handed out by DialogCompat.create(): its large-screen test is the same as
 * the Honeycomb one, dialogs use an unthemed builder, and menu refresh does nothing.
 */
package com.draderio.scrabblehelper.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class LegacyDialogCompat extends DialogCompat {

  protected LegacyDialogCompat() {}

  @Override
  public boolean isLargeScreen(Context context) {
    try {
      // Is this an extra large screen?
      boolean retval = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

      if (retval) {
        // Only count this as large for these densities
        DisplayMetrics metrics = new DisplayMetrics();
        Activity actual = (Activity) context;
        actual.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 240 dpi (high) extra-large screen returns true; any density outside these four cases
        // falls through to false, as does a non-Activity context via the catch.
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
    // Without a theme argument the builder uses the context's default dialog theme.
    return new AlertDialog.Builder(context);
  }

  @Override
  public void refreshOptionsMenu(Activity activity) {
    // Nothing to do.
  }
}
