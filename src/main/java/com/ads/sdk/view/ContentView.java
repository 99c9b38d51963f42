package com.ads.sdk.view;

/**
 * Content view abstraction, loading content from a URL or other source.
 */
public interface ContentView {
    /**
     * load() uses a source chosen by the implementation; loadUrl() takes an explicit URL.
     */
    void load();
    void loadUrl(String url);

    int getHeight();
    int getWidth();
}
