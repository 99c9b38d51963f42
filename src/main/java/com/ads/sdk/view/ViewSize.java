package com.ads.sdk.view;

/**
 * The ViewSize class holds a view's width, height and visibility
 *
 */
public class ViewSize {

    /**
     * Width and height can only be set here; visibility can only be read and starts false.
     */
    private int width;
    private int height;
    private boolean visible;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }
}
