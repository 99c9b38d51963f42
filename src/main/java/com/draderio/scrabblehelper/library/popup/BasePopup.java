package com.draderio.scrabblehelper.library.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base class for all popups.
 */
public class BasePopup {

  /** The window manager. */
  protected final WindowManager windowManager;

  /** The anchor view. */
  protected final View anchor;

  /** The popup window to display. */
  protected final PopupWindow popupWindow;

  /** The content view of the popup window. */
  private View contentView;

  /** The background drawable for the popup window. */
  private Drawable background = null;


  /**
   * Constructor.
   * 
   * @param anchor the anchor view (the view the popup menu is pointing to).
   */
  public BasePopup(View anchor) {
    this.anchor = anchor;
    this.popupWindow = new PopupWindow(anchor.getContext());

    // when a touch even happens outside of the window
    // make the window go away
    this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {

      // Dismisses on touches outside the window and consumes them; returning false lets every
      // other touch reach the popup content as usual.
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
          BasePopup.this.popupWindow.dismiss();

          return true;
        }
        return false;
      }
    });

    this.windowManager =
        (WindowManager) anchor.getContext().getSystemService(Activity.WINDOW_SERVICE);

    // Runs inside the base constructor, so a subclass override sees its own fields still
    // unassigned.
    this.init();
  }


  /**
   * Anything you want to have happen when created.
   */
  protected void init() {
  }


  /**
   * Called when the popup window is invoked.
   */
  protected void onPreShow() {
  }


  /**
   * Called before showing the popup window.
   */
  protected void preShow() {
    // Calling show before a content view is set fails here rather than showing an empty window.
    if (this.contentView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }
    // The hook runs before the window settings below, so a subclass cannot override size, focus or
    // touch settings from it.
    this.onPreShow();

    // A background is always set, falling back to an empty BitmapDrawable when none was given.
    if (this.background == null) {
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    } else {
      this.popupWindow.setBackgroundDrawable(this.background);
    }

    this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    // Lets ACTION_OUTSIDE events reach the touch interceptor set in the constructor, which
    // dismisses the window.
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setContentView(this.contentView);
  }


  /**
   * Set the content view of the popup window.
   * 
   * @param root the content view of the popup window.
   */
  public void setContentView(View root) {
    this.contentView = root;
    this.popupWindow.setContentView(root);
  }


  /**
   * Close the popup window.
   */
  public void dismiss() {
    this.popupWindow.dismiss();
  }
}
