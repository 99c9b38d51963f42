/*
 * Shows a list of ActionItem rows in a popup window anchored to a view, with an arrow pointing at
 * the anchor. Callers add items with addAction and may pick an animation style, then call show().
 * That runs the base preShow setup, rebuilds the rows from the action list, measures the content
 * and places it above or below the anchor on the side with more room. When the content does not
 * fit, it caps the scroller height, then positions the arrow and picks the animation before
 * displaying the window.
 */
package com.draderio.scrabblehelper.library.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draderio.scrabblehelper.library.AppResources;

import java.util.ArrayList;

public class ActionPopup extends BasePopup {

  /**
   * Values for setAnimationStyle; any other value matches no case in applyAnimationStyle, so the
   * window's animation style is left as it was.
   */
  public static final int ANIM_GROW_FROM_LEFT = 1;
  public static final int ANIM_GROW_FROM_RIGHT = 2;
  public static final int ANIM_GROW_FROM_CENTER = 3;
  public static final int ANIM_REFLECT = 4;
  public static final int ANIM_AUTO = 5;

  private final View rootView;
  private final ImageView arrowUp;
  private final ImageView arrowDown;
  private final LayoutInflater inflater;
  private final Context context;

  /**
   * Items in insertion order; rows are rebuilt from this list on every show(), so items added
   * later appear the next time the popup is shown.
   */
  private ArrayList<ActionItem> actions = new ArrayList<ActionItem>();

  private ViewGroup trackContainer;
  private ScrollView scroller;

  private int animationStyle;


  public ActionPopup(View anchor) {
    super(anchor);

    this.context = anchor.getContext();
    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent; show() gives it wrap-content layout params before measuring it.
    this.rootView = this.inflater.inflate(AppResources.LayoutRes.popup, null);

    this.arrowDown = (ImageView) this.rootView.findViewById(AppResources.IdRes.arrow_down);
    this.arrowUp = (ImageView) this.rootView.findViewById(AppResources.IdRes.arrow_up);

    // Must run before show(), since BasePopup.preShow throws IllegalStateException when no content
    // view was set.
    this.setContentView(this.rootView);

    this.trackContainer = (ViewGroup) this.rootView.findViewById(AppResources.IdRes.tracks);
    this.scroller = (ScrollView) this.rootView.findViewById(AppResources.IdRes.scroller);

    this.animationStyle = ANIM_AUTO;
  }


  public void setAnimationStyle(int animStyle) {
    this.animationStyle = animStyle;
  }


  public void addAction(ActionItem action) {
    this.actions.add(action);
  }


  public void show() {
    this.preShow();

    final Rect anchorRect;
    int xPos, yPos;

    // get the position of the anchor view
    final int[] location = new int[2];
    // Screen coordinates, so the anchor rectangle can be compared with the display width and
    // height below.
    this.anchor.getLocationOnScreen(location);

    anchorRect =
        new Rect(location[0], location[1], location[0] + this.anchor.getWidth(), location[1]
            + this.anchor.getHeight());

    // Rows are added before measuring so the measured size includes them.
    this.populateActions();

    this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    final int rootHeight = this.rootView.getMeasuredHeight();
    final int rootWidth = this.rootView.getMeasuredWidth();

    final int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
    final int screenHeight = this.windowManager.getDefaultDisplay().getHeight();

    // automatically get X coord of popup (top left)
    if ((anchorRect.left + rootWidth) > screenWidth) {
      // Popup would run off the right edge, so its right edge is aligned with the anchor's: anchor
      // left 600, width 100, popup width 300 on a 720-wide screen gives 600 - (300 - 100) = 400,
      // so the popup spans 400 to 700.
      xPos = anchorRect.left - (rootWidth - this.anchor.getWidth());
    } else {
      if (this.anchor.getWidth() > rootWidth) {
        // Anchor wider than the popup centers the popup on it: anchor left 0, width 400 and popup
        // width 200 give 200 - 100 = 100.
        xPos = anchorRect.centerX() - (rootWidth / 2);
      } else {
        xPos = anchorRect.left;
      }
    }

    final int dyTop = anchorRect.top;
    final int dyBottom = screenHeight - anchorRect.bottom;

    // The popup goes on the side with more room; equal room puts it below the anchor.
    final boolean onTop = dyTop > dyBottom;

    if (onTop) {
      if (rootHeight > dyTop) {
        // Content taller than the space above pins the popup 15 pixels from the top and limits the
        // scroller to the space above minus the anchor height, so the rows scroll.
        yPos = 15;
        final ViewGroup.LayoutParams l = this.scroller.getLayoutParams();
        l.height = dyTop - this.anchor.getHeight();
      } else {
        // Fits above, so its bottom meets the anchor's top: anchor top 800 and popup height 300
        // give 500.
        yPos = anchorRect.top - rootHeight;
      }
    } else {
      // Below the anchor the popup starts at its bottom edge; if too tall, the scroller is limited
      // to the height left down to the screen bottom.
      yPos = anchorRect.bottom;

      if (rootHeight > dyBottom) {
        final ViewGroup.LayoutParams l = this.scroller.getLayoutParams();
        l.height = dyBottom;
      }
    }

    // Above the anchor the popup shows its down arrow, below it the up arrow; the offset is the
    // anchor's center measured from the popup's left edge.
    this.showArrow(onTop ? AppResources.IdRes.arrow_down : AppResources.IdRes.arrow_up,
        anchorRect.centerX() - xPos);
    this.applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

    // With NO_GRAVITY the x and y values are offsets from the top-left corner of the screen.
    this.popupWindow.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
  }


