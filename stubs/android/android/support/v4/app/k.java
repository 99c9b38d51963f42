package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification compat class under its shrunk names. The
 * builder k.d hands each call on to Android's own Notification.Builder.
 */
public class k {

	public static class d {
		private final Notification.Builder builder;

		public d(Context context) {
			builder = new Notification.Builder(context);
		}

		/** Small icon. */
		public d a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		/** Title. */
		public d a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** Content text. */
		public d b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** Content intent. */
		public d a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** Ticker text. */
		public d c(CharSequence ticker) {
			builder.setTicker(ticker);
			return this;
		}

		/** Ongoing flag. */
		public d a(boolean ongoing) {
			builder.setOngoing(ongoing);
			return this;
		}

		/** Builds the notification. */
		public Notification a() {
			return builder.build();
		}
	}
}
