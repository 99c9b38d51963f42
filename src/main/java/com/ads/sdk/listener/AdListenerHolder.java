/*
 * Keeps one AdListener and forwards five ad events to it, each posted through runOnUiThread of the
 * Activity passed in as the context. If no listener is set, or the context is null or not an
 * Activity, the event is dropped, and any exception the listener throws is swallowed.
 */
package com.ads.sdk.listener;

import android.app.Activity;
import android.content.Context;

import com.ads.sdk.AdListener;

public class AdListenerHolder {

	private AdListener listener;

	public AdListener getListener() {
		return listener;
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}

	public void reportInternalError(Context context) {
		runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				try {
					// The listener is read again when the Runnable runs, so the call goes to
					// whichever listener is set at that moment.
					getListener().onInternalError();
				} catch (Throwable e) {
				}
			}
		});
	}

	public void reportReceivedAd(Context context) {
		runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				try {
					getListener().onReceivedAd();
				} catch (Throwable e) {
				}
			}
		});
	}

	public void reportClick(Context context) {
		runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				try {
					getListener().onClick();
				} catch (Throwable e) {
				}
			}
		});
	}

	public void reportPresentScreen(Context context) {
		runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				try {
					getListener().onPresentScreen();
				} catch (Throwable e) {
				}
			}
		});
	}

	public void reportDismissScreen(Context context) {
		runOnUiThread(context, new Runnable() {

			@Override
			public void run() {
				try {
					getListener().onDismissScreen();
				} catch (Throwable e) {
				}
			}
		});
	}

	private void runOnUiThread(Context context, Runnable runnable) {
		Activity activity = getActivity(context);
		if (activity != null) {
			try {
				activity.runOnUiThread(runnable);
			} catch (Throwable e) {
			}
		}
	}

	private Activity getActivity(Context context) {
		Activity a = null;
		try {
			// A context that is not an Activity makes the cast throw ClassCastException, which is
			// caught, leaving null so that nothing is posted.
			a = getListener() == null ? null : (context == null ? null : (Activity) context);
		} catch (Throwable e) {
		}
		return a;
	}
}
