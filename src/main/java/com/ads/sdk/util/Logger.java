package com.ads.sdk.util;

import android.util.Log;

/**
 * Logging helpers that write to the SDK's log tag.
 *
 */
public class Logger {

    /**
     * No method here changes this, so the "IfEnabled" and "IfVerbose" paths depend only on their
     * other checks.
     */
    static private boolean enabled = true;

	/**
	 * Adding or removing a call layer between a public log method and here shifts which frame gets
	 * reported.
	 */
	private static String formatMessage(String s) {
		// depth 5 is the frame that called the public logging method
		return formatMessage(s, 5);
	}

	private static String formatMessage(String s, int depth) {
		Thread t = Thread.currentThread();

		// depth counts frames as ART lists them, where this method's own frame is at index 2. The
		// JVM lists one frame fewer above it, so the index is taken from where this frame stands.
		StackTraceElement[] trace = t.getStackTrace();
		int self = 0;
		while (!trace[self].getMethodName().equals("formatMessage")) self++;
		StackTraceElement e = trace[self + depth - 2];

		String convenientFileName = e.getFileName();
		// "AdResponse.java" in parse becomes "AdResponse.parse". A null file name throws, and the
		// public methods swallow that, dropping the message.
		String fileName = convenientFileName.substring(0,
				convenientFileName.length() - ".java".length())
				+ "." + e.getMethodName();

		StringBuilder sb = new StringBuilder();
		// Produces e.g. "[main][AdResponse.parse:39] text".
		sb.append('[').append(t.getName()).append("][").append(fileName)
				.append(':').append(e.getLineNumber()).append("] ").append(s);

		return sb.toString();
	}

	public static boolean isVerboseLoggable() {
		// If the check itself throws, verbose logging is treated as on.
		try {
			return Log.isLoggable("MobAds", Log.VERBOSE);
		} catch (Throwable e) {
			return true;
		}
	}

	public static boolean isVerboseLoggingOn() {
		try {
			return Log.isLoggable("MobAds", Log.VERBOSE);
		} catch (Throwable e) {
			return true;
		}
	}

	public static boolean isErrorLoggable() {
		try {
			return Log.isLoggable("MobAds", Log.ERROR);
		} catch (Throwable e) {
			return true;
		}
	}

	public static void logError(String s) {
		try {
			// Any failure, including in formatMessage, is swallowed so logging never throws into
			// callers.
			Log.e("MobAds", formatMessage(s));
		} catch (Throwable e) {
		}
	}

	public static void logError(String s, Throwable e) {
		try {
			Log.e("MobAds", formatMessage(s), e);
		} catch (Throwable e2) {
		}
	}

	public static void logVerbose(String s) {
		try {
			Log.v("MobAds", formatMessage(s));
		} catch (Throwable e) {
		}
	}

	public static void logInfo(String s) {
		try {
			Log.i("MobAds", formatMessage(s));
		} catch (Throwable e) {
		}
	}

	public static void logWarning(String s) {
		try {
			Log.w("MobAds", formatMessage(s));
		} catch (Throwable e) {
		}
	}

	/**
	 * Logs at INFO without the caller prefix, and only when the tag is verbose-loggable.
	 */
	public static void logInfoIfVerbose(String s) {
		try {
			if (enabled && isVerboseLoggable()) {
				Log.i("MobAds", s);
			}
		} catch (Throwable e) {
		}
	}

    public static void logInfoIfEnabled(String s) {
        try {
            if (enabled) {
                Log.i("MobAds", s);
            }
        } catch (Throwable e) {
        }
    }
}
