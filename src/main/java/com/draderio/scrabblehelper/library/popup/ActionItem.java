/*
 * Plain mutable holder for one popup row; ActionPopup reads its title, icon, caption, value,
 * listener and enabled flag each time it rebuilds its rows in show().
 */
package com.draderio.scrabblehelper.library.popup;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {

  private Drawable icon;

  private String title;

  private View.OnClickListener listener;

  private String caption;

  private String value;

  /**
   * Starts false, so unless setEnabled(true) is called the title is drawn gray; the flag changes
   * only the text color, not whether clicks reach the listener.
   */
  private boolean enabled;


  public void setTitle(String title) {
    this.title = title;
  }


  public String getTitle() {
    return this.title;
  }


  public void setIcon(Drawable icon) {
    this.icon = icon;
  }


  public Drawable getIcon() {
    return this.icon;
  }


  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }


  public View.OnClickListener getListener() {
    return this.listener;
  }


  public void setCaption(String caption) {
    this.caption = caption;
  }


  public String getCaption() {
    return this.caption;
  }


  public void setValue(String value) {
    this.value = value;
  }


  public String getValue() {
    return this.value;
  }


  public boolean isEnabled() {
    return this.enabled;
  }


  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
