/*
 * Callbacks for an ad's life: loaded, failed, clicked, and a screen shown or closed.
 */
package com.ads.sdk;

/**
 * Ad events reported by AdListenerHolder on the UI thread. The library's caller implements it.
 */
public interface AdListener {
	void onReceivedAd();
	void onInternalError();
	void onClick();
	void onPresentScreen();
	void onDismissScreen();
}
