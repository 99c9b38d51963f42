/*
 * Tests the word helper's user-facing features under Robolectric by driving MainActivity's views,
 * menus, dialogs and popups. Each test then checks texts, visibility, toasts, started intents,
 * notifications and saved files. AppTestSupport's start and launch hand back the activity, launch
 * doing so through an ActivityController given a version code. The tests read MainActivity's
 * static fields, such as game, games, searchThread and notifyThread, directly, so whatever those
 * statics hold ties the screen to the assertions. Background work is awaited by joining its
 * threads, polling the files directory, or idling the main looper.
 */
package com.draderio.scrabblehelper.library;

import static android.os.Looper.getMainLooper;
import static com.draderio.scrabblehelper.library.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draderio.scrabblehelper.library.classes.Word;
import com.google.ads.AdView;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One test a feature of the app, driving MainActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {

	/**
	 * Works for any TextView subclass, buttons included; any other view fails the cast.
	 */
	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * True only for VISIBLE, so INVISIBLE and GONE both count as hidden. Unlike isShown, the
	 * parents' visibility is not checked.
	 */
	private static boolean shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Collects each item's word in adapter order; a list with no adapter gives an empty list.
	 */
	private static List<String> results(MainActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.wordsList);
		List<String> words = new ArrayList<String>();
		// The adapter is checked on every pass, so the loop also copes with a list that has no
		// adapter.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			words.add(((Word) list.getAdapter().getItem(i)).getWord());
		}
		return words;
	}

	/**
	 * Builds a fresh row with no recycled view, so clicks act on this new row and not on a row
	 * already on screen.
	 */
	private static View row(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.wordsList);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void startShowsMainScreenThenWhatsNewAndNewGameDialogs() throws Exception {
		MainActivity activity = start();
		assertEquals("Search", text(activity, R.id.search));
		assertEquals("Rack Only", text(activity, R.id.searchType));
		assertEquals("Sort by Length", text(activity, R.id.sortOrder));
		assertEquals(activity.getString(R.string.resetStr), text(activity, R.id.text));
		// The startup dialogs come in this order: What's New, Choose Scoring, Choose Dictionary,
		// Game Label. Each positive click leads to the next one.
		assertEquals("What's New", shadowOf(dialog()).getTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Choose Scoring", shadowOf(dialog()).getTitle());
		// Item 3 of the scoring list is the choice that the title and the B key's score of 4 are
		// checked against below.
		shadowOf(dialog()).clickOnItem(3);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Choose Dictionary", shadowOf(dialog()).getTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Game Label", shadowOf(dialog()).getTitle());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertEquals("Words With Friends", activity.getTitle().toString());
		// Every letter key holds its own keyScore view, so the score is read through that key's
		// container.
		assertEquals("4", ((TextView) activity.findViewById(R.id.key_b).findViewById(R.id.keyScore)).getText().toString());
	}

	@Test
	public void keyboardTypesMovesDeletesRepeatsAndShowsScores() throws Exception {
		MainActivity activity = start();
		EditText rack = (EditText) activity.findViewById(R.id.letters);
		// A touch down on the rack is expected to bring up the app's own keyboard.
		touch(rack, MotionEvent.ACTION_DOWN);
		assertTrue(shown(activity, R.id.keyboard));
		key(activity, R.id.key_c);
		key(activity, R.id.key_a);
		key(activity, R.id.key_t);
		assertEquals("CAT", rack.getText().toString());
		// Left moves the cursor between A and T, so backspace removes the A and turns "CAT" into
		// "CT". Right then returns the cursor to the end.
		key(activity, R.id.key_left);
		key(activity, R.id.key_bksp);
		assertEquals("CT", rack.getText().toString());
		key(activity, R.id.key_right);
		MainActivity.game.setDictionary(MainActivity.Dictionary.german);
		View keyA = activity.findViewById(R.id.key_a).findViewById(R.id.keyButton);
		touch(keyA, MotionEvent.ACTION_DOWN);
		// Moves the looper clock 700 ms forward while the key is held, so anything the press
		// scheduled with a delay runs before the release.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
		touch(keyA, MotionEvent.ACTION_UP);
		assertEquals("CT\u00c4", rack.getText().toString());
		assertEquals("10", ((TextView) activity.findViewById(R.id.key_q).findViewById(R.id.keyScore)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.key_a).findViewById(R.id.keyScore)).getText().toString());
		key(activity, R.id.key_close);
		assertFalse(shown(activity, R.id.keyboard));
	}

	@Test
	public void invalidCharacterIsRefusedWithToast() throws Exception {
		MainActivity activity = start();
		EditText rack = (EditText) activity.findViewById(R.id.letters);
		// The digit is dropped and the letters are kept, with a toast stating what may be typed.
		type(rack, "AB1");
		assertEquals("AB", rack.getText().toString());
		assertEquals("Enter letters A-Z in the rack or ? for a blank", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsTheWordsOfTheRackAndCancelStopsIt() throws Exception {
		MainActivity activity = start();
		search(activity, "TCA");
		List<String> words = results(activity);
		// Each result must be three letters long and use only C, A and T, so every result uses the
		// whole rack.
		assertTrue(words.toString(), words.contains("CAT") && words.contains("ACT"));
		for (String word : words) {
			assertTrue(word, word.matches("[CAT]+") && word.length() == 3);
		}
		assertTrue(shown(activity, R.id.wordsList));
		// Row 0 is a group header: results are grouped by length, here "3 Letters".
		assertEquals("3 Letters", ((TextView) row(activity, 0).findViewById(R.id.headerText)).getText().toString());

		// The cancelled search waits on a service that has not answered yet.
		String service = System.getProperty("wordservice.url");
		Thread cancelled;
		// The test never reads from this socket, so a search sent to it stays waiting until
		// accept().close() below. Try-with-resources closes the socket after the second search.
		try (ServerSocket held = new ServerSocket(0)) {
			System.setProperty("wordservice.url", "http://127.0.0.1:" + held.getLocalPort());
			((EditText) activity.findViewById(R.id.letters)).setText("DOGS");
			Button search = (Button) activity.findViewById(R.id.search);
			search.performClick();
			// Read straight after the click, before the cancel, so it holds the thread of the
			// search about to be cancelled.
			cancelled = MainActivity.searchThread;
			assertTrue(shown(activity, R.id.progress));
			assertEquals("Cancel", search.getText().toString());
			// The button now labelled Cancel stops the search: its label returns to Search, the
			// list is hidden and the reset text is shown.
			search.performClick();
			settle();
			assertEquals("Search", search.getText().toString());
			assertFalse(shown(activity, R.id.wordsList));
			assertTrue(shown(activity, R.id.text));

			// A new search finishes first; the cancelled one then fails and must leave it alone.
			System.setProperty("wordservice.url", service);
			// The new search goes to the restored service while the cancelled one is still
			// waiting.
			search(activity, "TCA");
			// Accepting and closing the pending connection makes the cancelled search fail only
			// now, after the new search has finished.
			held.accept().close();
		}
		// Waits up to 30 s for the cancelled thread to end, then idles the looper so anything it
		// posted runs before the checks.
		cancelled.join(30000);
		shadowOf(getMainLooper()).idle();
		// The new search's words must remain and no Connection Error dialog may appear, so the
		// failing thread changed nothing.
		assertNotNull(MainActivity.game.getCurrentSearch().getWords());
		assertNotEquals("Connection Error", shadowOf(dialog()).getTitle());
	}

	@Test
	public void searchTypeIsSetFromPopupOrFromBoard() throws Exception {
		MainActivity activity = start();
		activity.findViewById(R.id.searchType).performClick();
		// Popup item 1 chooses Crossing. Item 2 is refused with a free-version toast, and the
		// label stays on Crossing.
		clickPopupItem(1);
		assertEquals("Crossing", text(activity, R.id.searchType));
		activity.findViewById(R.id.searchType).performClick();
		clickPopupItem(2);
		assertEquals("Not available in the free version", ShadowToast.getTextOfLatestToast());
		assertEquals("Crossing", text(activity, R.id.searchType));

		EditText board = (EditText) activity.findViewById(R.id.board);
		// Emptying the board resets the type to Rack Only and typing a board letter sets Crossing,
		// whatever the popup chose before.
		board.setText("");
		assertEquals("Rack Only", text(activity, R.id.searchType));
		type(board, "S");
		assertEquals("Crossing", text(activity, R.id.searchType));
		search(activity, "CAT");
		// With S on the board, words that also use it, such as CATS, ACTS and SCAT, must be found.
		assertTrue(results(activity).containsAll(List.of("CATS", "ACTS", "SCAT")));
	}

	@Test
	public void sortPopupOrdersByScoreTogglesGroupingAndPosition() throws Exception {
		MainActivity activity = start();
		search(activity, "QUIET");
		activity.findViewById(R.id.sortOrder).performClick();
		// Item 1 means Sort by Score; each result's score must be at least the next one's.
		clickPopupItem(1);
		assertEquals("Sort by Score", text(activity, R.id.sortOrder));
		ListView list = (ListView) activity.findViewById(R.id.wordsList);
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			assertTrue(((Word) list.getAdapter().getItem(i - 1)).getScore() >= ((Word) list.getAdapter().getItem(i)).getScore());
		}
		assertFalse(MainActivity.useAlternateGrouping);
		activity.findViewById(R.id.sortOrder).performClick();
		// Choosing item 1 again keeps the score order and flips the static useAlternateGrouping
		// instead.
		clickPopupItem(1);
		assertTrue(MainActivity.useAlternateGrouping);

		activity.findViewById(R.id.sortOrder).performClick();
		// Two taps on item 2, with no reopening in between, give the Last Letter order. That order
		// is checked by comparing each word's final character with the next word's.
		clickPopupItem(2);
		clickPopupItem(2);
		assertEquals("Last Letter", text(activity, R.id.sortOrder));
		List<String> words = results(activity);
		for (int i = 1; i < words.size(); i++) {
			String a = words.get(i - 1), b = words.get(i);
			assertTrue(a + " " + b, a.charAt(a.length() - 1) <= b.charAt(b.length() - 1));
		}
	}

	@Test
	public void resultRowPreviewsAndPlaysTheWord() throws Exception {
		MainActivity activity = start();
		search(activity, "CAT");
		View row = row(activity, 0);
		// Tapping the word reveals that row's options.
		row.findViewById(R.id.word).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.wordOptions).getVisibility());
		// Preview replaces the list with an overlay showing the first result; backToSearch brings
		// the list back.
		row.findViewById(R.id.wordPreview).performClick();
		assertTrue(shown(activity, R.id.overlayWord));
		assertFalse(shown(activity, R.id.wordsList));
		assertEquals(results(activity).get(0), text(activity, R.id.overlayWord));
		activity.findViewById(R.id.backToSearch).performClick();
		assertTrue(shown(activity, R.id.wordsList));

		row(activity, 0).findViewById(R.id.wordPreview).performClick();
		// Playing moves the task to the back, and five toasts then arrive over time. The loop
		// sleeps and idles the looper up to 100 times, 100 ms apart, until all five are shown.
		activity.findViewById(R.id.playWord).performClick();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 5; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(5, ShadowToast.shownToastCount());
		View toast = ShadowToast.getLatestToast().getView();
		// The last toast uses a custom view whose wordToastText holds the played word.
		assertEquals(results(activity).get(0), ((TextView) toast.findViewById(R.id.wordToastText)).getText().toString());
	}

	@Test
	public void definitionOpensLookupForTheWord() throws Exception {
		MainActivity activity = start();
		search(activity, "CAT");
		row(activity, 0).findViewById(R.id.wordDefinition).performClick();
		// The definition button starts LookupActivity with ACTION_SEARCH and the lower-case word
		// under "query", which is the value of SearchManager.QUERY that LookupActivity reads.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(LookupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Intent.ACTION_SEARCH, intent.getAction());
		assertEquals(results(activity).get(0).toLowerCase(), intent.getStringExtra("query"));
		// The static leavingApp flag is expected to be set once the lookup has started.
		assertTrue(MainActivity.leavingApp);
		// The captured intent is given to a real LookupActivity. Since it carries no "judge"
		// extra, that activity takes the definition branch, and its title and loaded URL are
		// checked.
		LookupActivity lookup = Robolectric.buildActivity(LookupActivity.class, intent).setup().get();
		assertEquals("Definition of " + results(activity).get(0), ((TextView) lookup.findViewById(R.id.lookup_title)).getText().toString());
		assertEquals("https://en.wiktionary.org/wiki/" + results(activity).get(0).toLowerCase(),
				shadowOf((WebView) lookup.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void wordJudgeShowsWhetherTheWordIsValid() throws Exception {
		MainActivity activity = start();
		// A known word must get the valid text and image and a nonsense word the invalid ones,
		// with the word shown upper-cased in both cases.
		LookupActivity lookup = judge(activity, "cat");
		assertEquals("CAT is a valid word", ((TextView) lookup.findViewById(R.id.judgeText)).getText().toString());
		// getCreatedFromResId tells which drawable resource the image was set from.
		assertEquals(R.drawable.ic_valid, shadowOf(((ImageView) lookup.findViewById(R.id.judgeImage)).getDrawable()).getCreatedFromResId());
		lookup = judge(activity, "qzxv");
		assertEquals("QZXV is not a valid word", ((TextView) lookup.findViewById(R.id.judgeText)).getText().toString());
		assertEquals(R.drawable.ic_invalid, shadowOf(((ImageView) lookup.findViewById(R.id.judgeImage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void gamesAreAddedChosenDeletedAndRestored() throws Exception {
		MainActivity activity = start();
		long first = MainActivity.game.getGameIdentifier().getGameID();
		// Pauses 5 ms before the second game is made; the test then relies on the two games' IDs
		// being different.
		Thread.sleep(5);
		shadowOf(activity).clickMenuItem(R.id.addGame);
		// Adding a game replays the scoring, dictionary and label dialogs. The label dialog's
		// first child is the field that receives the name "Sunday".
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).setText("Sunday");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Sunday", activity.getTitle().toString());
		long second = MainActivity.game.getGameIdentifier().getGameID();
		assertEquals(2, MainActivity.games.size());
		// Both the game's file and the games list are written off the main thread, so the test
		// polls for them. The extra 200 ms gives the writes time to finish before the activity
		// starts again.
		waitForFile(activity, "Game_" + second, true);
		waitForFile(activity, "GamesList", true);
		Thread.sleep(200);

		// Starting again must restore the second game as the current one, with its label kept.
		activity = start();
		assertEquals(second, MainActivity.game.getGameIdentifier().getGameID());
		assertEquals("Sunday", MainActivity.games.get(second).getGameDesc());
		shadowOf(activity).clickMenuItem(R.id.gameList);
		// Item 0 of the game list is the first game, which then becomes the current one.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals(first, MainActivity.game.getGameIdentifier().getGameID());

		shadowOf(activity).clickMenuItem(R.id.deleteGame);
		// Clicking position 1 with a null view marks the second game for deletion, and the
		// positive button confirms it. The game must then leave the map and its file must be
		// removed.
		dialog().getListView().performItemClick(null, 1, 1);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(MainActivity.games.containsKey(second));
		waitForFile(activity, "Game_" + second, false);
	}

	/** Waits for the app's background threads to write or delete a file. */
	private static void waitForFile(Context context, String name, boolean present) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, which is about two seconds. The final assert names
		// the file, so a timeout says which file was wrong.
		for (int i = 0; i < 100 && new File(context.getFilesDir(), name).exists() != present; i++) {
			Thread.sleep(20);
		}
		assertEquals(name, present, new File(context.getFilesDir(), name).exists());
	}

	@Test
	public void previousSearchRestoresTheLastSearch() throws Exception {
		MainActivity activity = start();
		// Asked twice before any search, the menu item shows the toast No previous search.
		shadowOf(activity).clickMenuItem(R.id.previousSearch);
		shadowOf(activity).clickMenuItem(R.id.previousSearch);
		assertEquals("No previous search", ShadowToast.getTextOfLatestToast());
		search(activity, "CAT");
		search(activity, "DOG");
		// After searching CAT and then DOG, the previous search brings back the CAT rack together
		// with its results.
		shadowOf(activity).clickMenuItem(R.id.previousSearch);
		assertEquals("CAT", text(activity, R.id.letters));
		assertTrue(results(activity).contains("ACT"));
	}

	@Test
	public void clearUndoesAndBlankInsertsWildcard() throws Exception {
		MainActivity activity = start();
		EditText rack = (EditText) activity.findViewById(R.id.letters);
		Button clear = (Button) activity.findViewById(R.id.clearLetters);
		type(rack, "CAT");
		// Clear empties the rack and relabels itself Undo; a second tap restores "CAT" and the
		// Clear label.
		clear.performClick();
		assertEquals("", rack.getText().toString());
		assertEquals("Undo", clear.getText().toString());
		clear.performClick();
		assertEquals("CAT", rack.getText().toString());
		assertEquals("Clear", clear.getText().toString());
		// The blank button adds a ?, here in front: "CAT" becomes "?CAT".
		activity.findViewById(R.id.blankLetters).performClick();
		assertEquals("?CAT", rack.getText().toString());
		type((EditText) activity.findViewById(R.id.board), "S");
		// A long press clears both the rack and the board, which is checked by joining the two
		// texts.
		clear.performLongClick();
		assertEquals("", rack.getText().toString() + text(activity, R.id.board));
		// The board's blank button is refused in the free build and leaves the board empty.
		activity.findViewById(R.id.blankBoard).performClick();
		assertEquals("Not available in the free version", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.board));
	}

	@Test
	public void preferencesFollowChoicesRefuseFreeLimitsAndResetResults() throws Exception {
		// The controller lets the test pause MainActivity while the preferences screen is open and
		// resume it afterwards.
		ActivityController<MainActivity> main = launch(VERSION_CODE);
		search(main.get(), "CAT");
		shadowOf(main.get()).clickMenuItem(R.id.preferences);
		main.pause();
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		ListPreference scoring = (ListPreference) prefs.findPreference("scoreType");
		// Choosing a scoring updates the summary to the chosen entry's label.
		choose(scoring, "wwf");
		assertEquals("Words With Friends", scoring.getSummary().toString());
		ListPreference maxWords = (ListPreference) prefs.findPreference("maxWords");
		assertEquals("Return up to 100 words", maxWords.getSummary().toString());
		// 500 is above the free limit, so a toast explains the limit and the value stays at 100.
		choose(maxWords, "500");
		assertEquals("The free version allows at most 100 words", ShadowToast.getTextOfLatestToast());
		assertEquals("100", maxWords.getValue());
		// includeExtending is disabled, and its summary gives the reason.
		assertFalse(prefs.findPreference("includeExtending").isEnabled());
		assertEquals("Also find words that extend the board letters (not in the free version)",
				prefs.findPreference("includeExtending").getSummary().toString());
		// Turning on hideStatusBar sets FLAG_FULLSCREEN on the preferences window straight away.
		choose(prefs.findPreference("hideStatusBar"), true);
		assertTrue((prefs.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// On resume the earlier CAT results must be gone, and the key scores must follow the new
		// scoring, with B showing 4.
		main.resume();
		settle();
		assertFalse(shown(main.get(), R.id.wordsList));
		assertEquals("4", ((TextView) main.get().findViewById(R.id.key_b).findViewById(R.id.keyScore)).getText().toString());
	}

	@Test
	public void oldSettingsAreUpgradedOnNewVersionCode() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Sets up the settings an older install with version code 200 would have, under the old
		// keys scoring, highlightBlank and letters.
		prefs.edit().putInt("versionCode", 200).putString("scoring", "2").putBoolean("highlightBlank", false)
				.putString("dictionary", "swl").putString("letters", "OLD").commit();
		// Marks default values as already set, so the old values are still present when the
		// upgrade reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("_has_set_default_values", 0).edit()
				.putBoolean("_has_set_default_values", true).commit();
		ActivityController<MainActivity> controller = launch(VERSION_CODE);
		// The old dictionary and scoring values must map to new enum values. highlightBlank false
		// must empty blankColour, and the board and extendable colours must get their defaults.
		assertEquals(MainActivity.Dictionary.taal, MainActivity.game.getDictionary());
		assertEquals(MainActivity.Scoring.wordfeud, MainActivity.game.getScoring());
		assertEquals("", MainActivity.blankColour);
		assertEquals("#00ffff", MainActivity.boardColour);
		assertEquals("#a0a0a0", MainActivity.extendableColour);
		// The old letters and scoring keys must be removed, the new dictionary and scoreType keys
		// written, and versionCode raised to the current code, with What's New shown.
		assertFalse(prefs.contains("letters") || prefs.contains("scoring"));
		assertEquals("taal", prefs.getString("dictionary", null));
		assertEquals("wordfeud", prefs.getString("scoreType", null));
		assertEquals(VERSION_CODE, prefs.getInt("versionCode", 0));
		assertEquals("What's New", shadowOf(dialog()).getTitle());

		// A game added only in memory must be dropped once the stored versionCode is 220 and the
		// activity is paused and resumed. The current game must be kept.
		MainActivity.games.put(1L, new com.draderio.scrabblehelper.library.classes.GameIdentifier("Old game"));
		prefs.edit().putInt("versionCode", 220).commit();
		controller.pause().resume();
		settle();
		assertFalse(MainActivity.games.containsKey(1L));
		assertTrue(MainActivity.games.containsKey(MainActivity.game.getGameIdentifier().getGameID()));
	}

	@Test
	public void leavingPostsNotificationAndReturningCancelsIt() throws Exception {
		ActivityController<MainActivity> controller = launch(VERSION_CODE);
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notify thread started by this pause is joined after an early resume, and no
		// notification may be left.
		controller.pause();
		Thread quickReturn = MainActivity.notifyThread;
		controller.resume();
		quickReturn.join(5000);
		assertEquals(0, shadowOf(manager).size());
		// A pause with no resume must end with exactly one notification, once the thread has
		// finished.
		controller.pause();
		MainActivity.notifyThread.join(5000);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Word Helper", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Tap to return to your word search", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification is ongoing, and resuming must cancel it.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		controller.resume();
		settle();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void newerVersionOpensUpdateDialogThatOpensMarket() throws Exception {
		// A launch with code 999 must show an update dialog with the version text 9.9.9. Its
		// positive button opens a market: URI for the app's package.
		MainActivity activity = launch(999).get();
		assertEquals("Update Available", shadowOf(dialog()).getTitle());
		assertEquals("A new version of Word Helper is available: 9.9.9", shadowOf(dialog()).getMessage());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.draderio.scrabblehelper.library", market.getDataString());
	}

	@Test
	public void helpEmailExitAndBack() throws Exception {
		MainActivity activity = start();
		// Help opens an ACTION_VIEW link whose path contains /help/. Email starts an intent that
		// wraps, under EXTRA_INTENT, an ACTION_SEND whose subject is the app name and version.
		shadowOf(activity).clickMenuItem(R.id.help);
		Intent help = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertTrue(help.getDataString().contains("/help/"));
		shadowOf(activity).clickMenuItem(R.id.email);
		Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Word Helper 2.2.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		search(activity, "CAT");
		row(activity, 0).findViewById(R.id.wordPreview).performClick();
		// Back from the preview returns to the list without leaving the app. A second back moves
		// the task to the back rather than finishing it, and only the exit item finishes the
		// activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown(activity, R.id.wordsList));
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void freeBuildShowsAdPlaceholder() throws Exception {
		MainActivity activity = start();
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.adLayout);
		// The ad layout's first child must be an AdView whose own first child reads "Ad". isShown
		// also requires every parent of the layout to be visible.
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		assertEquals("Ad", ((TextView) ((ViewGroup) adLayout.getChildAt(0)).getChildAt(0)).getText().toString());
		assertTrue(adLayout.isShown());
	}
}
