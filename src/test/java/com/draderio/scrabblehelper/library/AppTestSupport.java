package com.draderio.scrabblehelper.library;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the word service stand-in on 127.0.0.1, MainActivity's static state as a new
 * process has it, and waiting for the app's calls to the service.
 */
final class AppTestSupport {

	/** The manifest's versionCode. */
	static final int VERSION_CODE = 221;

	private static final Map<Integer, String> services = new HashMap<Integer, String>();
	private static Map<Field, Object> initialStatics;

	/** Points the app at a word service that reports latestVersionCode, started once per code. */
	static synchronized void useWordService(int latestVersionCode) throws Exception {
		String url = services.get(latestVersionCode);
		if (url == null) {
			int port;
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/wordservice/WordService.java", Integer.toString(port),
					"/usr/share/dict/american-english", Integer.toString(latestVersionCode))
					.redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			if (line == null || !line.contains("listening")) {
				throw new IllegalStateException("word service did not start: " + line);
			}
			url = "http://127.0.0.1:" + port;
			services.put(latestVersionCode, url);
		}
		System.setProperty("wordservice.url", url);
	}

	/** Gives MainActivity's static fields the values a new process starts with. */
	static void resetStatics() throws Exception {
		if (initialStatics == null) {
			initialStatics = new HashMap<Field, Object>();
			for (Field field : MainActivity.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					initialStatics.put(field, field.get(null));
				}
			}
		}
		for (Map.Entry<Field, Object> entry : initialStatics.entrySet()) {
			entry.getKey().set(null, entry.getValue());
		}
	}

	/** A fresh start of the app against a word service reporting latestVersionCode. */
	static ActivityController<MainActivity> launch(int latestVersionCode) throws Exception {
		useWordService(latestVersionCode);
		resetStatics();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	static MainActivity start() throws Exception {
		return launch(VERSION_CODE).get();
	}

	/** Types text at the cursor, as a keyboard does. */
	static void type(EditText edit, String text) {
		edit.getText().insert(edit.getSelectionStart(), text);
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Presses and releases an on-screen key. */
	static void key(MainActivity activity, int keyId) {
		View button = activity.findViewById(keyId).findViewById(R.id.keyButton);
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_UP);
	}

	/** Types a rack and runs the search to its end. */
	static void search(MainActivity activity, String rack) throws InterruptedException {
		EditText edit = (EditText) activity.findViewById(R.id.letters);
		edit.setText("");
		type(edit, rack);
		activity.findViewById(R.id.search).performClick();
		settle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void clickDialog(int which) {
		dialog().getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Clicks a row of the popup that is open. */
	static void clickPopupItem(int index) {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) content.findViewById(R.id.tracks)).getChildAt(index).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Lets the app's calls to the word service finish and the main looper idle. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			boolean waited = false;
			for (Thread thread : new Thread[] { MainActivity.searchThread, MainActivity.letterScoresThread, MainActivity.versionThread }) {
				if (thread != null) {
					thread.join(30000);
					waited = true;
				}
			}
			shadowOf(getMainLooper()).idle();
			if (!waited) {
				return;
			}
		}
	}

	/** Checks a word with the word judge and returns the screen that shows the verdict. */
	static LookupActivity judge(MainActivity activity, String word) throws InterruptedException {
		shadowOf(activity).clickMenuItem(R.id.wordJudge);
		((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).setText(word);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("judge", false));
		LookupActivity lookup = Robolectric.buildActivity(LookupActivity.class, intent).setup().get();
		TextView verdict = (TextView) lookup.findViewById(R.id.judgeText);
		for (int i = 0; i < 250 && verdict.length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return lookup;
	}

	/** A choice on the preferences screen, as the framework reports it. */
	static void choose(Preference preference, Object value) {
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}
}
