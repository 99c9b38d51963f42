package com.ads.sdk.view;

/**
 * View Controller abstraction, providing various control options
 *
 */
public interface ViewController {
    void expand();
    void resize(int width, int height);

    void setCloseable(boolean b);

    void hide();
}
