/*
 * Picks a platform-specific helper through create(): the legacy variant below Honeycomb, otherwise
 * the Honeycomb one, which callers then use for screen checks, dialog builders and menu refresh.
 */
package com.draderio.scrabblehelper.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

public abstract class DialogCompat {
  
  public static DialogCompat create() {
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new LegacyDialogCompat() : new HoneycombDialogCompat());
  }

  public abstract boolean isLargeScreen(Context context);
  public abstract AlertDialog.Builder createBuilder(Context context);
  public abstract void refreshOptionsMenu(Activity activity);
}