  private void applyAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
    // Screen x of the arrow's left edge: the anchor's center minus half the up arrow's measured
    // width.
    final int arrowPos = requestedX - (this.arrowUp.getMeasuredWidth() / 2);

    switch (this.animationStyle) {
      case ANIM_GROW_FROM_LEFT:
        this.popupWindow
            .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Left
                : AppResources.StyleRes.Animations_PopDownMenu_Left);
        break;

      case ANIM_GROW_FROM_RIGHT:
        this.popupWindow
            .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Right
                : AppResources.StyleRes.Animations_PopDownMenu_Right);
        break;

      case ANIM_GROW_FROM_CENTER:
        this.popupWindow
            .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Center
                : AppResources.StyleRes.Animations_PopDownMenu_Center);
        break;

      case ANIM_REFLECT:
        this.popupWindow.setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Reflect
            : AppResources.StyleRes.Animations_PopDownMenu_Reflect);
        break;

      case ANIM_AUTO:
        // Automatic mode splits the screen into quarters: on a 720-wide screen an arrow at 100
        // grows from the left, at 400 from the center, and at 540 or more from the right.
        if (arrowPos <= screenWidth / 4) {
          this.popupWindow
              .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Left
                  : AppResources.StyleRes.Animations_PopDownMenu_Left);
        } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
          this.popupWindow
              .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Center
                  : AppResources.StyleRes.Animations_PopDownMenu_Center);
        } else {
          this.popupWindow
              .setAnimationStyle(onTop ? AppResources.StyleRes.Animations_PopUpMenu_Right
                  : AppResources.StyleRes.Animations_PopDownMenu_Right);
        }

        break;
    }
  }


  private void populateActions() {
    String title;
    Drawable icon;
    String caption;
    View.OnClickListener listener;
    String value;
    boolean enabled;

    // Rows from an earlier show() are dropped, so a popup shown again lists each item once.
    this.trackContainer.removeAllViews();
    for (int i = 0; i < this.actions.size(); i++) {
      title = this.actions.get(i).getTitle();
      icon = this.actions.get(i).getIcon();
      caption = this.actions.get(i).getCaption();
      listener = this.actions.get(i).getListener();
      value = this.actions.get(i).getValue();
      enabled = this.actions.get(i).isEnabled();

      // A new row view is built for each item on every call.
      final View view = this.createItemView(title, icon, caption, value, listener, enabled);

      // Every row is focusable and clickable even when its item has no listener.
      view.setFocusable(true);
      view.setClickable(true);

      this.trackContainer.addView(view);
    }
  }


  private View createItemView(String title, Drawable icon, String caption, String value,
      View.OnClickListener listener, boolean enabled) {
    // Each row is a fresh inflation; a null field leaves that view as the layout defines it.
    final LinearLayout container =
        (LinearLayout) this.inflater.inflate(AppResources.LayoutRes.action_item, null);

    final ImageView img = (ImageView) container.findViewById(AppResources.IdRes.icon);
    final TextView text = (TextView) container.findViewById(AppResources.IdRes.title);
    final TextView let = (TextView) container.findViewById(AppResources.IdRes.caption);
    final TextView val = (TextView) container.findViewById(AppResources.IdRes.value);

    if (icon != null) {
      img.setImageDrawable(icon);
    }

    if (caption != null) {
      let.setText(caption);
    }

    if (title != null) {
      text.setText(title);
      // A disabled item only gets a gray title, and only when it has a title; its listener is
      // still attached below.
      if (!enabled) {
        text.setTextColor(Color.GRAY);
      }
    }

    if (value != null) {
      val.setText(value);
    }

    if (listener != null) {
      container.setOnClickListener(listener);
    }

    return container;
  }


  private void showArrow(int whichArrow, int requestedX) {
    final View showArrow =
        (whichArrow == AppResources.IdRes.arrow_up) ? this.arrowUp : this.arrowDown;
    final View hideArrow =
        (whichArrow == AppResources.IdRes.arrow_up) ? this.arrowDown : this.arrowUp;

    // The up arrow's width is used for either arrow; it is a measured value because show()
    // measures the root view before calling this.
    final int arrowWidth = this.arrowUp.getMeasuredWidth();

    showArrow.setVisibility(View.VISIBLE);

    final ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

    // Centers the shown arrow on requestedX: an offset of 150 with a 20-pixel arrow gives a left
    // margin of 140.
    param.leftMargin = requestedX - arrowWidth / 2;

    // INVISIBLE keeps the hidden arrow's space in the layout, so the popup's measured height stays
    // the same whichever arrow is shown.
    hideArrow.setVisibility(View.INVISIBLE);
  }
}
