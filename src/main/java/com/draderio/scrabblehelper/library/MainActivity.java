/*
 * Drives the main word-finding screen: rack and board letters are typed into two fields, through
 * the system input method or a built-in key grid. A search then runs on a background thread
 * through RemoteService, and the returned words are sorted here by comparators and shown through a
 * WordsListAdapter. Views and settings sit in static fields shared by listeners, static helpers
 * and worker threads, with instance pointing at the live activity. setupViews runs on create and
 * on every configuration change, and onResume then runs updateLayoutMode, loadPreferences and
 * showResults in that order. Games persist as serialized files indexed by the games map and are
 * written on background threads from saveGameState.
 */
package com.draderio.scrabblehelper.library;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.draderio.scrabblehelper.library.base.HelperBaseActivity;
import com.draderio.scrabblehelper.library.classes.CustomEditText;
import com.draderio.scrabblehelper.library.classes.Game;
import com.draderio.scrabblehelper.library.classes.GameIdentifier;
import com.draderio.scrabblehelper.library.classes.Search;
import com.draderio.scrabblehelper.library.classes.SearchHistory;
import com.draderio.scrabblehelper.library.classes.Word;
import com.draderio.scrabblehelper.library.classes.WordsListAdapter;
import com.draderio.scrabblehelper.library.popup.ActionItem;
import com.draderio.scrabblehelper.library.popup.ActionPopup;
import com.draderio.scrabblehelper.library.dialog.DialogCompat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public class MainActivity extends HelperBaseActivity {

	// Application name read from resources in onCreate and reused in the notification title, the
	// update dialog text and email subjects.
	protected static String appName;

	// The search worker currently allowed to publish results, or null when no search is
	// registered. startSearch sets it, and stopSearch clears it before interrupting. The worker
	// compares itself against it before storing words, so a cancelled worker's late results are
	// dropped.
	public static volatile Thread searchThread;
	// Delayed-notification thread started by onPause; onResume clears and interrupts it, so a
	// quick return suppresses the notification.
	public static volatile Thread notifyThread;
	// Update-check worker; only the thread still stored here marks the check as done and may raise
	// the update dialog.
	public static volatile Thread versionThread;
	// Letter-score fetch worker; only the thread still stored here clears it and asks for a
	// keyboard refresh.
	public static volatile Thread letterScoresThread;

	// The two input fields. Like the other view fields they are static and are looked up again by
	// every setupViews call, so after a configuration change they point at the newly inflated
	// layout.
	private static CustomEditText rackEdit;
	private static CustomEditText boardEdit;
	// Message area shown when no list is displayed; showResults resets it to the idle text, and
	// showWords reuses it for the message shown when filtering leaves no words.
	static TextView statusText;
	public static Resources resources;
	private static ListView wordsList;
	private static NotificationManager notificationManager;
	private static Notification.Builder notificationBuilder;
    private static ViewGroup actionBarCompat;

	// Stack of earlier searches for the previous-search menu item; setupViews creates a new one,
	// so the stack starts empty after each configuration change.
	private static SearchHistory searchHistory;
	// Default shared preferences and a single editor reused for every write; ensurePrefs and
	// ensureEditor create them lazily.
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor prefsEditor;

	// The live activity, assigned in onCreate, through which static code such as showWordToast and
	// toastHandler reaches instance methods and views.
	private static MainActivity instance;
	// Display names for sort orders, indexed by SortOrder.getIndex(); both the sort popups and the
	// sort button label read from it.
	private static String[] sortOrderNames;

	// On Screen Keyboard related fields
	private static LinearLayout keyboard;
	private static FrameLayout keyA, keyB, keyC;
	private static Button searchButton, clearLettersButton, blankLettersButton, clearBoardButton, blankBoardButton, doubleBoardButton, tripleBoardButton;
	private static Button searchTypeButton;
	private static ActionItem rackOnlyAction, crossingAction, extendingAction;
	private static ActionPopup searchTypePopup;
	private static Button sortOrderButton;
	private static ActionItem lengthAction, scoreAction, positionAction, boardAction, blankAction;
	private static ActionPopup sortPopup;

	private static LinearLayout progress;
	private static RelativeLayout mainLayout, searchLayout, adLayout;
	private static LinearLayout landscapeRightPane, landscapeGradientLeft, landscapeGradientRight;
	// Identifiers of all saved games keyed by game ID. loadGame and loadPreferences register the
	// current game here, and the delete and migration paths remove entries. saveGamesList
	// serializes the whole map on a background thread while the UI thread may still change it,
	// which a concurrent map tolerates.
	public static ConcurrentHashMap<Long, GameIdentifier> games;
	private static FrameLayout overlay;
	private static TextView overlayHint, overlayWord;
	private static LinearLayout overlayButtons;
	private static Button backToSearchButton, playWordButton;
	private static FrameLayout keyD, keyE, keyF, keyG, keyH, keyI, keyJ, keyK, keyL, keyM, keyN, keyO, keyP;
	private static FrameLayout keyQ, keyR, keyS, keyT, keyU, keyV, keyW, keyX, keyY, keyZ;
	private static FrameLayout keyBksp, keyLeft, keyRight, keyClose;

	// Game Related Fields
	public static Game game;
	// Marked-up word last passed to showOverlay; the play button hands it to showWordToast.
	private static String displayWord;

	private static Toast wordToast;
	private static View wordToastView;
	private static TextView wordToastText;

	// Maps dictionary enum names to display names and is built in setupViews. It supplies default
	// game descriptions, and loadPreferences treats a description found among its values as
	// automatic rather than user-chosen.
	public static HashMap<String, String> dictNames;

	// Set by the update worker once its check completes, so later checkForUpdate calls in the same
	// process skip the lookup.
	private static boolean versionChecked = false;

	// Error detection
	public static String errorWord = "";
	// Outcome flags for the current search, all cleared by startSearch. After findWords returns, a
	// non-empty errorWord opens the error dialog, and connectionError picks its wording.
	// errorDetail goes into the email body, and noWordsFound chooses the status text.
	public static boolean connectionError = false;
	public static String errorDetail = "";
	public static boolean noWordsFound = false;
	// Reset to 0 by startSearch before each search.
	protected static int resultCount = 0;

	private static int latestVersionCode = 0;
	protected static String versionName = "0";
	protected static int versionCode = 0;
	// Set before deliberate navigation (preferences, help, store page, word judge, exit) so that
	// onPause skips the background notification; onResume clears it.
	public static boolean leavingApp = false;
	// Raised while code rewrites a field's text, so the text watchers skip validation and
	// search-type updates for those changes.
	private static boolean suppressTextEvents = false;
	static long searchStartTime = 0;
	// Cleared by startSearch before each search.
	protected static boolean searchCancelled = false;
	// Whether first-run setup is still pending. It is loaded from preferences and cleared once a
	// game label is confirmed. The what's-new dialog checks it to start the new-game dialogs.
	protected static boolean firstRun = true;
	// When true, showWords lists every word instead of dropping those shorter than minLength;
	// tapping the no-words message sets it, and the next search clears it.
	private static boolean ignoreMinLength = false;
	// Checked by loadPreferences to discard current results and history and refetch letter scores;
	// fetchLetterScores clears it again.
	protected static boolean resetRequested = false;
    // Layout Mode
	public static boolean largeScreen = false;
	// tabletLandscape applies only to a large screen wider than tall (see updateLayoutMode). In
	// that mode the keyboard, list and side panes stay visible together, so several show and hide
	// paths skip it.
	public static LayoutMode layoutMode = LayoutMode.defaultLayout;
	public static boolean showSuggestion = true;

    // Preferences
	private static boolean showInNotif = true;
	private static boolean ongoingNotif = true;
	public static String blankColour = null;
	public static String boardColour = null;
	public static String extendableColour = null;
	private static boolean disableValidation = false;
	private static boolean disableCapsLock = false;
	private static boolean disableHaptic = false;
	protected static boolean hideStatusBar = false;
	protected static boolean includeExtending = false;
	protected static boolean includeStandalone = false;
	protected static boolean qwertyKeyboard = true;
	// Defaults used when no preference is stored. loadPreferences caps them on non-pro installs: a
	// maxWords above 100 or equal to 0 becomes 100, and a maxLength or minLength above 7 or equal
	// to 0 becomes 7.
	protected static int maxWords = 100;
	protected static int minLength = 3;
	protected static int maxLength = 7;
	public static boolean useAlternateGrouping = false;
	protected static boolean autoSearchType = true;
	// Parsed from preferences by loadPreferences; unknown text falls back to alpha.
	protected static SecondarySort secondarySort = SecondarySort.alpha;

	// Debug Options
	public static boolean debugMode = false;
	public static boolean useLocalServer = false;

    // Dialog helper used for every AlertDialog builder, the large-screen check and options-menu
    // refreshes.
    private static DialogCompat dialogs = DialogCompat.create();

	// Shows msg.obj, which must be a String or the cast throws, as a short centred toast on the
	// live activity; it is public so other classes can post to it.
	public static Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String message = (String) msg.obj;
			makeToast(instance, message, Toast.LENGTH_SHORT).show();
		}
	};
	// Adapter for the list now on screen; showWords replaces it on every display.
	private WordsListAdapter wordsAdapter;

	// Helper variables
	private Button pressedButton;
	// Field that had focus when the keyboard was last shown; it is refocused when the overlay is
	// tapped closed.
	private EditText focusedEdit;
	// Second-level popup for the four position sorts, rebuilt each time the position entry is
	// chosen.
	private ActionPopup sortPositionPopup;
	private ActionItem firstAction, secondAction, lastAction, secondLastAction;
	// Schedules repeatRunnable while a key of the built-in keyboard is held.
	private Handler repeatHandler = new Handler();
	// Repeats the held key press every 700ms
	private Runnable repeatRunnable = new Runnable() {
		public void run() {
			vibrateKey();
			// Repeats pass cycleChar true. Holding a letter key therefore rewrites the character
			// before the cursor with the next accented variant instead of inserting more copies,
			// while backspace and the arrow keys repeat their action.
			handleKeyPress(pressedButton, true);
			repeatHandler.postAtTime(this, SystemClock.uptimeMillis() + 700);
		}
	};
	private OnTouchListener keyTouchListener = new OnTouchListener() {

		// Returns false so the Button still handles the event itself and keeps its pressed-state
		// behaviour.
		public boolean onTouch(View view, MotionEvent motionevent) {
            pressedButton = (Button) view;
			// Pending repeats are removed before a new one is posted, so one key never runs two
			// repeat loops.
			switch (motionevent.getAction()) {
				// On press the key acts once straight away and the first repeat is due 700 ms
				// later; release or cancel removes it.
				case MotionEvent.ACTION_DOWN:
					repeatHandler.removeCallbacks(repeatRunnable);
					vibrateKey();
					handleKeyPress(pressedButton, false);
					repeatHandler.postAtTime(repeatRunnable, SystemClock.uptimeMillis() + 700);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					repeatHandler.removeCallbacks(repeatRunnable);
					break;
			}

			return false;
		}
	};
	// Position in the current variant array; a fresh key press resets it to 0 and each repeat
	// advances it.
	private int cycleIndex = 0;
	// Each variant array starts with the plain letter, so cycling returns to it after the last
	// accented form; nextVariant picks an entry by cycleIndex.
	private String[] nVariants = new String[] { "N", "\u00d1" };
	private String[] swedishAVariants = new String[] { "A", "\u00c4", "\u00c5" };
	private String[] swedishOVariants = new String[] { "O", "\u00d6" };
	private String[] norwegianAVariants = new String[] { "A", "\u00c5", "\u00c6" };
	private String[] norwegianOVariants = new String[] { "O", "\u00d8" };
	private String[] danishAVariants = new String[] { "A", "\u00c5", "\u00c6" };
	private String[] danishOVariants = new String[] { "O", "\u00d8" };
	private String[] germanAVariants = new String[] { "A", "\u00c4" };
	private String[] germanOVariants = new String[] { "O", "\u00d6" };
	private String[] germanUVariants = new String[] { "U", "\u00dc" };
	private String[] portugueseCVariants = new String[] { "C", "\u00c7" };
    // Listeners
	private View.OnClickListener overlayCloseListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// Runs on a tap of the overlay: refocuses the last edited field and brings back the
			// search controls that overlayTouchListener hid when the touch began.
			if (focusedEdit != null) {
				focusedEdit.requestFocus();
				showKeyboard(focusedEdit);
			}
			AppState.show(searchLayout);
			AppState.show(overlayHint);
			AppState.show(actionBarCompat);
			if (layoutMode == LayoutMode.tabletLandscape) {
				AppState.show(landscapeRightPane);
				AppState.show(landscapeGradientLeft);
				AppState.show(landscapeGradientRight);
			}
		}
	};
	private OnTouchListener overlayTouchListener = new OnTouchListener() {

		// Hides the search controls as soon as the overlay is touched and returns false, so the
		// same tap still reaches the overlay's click listener, which restores them on release.
		// While a word is shown, showOverlay removes that click listener, so the controls stay
		// hidden until hideOverlay puts it back.
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyboard();
			AppState.hide(searchLayout);
			AppState.hide(overlayHint);
			AppState.hide(actionBarCompat);
			if (layoutMode == LayoutMode.tabletLandscape) {
				AppState.hide(landscapeRightPane);
				AppState.hide(landscapeGradientLeft);
				AppState.hide(landscapeGradientRight);
			}
			return false;
		}
	};
	private View.OnClickListener backToSearchListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// showResults also calls hideOverlay, which returns the overlay to its hint state.
			MainActivity.this.showResults();
		}
	};
	private View.OnClickListener playWordListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// Shows the selected word in a repeating toast and sends the task to the back.
			showWordToast(displayWord);
		}
	};

	// Message 0 re-shows the current word toast; startToastRepeat sends it several times so the
	// word stays up longer than one toast duration.
	private Handler toastRepeatHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				wordToast.show();
				break;
			}
		}
	};

	private View.OnClickListener rackOnlyListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// The three search-type entries share the popup built in searchTypeListener and close
			// it after storing the choice.
			setSearchType(SearchType.rackonly);
            searchTypePopup.dismiss();
		}
	};
	private View.OnClickListener crossingListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSearchType(SearchType.crossing);
            searchTypePopup.dismiss();
		}
	};
	private View.OnClickListener extendingListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSearchType(SearchType.extending);
            searchTypePopup.dismiss();
		}
	};
	private View.OnClickListener sortLengthListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// Passing whether length was already the order makes a second length choice toggle
			// alternate grouping in applySortOrder; the score entry works the same way.
			setSortOrder(SortOrder.length, game.getCurrentSearch().getSortOrder() == SortOrder.length);
            sortPopup.dismiss();
		}
	};
	private View.OnClickListener sortScoreListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.score, game.getCurrentSearch().getSortOrder() == SortOrder.score);
            sortPopup.dismiss();
		}
	};
	private View.OnClickListener sortPositionListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			sortPopup.dismiss();
			// A fresh popup anchored on the sort button replaces the main sort popup, and its four
			// position orders are configured anew each time.
			sortPositionPopup = new ActionPopup(sortOrderButton);
			firstAction = new ActionItem();
			configureAction(firstAction, "F", "4", sortOrderNames[SortOrder.first.getIndex()], sortFirstListener);
            sortPositionPopup.addAction(firstAction);
			secondAction = new ActionItem();
			configureAction(secondAction, "S", "1", sortOrderNames[SortOrder.second.getIndex()], sortSecondListener);
            sortPositionPopup.addAction(secondAction);
			lastAction = new ActionItem();
			configureAction(lastAction, "L", "1", sortOrderNames[SortOrder.last.getIndex()], sortLastListener);
            sortPositionPopup.addAction(lastAction);
			secondLastAction = new ActionItem();
			configureAction(secondLastAction, "L", "2", sortOrderNames[SortOrder.secondLast.getIndex()], sortSecondLastListener);
            sortPositionPopup.addAction(secondLastAction);
            sortPositionPopup.setAnimationStyle(ActionPopup.ANIM_GROW_FROM_CENTER);
            sortPositionPopup.show();
		}
	};
	private View.OnClickListener sortFirstListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.first, false);
            sortPositionPopup.dismiss();
		}
	};
	private View.OnClickListener sortSecondListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.second, false);
            sortPositionPopup.dismiss();
		}
	};
	private View.OnClickListener sortLastListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.last, false);
            sortPositionPopup.dismiss();
		}
	};
	private View.OnClickListener sortSecondLastListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.secondLast, false);
            sortPositionPopup.dismiss();
		}
	};
	private View.OnClickListener sortBoardListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.board, false);
            sortPopup.dismiss();
		}
	};
	private View.OnClickListener sortBlankListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			setSortOrder(SortOrder.blank, false);
            sortPopup.dismiss();
		}
	};
	private TextWatcher rackWatcher = new TextWatcher() {

        @Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

        @Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

        @Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text clears the saved undo value and turns the button back into Clear,
			// so an undo is available only until the field is edited again.
			if (!suppressTextEvents && !disableValidation) {
				if (rackEdit.getText().length() > 0) {
					rackEdit.setTag("");
					clearLettersButton.setText(R.string.buttonClear);
				}
				// sanitizeInput may remove the just-typed character; it raises suppressTextEvents
				// so its own setText does not re-enter this watcher.
				sanitizeInput(rackEdit);
			}
		}
	};
	private TextWatcher boardWatcher = new TextWatcher() {

        @Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

        @Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

        @Override
		public void afterTextChanged(Editable s) {
			if (!suppressTextEvents && !disableValidation) {
				if (boardEdit.getText().length() > 0) {
					boardEdit.setTag("");
					clearBoardButton.setText(R.string.buttonClear);
				}
				sanitizeInput(boardEdit);
				// With autoSearchType on, each board edit recomputes the search type from the
				// board's length and symbols.
				if (autoSearchType) {
					autoSetSearchType();
				}
			}
		}
	};
	private int notificationId = 0;
	private OnTouchListener editTouchListener = new OnTouchListener() {

		// Touching a field focuses it and opens the chosen keyboard; returning false lets the
		// EditText still place the cursor.
		public boolean onTouch(View v, MotionEvent event) {
		    EditText edit = (EditText) v;
			edit.requestFocus();
			showKeyboard(edit);
			return false;
		}
	};
	private OnEditorActionListener editorActionListener = new OnEditorActionListener() {

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    boolean result = false;
			// The board field's search action starts a search unless one is already registered in
			// searchThread; with the system keyboard the input method is hidden first.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!qwertyKeyboard)
					hideKeyboard();
				if (searchThread == null)
					startSearch();
				result = true;
			}
			 return result;
		}

	};
	private View.OnClickListener searchListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			startSearch();
		}
	};
	// Runs on the UI thread once a search thread has finished
	private Runnable searchFinishedRunnable = new Runnable() {
		public void run() {
			setSearching(false);
			// Null words mean the search failed, found no words or was cancelled, so the status
			// screen is shown instead of a list.
			if (game.getCurrentSearch().getWords() != null) {
				// sortWords sorts the fresh list in the chosen order and then calls showWords.
				sortWords();
			} else {
				showResults();
				if (noWordsFound) statusText.setText(R.string.noWordsFound);
			}
		}
	};

	// Dictionaries that chooseDictionary swaps for twl06 when wordfeud scoring is chosen.
	Dictionary[] dictionaries = new Dictionary[] { Dictionary.german, Dictionary.zinga, Dictionary.wwf };

	// Orders words by their text with the case-sensitive String.compareTo.
	Comparator<Word> alphaComparator = new Comparator<Word>() {

        public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

		public int compareWords(Word o1, Word o2) {
			String s1 = o1.getWord();
			String s2 = o2.getWord();
			return s1.compareTo(s2);
		}
	};

	// Used for the length order. Within one group, or when alternate grouping is off, longer words
	// come first: lengths 7 and 5 give 5 - 7 = -2, putting the 7-letter word ahead. Across groups
	// it orders by group name, ignoring case.
	Comparator<Word> groupComparator = new Comparator<Word>() {

        public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

		public int compareWords(Word o1, Word o2) {
			int result = 0;

			try {
				String g1 = o1.getGroup();
				String g2 = o2.getGroup();
				boolean equalsIgnoreCase = g1.equalsIgnoreCase(g2);
				if (!useAlternateGrouping | equalsIgnoreCase) {
					int len1 = o1.getLength();
					int len2 = o2.getLength();
					result = len2 - len1;
				} else {
					// A leading space sorts before letters, so groups whose name contains
					// extending come ahead of the rest: " extending" against "crossing" compares a
					// space with c.
					if (g1.toLowerCase().contains(SearchType.extending.toString())) {
						g1 = " " + g1;
					}
					if (g2.toLowerCase().contains(SearchType.extending.toString())) {
						g2 = " " + g2;
					}
					result = g1.compareToIgnoreCase(g2);
				}

			} catch (Exception e) {
			}

			// Any exception, such as a null group, leaves the result at 0, so those words count as
			// equal and the stable Collections.sort keeps their existing order.
			return result;
		}
	};

	// Used for the score order, with the same grouping rule as groupComparator but with higher
	// scores first: scores 12 and 20 give 20 - 12 = 8, so the 20-point word leads.
	Comparator<Word> scoreComparator = new Comparator<Word>() {

        public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

		public int compareWords(Word o1, Word o2) {
			int result = 0;

			try {
				String g1 = o1.getGroup();
				String g2 = o2.getGroup();
				boolean equalsIgnoreCase = g1.equalsIgnoreCase(g2);
				if (!useAlternateGrouping | equalsIgnoreCase) {
					int score1 = o1.getScore();
					int score2 = o2.getScore();
					result = score2 - score1;
				} else {
					if (g1.toLowerCase().contains(SearchType.extending.toString())) {
						g1 = " " + g1;
					}
					if (g2.toLowerCase().contains(SearchType.extending.toString())) {
						g2 = " " + g2;
					}
					result = g1.compareToIgnoreCase(g2);
				}

			} catch (Exception e) {
			}

			return result;
		}
	};
 	// Compares a single letter ignoring case, index 0 for first and index 1 for second. A word too
 	// short for the index throws, the exception is caught, and the pair compares as equal.
 	Comparator<Word> positionComparator = new Comparator<Word>() {

        public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

		public int compareWords(Word o1, Word o2) {
			int i = 0;
			if (game.getCurrentSearch().getSortOrder() == SortOrder.second)
				i = 1;

			int result = 0;

			try {
				String s1 = Character.toString(o1.getWord().charAt(i));
				String s2 = Character.toString(o2.getWord().charAt(i));

				result = s1.compareToIgnoreCase(s2);
			} catch (Exception e) {

			}

			return result;
		}
	};
    // Compares letters counted from the end by right-aligning each word with padLeft to the
    // maximum length and reading a fixed column.
    Comparator<Word> endComparator = new Comparator<Word>() {

		public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

        public int compareWords(Word o1, Word o2) {

			int maxWord = maxLength;
			// A maxLength of 0 is treated as 16 columns here.
			if (maxWord == 0) {
				maxWord = 16;
			}
			int i = maxWord - 1;
			if (game.getCurrentSearch().getSortOrder() == SortOrder.secondLast)
				i = maxWord - 2;

			int result = 0;

			try {
				// Example with maxWord 7: CAT pads to four spaces plus CAT, so index 6 reads T for
				// last and index 5 reads A for secondLast.
				String s1 = Character.toString(padLeft(o1.getWord(), maxWord).charAt(i));
				String s2 = Character.toString(padLeft(o2.getWord(), maxWord).charAt(i));

				result = s1.compareToIgnoreCase(s2);
			} catch (Exception e) {

			}

			return result;
		}
	};
    // Used for the board and blank orders: compares each word's board letters, or its blank
    // letters for the blank order, ignoring case.
    Comparator<Word> boardComparator = new Comparator<Word>() {

		public int compare(Word arg0, Word arg1) {
			return compareWords(arg0, arg1);
		}

        public int compareWords(Word o1, Word o2) {
			int result = 0;

			try {
				String s1 = o1.getBoard();
				String s2 = o2.getBoard();
				if (game.getCurrentSearch().getSortOrder() == SortOrder.blank) {
					s1 = o1.getBlanks();
					s2 = o2.getBlanks();
				}

				// When those letters match, the word where they occur earlier comes first: board
				// AT sits at index 0 in ATE and 1 in CAT, so ATE sorts ahead. The indexOf lookup
				// is case-sensitive.
				if (s1.equalsIgnoreCase(s2)) {
					int index1 = o1.getWord().indexOf(s1);
					int index2 = o2.getWord().indexOf(s1);

					result = index1 - index2;
				} else
					result = s1.compareToIgnoreCase(s2);
			} catch (Exception e) {

			}

			return result;

		}
	};
	// Attached to pro-only actions and buttons on non-pro installs; configureAction disables any
	// action that uses it.
	private View.OnClickListener notAvailableListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			showToast(getString(R.string.notAvailable));
		}
	};
	private View.OnClickListener clearListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			Button b = (Button) v;
			// clearFields tells the clear-letters and clear-board buttons apart by identity.
			clearFields(b);
		}
	};
	private OnLongClickListener clearLongListener = new OnLongClickListener() {

        @Override
		public boolean onLongClick(View v) {
			// A long press clears both fields with a null button, so no undo value is kept.
			clearFields(null);
			return true;
		}
	};
	// Inserts a symbol at the cursor: ? into the rack for the rack blank button, and ?, 2 or 3
	// into the board for the board blank, double and triple buttons. Min and max of the selection
	// bounds are used because a selection may run backwards.
	private View.OnClickListener blankListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			vibrateKey();
			Button b = (Button) v;
			EditText edit = boardEdit;
			String let = "?";
			if (b == blankLettersButton) {
				edit = rackEdit;
			} else if (b == doubleBoardButton) {
				let = "2";
			} else if (b == tripleBoardButton) {
				let = "3";
			}
			int start = edit.getSelectionStart();
			int end = edit.getSelectionEnd();
			edit.getText().replace(Math.min(start, end), Math.max(start, end), let);
			edit.requestFocus();
			showKeyboard(edit);
		}
	};
	private View.OnClickListener searchTypeListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			if (!qwertyKeyboard)
				MainActivity.this.hideKeyboard();
            // A new popup is anchored on the button for every click, reusing the three ActionItems
            // built in setupViews.
            searchTypePopup = new ActionPopup(v);
            searchTypePopup.addAction(rackOnlyAction);
            searchTypePopup.addAction(crossingAction);
            searchTypePopup.addAction(extendingAction);
            searchTypePopup.setAnimationStyle(ActionPopup.ANIM_GROW_FROM_CENTER);
            searchTypePopup.show();
		}
	};
	private View.OnClickListener sortOrderListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			if (!qwertyKeyboard)
				hideKeyboard();
            // Same pattern as the search-type popup: rebuilt per click from the five sort
            // ActionItems.
            sortPopup = new ActionPopup(v);
            sortPopup.addAction(lengthAction);
            sortPopup.addAction(scoreAction);
            sortPopup.addAction(positionAction);
            sortPopup.addAction(boardAction);
            sortPopup.addAction(blankAction);
            sortPopup.setAnimationStyle(ActionPopup.ANIM_GROW_FROM_CENTER);
            sortPopup.show();
		}
	};
	private View.OnClickListener cancelSearchListener = new View.OnClickListener() {

        @Override
		public void onClick(View v) {
			// Cancel unregisters and interrupts the worker, drops any words on the current search
			// and shows the status screen.
			stopSearch();
			setSearching(false);
			game.getCurrentSearch().setWords(null);
			showResults();
		}
	};

	// Orders game identifiers by ascending game ID for the games dialog; any failure compares as
	// equal.
	Comparator<GameIdentifier> gameComparator = new Comparator<GameIdentifier>() {

        public int compare(GameIdentifier arg0, GameIdentifier arg1) {
			return compareGames(arg0, arg1);
		}

		public int compareGames(GameIdentifier o1, GameIdentifier o2) {
			int result = 0;

			try {
				Long l1 = o1.getGameID();
				Long l2 = o2.getGameID();
				result = l1.compareTo(l2);
			} catch (Exception e) {
			}

			return result;
		}
	};
	private Runnable connectionErrorRunnable = new Runnable() {
		public void run() {
			// Posted to the UI thread by a search worker whose own search set errorWord.
			showSearchError();
		}
	};

	protected final Handler keyboardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Posted by the letter-score worker; relabels the keys on the UI thread.
			runOnUiThread(keyboardRefreshRunnable);
		}
	};
	private Runnable keyboardRefreshRunnable = new Runnable() {
		public void run() {
			updateKeyLabels();
		}
	};
	protected final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shown when the update check found a newer version code. Each digit of the code is
			// followed by a dot and the trailing dot is then cut off, so 305 displays as 3.0.5.
			Builder alert = dialogs.createBuilder(MainActivity.this);
			String verCode = "";
			for (char c : Integer.toString(latestVersionCode).toCharArray()) {
				verCode += Character.toString(c) + ".";
			}
			verCode = verCode.substring(0, verCode.length() - 1);

			alert.setIcon(R.drawable.dialog_icon);
			alert.setTitle(R.string.updateTitle);
			alert.setMessage(MainActivity.this.getString(R.string.updateMessage, appName, verCode));
			alert.setPositiveButton(R.string.buttonUpdate, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					openMarket();
				}
			});
			alert.setCancelable(true);
			// If the window token is no longer valid, show throws BadTokenException and the dialog
			// is dropped.
			try {
				alert.create().show();
			} catch (BadTokenException e) {
			}
		}
	};

	public MainActivity() {
	}
	// View IDs given to the ad view depending on its size.
	private final int bannerId = 1000000;
	private final int leaderboardId = 1000001;
	private final String altAdUnitId = "YOUR_ALT_AD_UNIT_ID";
	// Ad unit identifier passed to every AdView built by createAdView.
	private final String adUnitId = "YOUR_AD_UNIT_ID";
	private AdView adView;
	private AdRequest adRequest;

    // Preferences, resources and AppState are prepared before setupViews, which reads the current
    // game ID from the preferences and the sort names from resources.
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		instance = this;
		ensurePrefs();
		ensureEditor();

		largeScreen = dialogs.isLargeScreen(this);

		resources = getResources();
		appName = getString(R.string.app_name);

		AppState.initFromContext(getApplicationContext());

		if (debugMode) {
			CharSequence t = getTitle();
			setTitle(t + " [debug]");
		}
		setupViews();
	}

	// Inflates the main layout and rebinds every static view field, listener and popup action,
	// then reloads the games map and the current game from storage and starts a new search
	// history. It runs on create and on every configuration change, so view contents survive only
	// as far as saveGameState last copied them into the game.
	private void setupViews() {
		Log.i("MainActivity", "SetupActivity");
		setContentView(R.layout.main);
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);

		rackEdit = (CustomEditText) findViewById(R.id.letters);
		rackEdit.setSingleLine();
		rackEdit.addTextChangedListener(rackWatcher);
		rackEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		rackEdit.setOnTouchListener(editTouchListener);
		boardEdit = (CustomEditText) findViewById(R.id.board);
		boardEdit.setSingleLine();
		boardEdit.addTextChangedListener(boardWatcher);
		boardEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		boardEdit.setOnEditorActionListener(editorActionListener);
		boardEdit.setOnTouchListener(editTouchListener);

		if (Build.MODEL != null) {
			if (Build.MODEL.contains("Kindle")) {
				rackEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				boardEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
		}

		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(searchListener);
		clearLettersButton = (Button) findViewById(R.id.clearLetters);
		clearLettersButton.setOnClickListener(clearListener);
		clearLettersButton.setOnLongClickListener(clearLongListener);
		blankLettersButton = (Button) findViewById(R.id.blankLetters);
		blankLettersButton.setOnClickListener(blankListener);
		clearBoardButton = (Button) findViewById(R.id.clearBoard);
		clearBoardButton.setOnClickListener(clearListener);
		clearBoardButton.setOnLongClickListener(clearLongListener);
		blankBoardButton = (Button) findViewById(R.id.blankBoard);
		blankBoardButton.setOnClickListener(blankListener);
		doubleBoardButton = (Button) findViewById(R.id.doubleBoard);
		doubleBoardButton.setOnClickListener(blankListener);
		tripleBoardButton = (Button) findViewById(R.id.tripleBoard);
		tripleBoardButton.setOnClickListener(blankListener);
		searchTypeButton = (Button) findViewById(R.id.searchType);
		searchTypeButton.setOnClickListener(searchTypeListener);
		rackOnlyAction = new ActionItem();
		configureAction(rackOnlyAction, "R", "1", getString(R.string.rackOnly), rackOnlyListener);
		crossingAction = new ActionItem();
		configureAction(crossingAction, "C", "4", getString(R.string.crossing), crossingListener);
		extendingAction = new ActionItem();
		// On non-pro installs the extending entry is wired to notAvailableListener, which
		// configureAction also uses to disable it.
		if (AppState.isPro) {
			configureAction(extendingAction, "E", "1", getString(R.string.extending), extendingListener);
		}
		else {
			configureAction(extendingAction, "E", "1", getString(R.string.extending), notAvailableListener);
		}

		sortOrderButton = (Button) findViewById(R.id.sortOrder);
		sortOrderButton.setOnClickListener(sortOrderListener);
		sortOrderNames = resources.getStringArray(R.array.sortOrder);
		lengthAction = new ActionItem();
		configureAction(lengthAction, "L", "1", sortOrderNames[SortOrder.length.getIndex()], sortLengthListener);
		scoreAction = new ActionItem();
		configureAction(scoreAction, "S", "1", sortOrderNames[SortOrder.score.getIndex()], sortScoreListener);
		positionAction = new ActionItem();
		configureAction(positionAction, "P", "4", "Sort by Position", sortPositionListener);
		boardAction = new ActionItem();
		configureAction(boardAction, "B", "4", sortOrderNames[SortOrder.board.getIndex()], sortBoardListener);
		blankAction = new ActionItem();
		configureAction(blankAction, "", "", sortOrderNames[SortOrder.blank.getIndex()], sortBlankListener);

		statusText = (TextView) findViewById(R.id.text);
		// The status text, progress bar and keyboard have their listeners cleared through AppState
		// before use.
		AppState.clearListeners(statusText);
		statusText.setText(R.string.resetStr);
		progress = (LinearLayout) findViewById(R.id.progress);
		AppState.clearListeners(progress);
		wordsList = (ListView) findViewById(R.id.wordsList);

		// adLayout is looked up only on non-pro installs; createAdView skips a null layout.
		if (!AppState.isPro) {
			adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		}

		keyboard = (LinearLayout) findViewById(R.id.keyboard);
		AppState.clearListeners(keyboard);
		overlay = (FrameLayout) findViewById(R.id.overlay);
		// Both listeners sit on the overlay: the touch listener hides the search controls and the
		// click listener restores them (see overlayTouchListener).
		overlay.setOnTouchListener(overlayTouchListener);
		overlay.setOnClickListener(overlayCloseListener);
		overlayHint = (TextView) findViewById(R.id.overlayHint);
		overlayWord = (TextView) findViewById(R.id.overlayWord);
		overlayButtons = (LinearLayout) findViewById(R.id.overlayButtons);
		backToSearchButton = (Button) findViewById(R.id.backToSearch);
		backToSearchButton.setOnClickListener(backToSearchListener);
		playWordButton = (Button) findViewById(R.id.playWord);
		playWordButton.setOnClickListener(playWordListener);

		// On API levels below 4, the keyboard, overlay and main layout backgrounds are made
		// transparent.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.DONUT) {
			keyboard.setBackgroundColor(Color.TRANSPARENT);
			overlay.setBackgroundColor(Color.TRANSPARENT);
			mainLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		// Below API 11 the compatibility action bar is shown; the field keeps the view only up to
		// API 8, so on API 9 and 10 later show and hide calls receive null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			actionBarCompat = (ViewGroup) findViewById(R.id.actionbar_compat);
			AppState.show(actionBarCompat);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				actionBarCompat = null;
			}
		}

		// Keys come from dictValues and display names from dictArray, paired by position.
		dictNames = buildMap(R.array.dictValues, R.array.dictArray);

		// The games map is read first so loadGame can register the current game in it; the current
		// ID comes from the last saveGameState, or 0 when none was stored.
		games = loadGamesList();
		long currentGameID = prefs.getLong("currentGameID", 0);
		game = loadGame(currentGameID);
		searchHistory = new SearchHistory();

		// Only looks up the key views; labels, scores and touch listeners are attached later by
		// updateKeyLabels.
		findKeyViews();
	}


	// Tears down the ad view, rebuilds the whole view tree and repeats the onResume steps for
	// layout mode and preferences; loadPreferences also recreates the ad for the new layout.
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		Log.i("MainActivity", "configChanged");
		if (adView != null) {
			adLayout.removeView(adView);
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}
		setContentView(R.layout.main);
		setupViews();
		updateLayoutMode();
		loadPreferences();
	}
	
	// Pairs the two string arrays by index; the value array must be at least as long as the key
	// array, or the loop throws ArrayIndexOutOfBoundsException.
	private HashMap<String, String> buildMap(int keyArrayID, int valueArrayID) {
		HashMap<String, String> result = new HashMap<String, String>();
		
		String[] keyArray = getResources().getStringArray(keyArrayID);
		String[] valueArray = getResources().getStringArray(valueArrayID);
		for (int i = 0; i < keyArray.length; i++) {
			result.put(keyArray[i], valueArray[i]);
		}
		
		return result;
	}
	
	
	// Back with no repeat closes a shown word or hint by returning to the results, except in
	// tablet landscape. Otherwise it moves the task to the back instead of finishing the activity.
	// Other keys go to the superclass.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    	if ((	(overlayHint.getVisibility() == View.VISIBLE) |
    				(overlayButtons.getVisibility() == View.VISIBLE)) &&
    				layoutMode != LayoutMode.tabletLandscape) {
    			showResults();
    			return result;
	    	}
	        moveTaskToBack(true);
	        return result;
	    }
	    result = super.onKeyDown(keyCode, event);
	
		return result;
	}

	// Fills an ActionItem for the popups; an item whose listener is notAvailableListener is
	// disabled.
	private void configureAction(ActionItem action, String caption, String value, String title, View.OnClickListener listener) {
		action.setIcon(null);
		action.setCaption(caption);
		action.setValue(value);
		action.setTitle(title);
		action.setListener(listener);
		action.setEnabled(listener != notAvailableListener);
	}
	private void findKeyViews() {
		keyA = (FrameLayout) findViewById(R.id.key_a);
		keyB = (FrameLayout) findViewById(R.id.key_b);
		keyC = (FrameLayout) findViewById(R.id.key_c);
		keyD = (FrameLayout) findViewById(R.id.key_d);
		keyE = (FrameLayout) findViewById(R.id.key_e);
		keyF = (FrameLayout) findViewById(R.id.key_f);
		keyG = (FrameLayout) findViewById(R.id.key_g);
		keyH = (FrameLayout) findViewById(R.id.key_h);
		keyI = (FrameLayout) findViewById(R.id.key_i);
		keyJ = (FrameLayout) findViewById(R.id.key_j);
		keyK = (FrameLayout) findViewById(R.id.key_k);
		keyL = (FrameLayout) findViewById(R.id.key_l);
		keyM = (FrameLayout) findViewById(R.id.key_m);
		keyN = (FrameLayout) findViewById(R.id.key_n);
		keyO = (FrameLayout) findViewById(R.id.key_o);
		keyP = (FrameLayout) findViewById(R.id.key_p);
		keyQ = (FrameLayout) findViewById(R.id.key_q);
		keyR = (FrameLayout) findViewById(R.id.key_r);
		keyS = (FrameLayout) findViewById(R.id.key_s);
		keyT = (FrameLayout) findViewById(R.id.key_t);
		keyU = (FrameLayout) findViewById(R.id.key_u);
		keyV = (FrameLayout) findViewById(R.id.key_v);
		keyW = (FrameLayout) findViewById(R.id.key_w);
		keyX = (FrameLayout) findViewById(R.id.key_x);
		keyY = (FrameLayout) findViewById(R.id.key_y);
		keyZ = (FrameLayout) findViewById(R.id.key_z);
		keyBksp = (FrameLayout) findViewById(R.id.key_bksp);
		keyLeft = (FrameLayout) findViewById(R.id.key_left);
		keyRight = (FrameLayout) findViewById(R.id.key_right);
		keyClose = (FrameLayout) findViewById(R.id.key_close);
		
	}

	// Binds every key, attaching its tag, touch listener and current letter score, then redraws
	// the keyboard. Keys get their touch listener only here, so the keyboard does not respond
	// before the first call.
	private void updateKeyLabels() {
		bindKey(keyA, "A");
		bindKey(keyB, "B");
		bindKey(keyC, "C");
		bindKey(keyD, "D");
		bindKey(keyE, "E");
		bindKey(keyF, "F");
		bindKey(keyG, "G");
		bindKey(keyH, "H");
		bindKey(keyI, "I");
		bindKey(keyJ, "J");
		bindKey(keyK, "K");
		bindKey(keyL, "L");
		bindKey(keyM, "M");
		bindKey(keyN, "N");
		bindKey(keyO, "O");
		bindKey(keyP, "P");
		bindKey(keyQ, "Q");
		bindKey(keyR, "R");
		bindKey(keyS, "S");
		bindKey(keyT, "T");
		bindKey(keyU, "U");
		bindKey(keyV, "V");
		bindKey(keyW, "W");
		bindKey(keyX, "X");
		bindKey(keyY, "Y");
		bindKey(keyZ, "Z");
		bindKey(keyBksp, "bksp");
		bindKey(keyLeft, "left");
		bindKey(keyRight, "right");
		bindKey(keyClose, "close");

		keyboard.invalidate();
	}

	// The key's tag is the text handleKeyPress acts on: a letter, or bksp, left, right or close.
	// The score label stays blank when the game has no scores, the letter has none, or its score
	// is 0.
	private void bindKey(FrameLayout key, String letter) {
		Button b = (Button) key.findViewById(R.id.keyButton);
		b.setTag(letter);
		b.setOnTouchListener(keyTouchListener);
		TextView l = (TextView) key.findViewById(R.id.keyLetter);
		l.setText(letter);
		TextView s = (TextView) key.findViewById(R.id.keyScore);
		s.setText("");
		if (game != null) {
			if (game.getLetterScores() != null) {
				String score = game.getLetterScores().get(letter);
				if (score != null)
					if (!score.equalsIgnoreCase("0"))
						s.setText(score);
			}
		}

		// Control keys show an icon instead of a letter; the image is set here for close, left and
		// right, and backspace's image is not set here.
		if (key == keyBksp | key == keyClose | key == keyLeft | key == keyRight) {
			ImageView i = (ImageView) key.findViewById(R.id.keyImage);
			AppState.show(i);
			AppState.hide(l);
			if (key == keyClose) {
				i.setImageResource(R.drawable.mn_hide);
			} else if (key == keyLeft) {
				i.setImageResource(R.drawable.mn_left);
			} else if (key == keyRight) {
				i.setImageResource(R.drawable.mn_right);
			}
		}
	}
	// Applies one key action to whichever field has focus, falling back to the rack. A letter
	// press replaces the selection, a repeated letter goes through the variant cycle, and the
	// control keys move the cursor, delete or close.
	private void handleKeyPress(Button b1, boolean cycleChar) {
		String let = (String) b1.getTag();
		EditText edit;
		if (boardEdit.hasFocus())
			edit = boardEdit;
		else
			edit = rackEdit;
		int start = edit.getSelectionStart();
		int end = edit.getSelectionEnd();
		if (let.equals("bksp")) {
			if (start > 0) {
				String contents = edit.getText().toString();
				// Deletes the character before the cursor together with any selection: ABCD with
				// the cursor at 2 becomes ACD with the cursor at 1.
				contents = contents.substring(0, start - 1) + contents.substring(end);
				edit.setText(contents);
				edit.setSelection(start - 1);
			}
		} else if (let.equals("close")) {
			// In tablet landscape the keyboard stays on screen, so close sends the task back;
			// elsewhere it returns to the results, which hides the keyboard.
			if (layoutMode == LayoutMode.tabletLandscape)
				moveTaskToBack(true);
			else
				showResults();
		} else if (let.equals("left")) {
			if (start > 0)
				edit.setSelection(start - 1);
		} else if (let.equals("right")) {
			// Moves right only while the selection end is before the text end; with a selection
			// the cursor lands one past its start.
			if (end < edit.getText().toString().length())
				edit.setSelection(start + 1);
		} else if (cycleChar) {
			// Holding a key cycles through the accented variants of the dictionary's language
			cycleIndex += 1;
			// Only the dictionaries whose cases change let have variants. Under any other
			// dictionary the letter stays as pressed, so the repeat rewrites the same character.
			switch (game.getDictionary()) {
			case csw12:
				break;
			case danish:
				if (let.equals("A")) {
					let = nextVariant(danishAVariants);
				} else if (let.equals("O")) {
					let = nextVariant(danishOVariants);
				}
				break;
			case enable:
				break;
			case german:
	            switch (let) {
	                case "A":
	                    let = nextVariant(germanAVariants);
	                    break;
	                case "O":
	                    let = nextVariant(germanOVariants);
	                    break;
	                case "U":
	                    let = nextVariant(germanUVariants);
	                    break;
	            }
				break;
			case fise2009:
				if (let.equals("N")) {
					let = nextVariant(nVariants);
				}
				break;
			case norwegian:
				if (let.equals("A")) {
					let = nextVariant(norwegianAVariants);
				} else if (let.equals("O")) {
					let = nextVariant(norwegianOVariants);
				}
				break;
			case portuguese:
				if (let.equals("C")) {
					let = nextVariant(portugueseCVariants);
				}
				break;
			case ods4:
				break;
			case ods5:
				break;
			case ods6:
				break;
			case saol:
			case swedish:
				if (let.equals("A")) {
					let = nextVariant(swedishAVariants);
				} else if (let.equals("O")) {
					let = nextVariant(swedishOVariants);
				}
				break;
			case sowpods:
				break;
			case swl:
				break;
			case taal:
				break;
			case twl06:
				break;
			case twl98:
				break;
			case wwf:
				break;
			case zinga:
				break;
			default:
				break;
			}
			// The variant replaces the character before the cursor, which is the one written on
			// key down; with the cursor at 0 nothing changes. For german A, the first repeat
			// writes entry 1, and the next makes cycleIndex 2, which nextVariant wraps to entry 0.
			if (start > 0) {
				String contents = edit.getText().toString();
				contents = contents.substring(0, start - 1) + let + contents.substring(end);
				edit.setText(contents);
				edit.setSelection(end);
			}
		} else {
			// A fresh press restarts the cycle, so the next repeat begins at entry 1.
			cycleIndex = 0;
			edit.getText().replace(Math.min(start, end), Math.max(start, end), let);
		}
	}

	// Returns the entry at cycleIndex; when the index runs past the array, the caught exception
	// resets cycleIndex to 0 and the first entry is returned.
	private String nextVariant(String[] array) {
		String s;
		try {
			s = array[cycleIndex];
		}
		catch (Exception e) {
			cycleIndex = 0;
			s = array[cycleIndex];
		}
		return s;
	}

	// Classifies the display by comparing width and height. Only a large screen in landscape gets
	// tabletLandscape, and only then are the side pane and gradient views looked up.
	public void updateLayoutMode() {
		int orientation;
		Display display = getWindowManager().getDefaultDisplay();
		if ( display.getWidth()==display.getHeight() ) {
			orientation = Configuration.ORIENTATION_SQUARE;
		} else { 
			if(display.getWidth() < display.getHeight() ) {
		            orientation = Configuration.ORIENTATION_PORTRAIT;
		    }else { 
		    	 orientation = Configuration.ORIENTATION_LANDSCAPE;
		    }
		}
        if (largeScreen && orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutMode = LayoutMode.tabletLandscape;
			try {
				landscapeRightPane = (LinearLayout) findViewById(R.id.landscapeRightPane);
				landscapeGradientLeft = (LinearLayout) findViewById(R.id.landscapeGradientLeft);
				landscapeGradientRight = (LinearLayout) findViewById(R.id.landscapeGradientRight);
			} catch (Exception e) {
			}
		} else {
			layoutMode = LayoutMode.defaultLayout;
		}
	}

	// Pulses the vibrator for 50 ms on key presses and button actions unless haptic feedback is
	// disabled in preferences.
	private void vibrateKey() {
		if (!disableHaptic) {
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(50);
		}
	}
	
	// Builds a long toast at the top of the screen from the word's HTML markup and keeps
	// re-showing it with startToastRepeat. It then resets the screen to the results and sends the
	// task to the back, so the word stays visible over whatever comes to the front.
	public static void showWordToast(String displayWord) {
		LayoutInflater inflater = instance.getLayoutInflater();
		wordToastView = inflater.inflate(R.layout.wordtoast,
				(ViewGroup) instance.findViewById(R.layout.wordtoast));
		wordToastText = (TextView) wordToastView.findViewById(R.id.wordToastText);
		wordToastText.setText(Html.fromHtml(displayWord));
		wordToast = new Toast(instance.getApplicationContext());
		wordToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
		wordToast.setDuration(Toast.LENGTH_LONG);
		wordToast.setView(wordToastView);
        instance.startToastRepeat();
        instance.showResults();
        instance.moveTaskToBack(true);
	}
	
	// Posts message 0 five times, 1850 ms apart, each re-showing wordToast, so the fifth show
	// comes 7.4 s after the first; an exception such as an interrupt ends the loop early.
	private void startToastRepeat() {
        Thread t = new Thread() {
            public void run() {
                int wait = 5;
                for (int count=0; count < wait; count++) {
                    try {
                    	toastRepeatHandler.sendMessage(Message.obtain(toastRepeatHandler, 0));
						sleep(1850);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        };
        t.start();
    }


	// Validates a field after each edit. On the first rule broken it toasts the reason and deletes
	// the character before the cursor, taken to be the one just typed. Rules in order: only
	// letters, accented letters and ? (digits 1 to 9 and ? on a pro board); at most 12 rack
	// letters or 4 non-pro board letters; at most 2 ? in the rack.
	public void sanitizeInput(EditText edit) {
		suppressTextEvents = true;
		boolean removeChar = false;
		
		String let = edit.getText().toString().toUpperCase();
		int max = 12;
		String sEdit = getString(R.string.rackStr);
		String validChars = "A-Z\u00d1\u00c5\u00c4\u00d6\u00d8\u00c6\u00dc\u00c7";
		if (edit == boardEdit) {
			max = 4;
			sEdit = getString(R.string.boardStr);
            if (AppState.isPro) {
                validChars += "1-9" + "?";
            }
		} else {
			validChars += "?"; 
		}

        // Removing every allowed character leaves only the offending ones: rack text AB1 leaves 1,
        // so the check fails.
        if (let.replaceAll("["+validChars+"]", "").length() > 0 ) {
            removeChar = true;
            String invalidStr = getString(R.string.xEnterLettersStr, sEdit);
            if (edit == boardEdit && AppState.isPro)
                invalidStr += getString(R.string.xBoardLettersStr);
            else if (edit == rackEdit)
                invalidStr += getString(R.string.xBlankLettersStr);
            // Message pieces are joined and runs of spaces collapse into one before showing.
            showToast(invalidStr.trim().replaceAll( " +", " " ));
        }
        else
		if (let.length() > max && (edit == rackEdit || (!AppState.isPro && edit == boardEdit))) {
			removeChar = true;
			showToast(getString(R.string.xMaxLettersStr, max, sEdit));
		} else
		if (let.replaceAll("[^?]", "").length() > 2 && edit == rackEdit) {
			removeChar = true;
			showToast(getString(R.string.xMaxWildCardsStr, 2));
		}

		int start = edit.getSelectionStart();
		int end = edit.getSelectionEnd();
		// Example: rack ABC! with the cursor at 4 becomes ABC with the cursor at 3. The text is
		// written back upper-cased, and with the cursor at 0 nothing is removed.
		if (removeChar && start > 0) {
			let = let.substring(0, start - 1) + let.substring(end);
			edit.setText(let);
			edit.setSelection(start - 1);
		}
		suppressTextEvents = false;
	}
	
    // Builds the reusable notification, whose tap opens MainActivity in a new task, and fetches
    // notificationManager.
    private void createNotification() {
        notificationBuilder = new Notification.Builder(this)
        .setSmallIcon(R.drawable.notif_icon)
        .setContentTitle(appName)
        .setContentText(getString(R.string.contentStr));

        Context context = getApplicationContext();
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT); 

        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setTicker(getString(R.string.tickerStr));

        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    // Posts under the fixed notificationId 0, so each post replaces the previous one; the ongoing
    // flag follows the preference.
    private void postNotification() {
        notificationBuilder.setOngoing(ongoingNotif);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    // Creates a toast and centres its text by reaching into the default toast view's first child;
    // if that layout differs, the cast fails and the toast is returned as made.
    private static Toast makeToast(Context context, String msg, int duration)  
    {  
        Toast toast = Toast.makeText(context, msg, duration);  
        try  
        {  
            LinearLayout linearLayout = (LinearLayout)toast.getView();  
            View child = linearLayout.getChildAt(0);  
            TextView messageTextView = (TextView) child;  
            if (messageTextView != null) {
                messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);  
            }
        }  
        catch (Exception e)  
        {  
        }
        return toast;  
    } 
 
    private void showToast(String message) {
        makeToast(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }


	// Check used by startSearch. Rules are tried in order: the length limit, then allowed
	// characters, then at most 2 ? (counted for the board too); the first failure toasts its
	// message and returns false.
	private boolean isValidInput(EditText edit) {
		boolean result = false;

		String val = edit.getText().toString().toUpperCase();
		int max = 12;
		String sEdit = getString(R.string.rackStr);
		String validChars = "A-Z\u00d1\u00c5\u00c4\u00d6\u00d8\u00c6\u00dc\u00c7";
		String invalidStr = getString(R.string.xBlankLettersStr);
		if (edit == boardEdit) {
			max = 4;
			sEdit = getString(R.string.boardStr);
            if (AppState.isPro) {
                validChars += "1-9" + "?";
            }
			invalidStr = getString(R.string.xBoardLettersStr);
        }
		else
			validChars += "?";

		if (val.length() > max && (edit == rackEdit || (!AppState.isPro && edit == boardEdit))) {
			showToast(getString(R.string.xMaxLettersStr, max, sEdit));
		} else {
			val = val.replaceAll("["+validChars+"]", "");
			if (val.length() > 0 ) {
				showToast(getString(R.string.xEnterLettersStr, sEdit).trim().replaceAll( " +", " ")+invalidStr);
			} else
			if (edit.getText().toString().replaceAll("[^?]", "").length() > 2 ) {
				showToast(getString(R.string.xMaxWildCardsStr, 2));
			} else
				result = true;
		}

		return result;
	}

	// True when the active network is connected; otherwise it toasts and returns false, which
	// stops startSearch.
	protected boolean isOnline() {
		boolean result;

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			result = true;
		} else {
			showToast("No Internet Connection");
			result = false;
		}

		return result;
	}

     // Starts a search on a worker thread after several checks and preparations. It rejects an
     // empty or one-letter rack, empties a board holding only ? and digits, and lets
     // autoSetSearchType replace crossing or extending for a board under 2 characters. It then
     // pushes the old search onto the history, copies the fields into the game and a new Search,
     // and saves the game.
     private void startSearch() {
		// Start word search
		 if (isOnline() && (!disableValidation || (isValidInput(rackEdit) && isValidInput(boardEdit)))) {
			 if (rackEdit.getText().length() == 0) {
				 showToast(getString(R.string.xEnterLettersStr, getString(R.string.rackStr)) + getString(R.string.xBlankLettersStr));
			 } else {
				 // A board of only symbols, such as ?2, is empty once they are removed, so the
				 // field is cleared; the board watcher then runs again.
				 if (boardEdit.getText().toString().replaceAll("[?1-9]", "").length() == 0) {
					 boardEdit.setText("");
				 }
				 if (((game.getSearchTypeSelected() == SearchType.crossing) | (game.getSearchTypeSelected() == SearchType.extending)) & (boardEdit.getText().toString().length() < 2)) {
					 autoSetSearchType();
				 }
				 // A rack of fewer than 2 letters stops here after the toast.
				 if (rackEdit.getText().length() < 2) {
					 showToast(getString(R.string.xMinLettersStr, 2));
				 } else {
					 searchStartTime = System.currentTimeMillis();
					 hideKeyboard();
					 // The outgoing search goes onto the history stack before it is replaced; the
					 // previous-search menu item restores it from there.
					 searchHistory.appendSearch(game.getCurrentSearch());
					 game.setRackEditText(rackEdit.getText().toString().toUpperCase());
					 game.setBoardEditText(boardEdit.getText().toString().toUpperCase());
					 setTextSilently(rackEdit, game.getRackEditText());
					 setTextSilently(boardEdit, game.getBoardEditText());
					 // The new Search is built from the game after its field text was updated.
					 Search newSearch = new Search(game);
					 game.setCurrentSearch(newSearch);
					 saveGameState();
					 errorWord = "";
					 connectionError = false;
					 noWordsFound = false;
					 errorDetail = "";
					 resultCount = 0;
					 ignoreMinLength = false;
					 searchCancelled = false;

					 setSearching(true);
					 showSearchProgress();

					 searchThread = new Thread() {
						 public void run() {
							 Thread thisThread = Thread.currentThread();

							 // If the rack is shorter than minLength, minLength is 2 while
							 // findWords runs and is restored afterwards: with minLength 5 and
							 // rack ABC, saveLen becomes 5 and minLength is 2 during the call.
							 int saveLen = 0;
							 if (minLength > game.getCurrentSearch().getRack().length()) {
								 saveLen = minLength;
								 minLength = 2;
							 }
							 // findWords receives this worker's thread object and blocks the
							 // worker until it returns.
							 ArrayList<Word> newWords = RemoteService.findWords(thisThread);
							 // The saved minLength is put back even when this search was cancelled.
							 if (saveLen > 0) minLength = saveLen;
							 // errorWord is read after findWords returns. startSearch clears it
							 // beforehand, so only a failure from this search opens the error
							 // dialog, and only while this thread is still the registered one.
							 if (errorWord != null && searchThread == thisThread) {
								 if (errorWord.length() != 0) {
									 runOnUiThread(connectionErrorRunnable);
								 }
							 }
							 // Only the thread still registered in searchThread stores its words,
							 // clears searchThread and posts the finished callback. A thread that
							 // stopSearch has already unregistered finishes without touching the
							 // new search or the UI.
							 if (searchThread == thisThread) {
								 game.getCurrentSearch().setWords(newWords);
								 searchThread = null;
								 runOnUiThread(searchFinishedRunnable);
							 }
						 }
					 };
					 searchThread.start();
				 }
			 }
		 }
	}
	 // Writes text without triggering validation or the automatic search type, and moves the
	 // cursor to the end.
	 private void setTextSilently(EditText edit, String text) {
		 suppressTextEvents = true;
		 edit.setText(text);
		 edit.setSelection(text.length());
		 suppressTextEvents = false;
	}

	// Clears searchThread before interrupting, so when the worker finishes its identity check
	// fails and it neither stores words nor touches the UI.
	private void stopSearch() {
		if (searchThread != null) {
            Thread moribund = searchThread;
            searchThread = null;
            moribund.interrupt();
		}
	}
	 // Takes the last search from the history into the game and reloads the fields, sort order and
	 // search type from it.
	 private void showPreviousSearch() {
		if (!searchHistory.hasPreviousSearch()) {
			showToast(getString(R.string.noPreviousSearch));
		} else {
			Search lastSearch = searchHistory.getPreviousSearch();
			game.setCurrentSearch(lastSearch);
			loadGameState(true);
		}
	}
 	// Saves first, then lists the games by ascending ID. In delete mode, checked games leave the
 	// map and their files are deleted; saveGameState then moves to another game if the current one
 	// was removed. In select mode the chosen game is loaded with an empty history.
 	private void showGamesDialog(final boolean delete) {
		saveGameState();
		final int count = games.size();
		CharSequence[] titles = new CharSequence[count];
		final Long[] gameIDs = new Long[count];
		final boolean[] deleteGames = new boolean[count];
		int x = 0;
        List<GameIdentifier> gamesByID = new ArrayList<GameIdentifier>(games.values());
        Collections.sort(gamesByID, gameComparator);
        for (GameIdentifier game : gamesByID) {
			gameIDs[x] = game.getGameID();
			titles[x] = game.getGameDesc();
            x += 1;
        }

		Builder alert = dialogs.createBuilder(this);
		alert.setIcon(R.drawable.dialog_icon);
		if (delete) {
			alert.setTitle(R.string.menuGameDelete);
			alert.setMultiChoiceItems(titles, null, new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    deleteGames[which] = isChecked;
				}
		    });
			alert.setPositiveButton(R.string.buttonOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// deleteGames, gameIDs and titles share the sorted order, so index i refers to
					// the same game in each.
					for (int i = count - 1; i >= 0; i--) {
						if (deleteGames[i]) {
							games.remove(gameIDs[i]);
							deleteGameFile(gameIDs[i]);
						}
					}
					saveGameState();
				}
			});
		} else {
			alert.setTitle(R.string.menuGameSelect);
			alert.setItems(titles, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					game = loadGame(gameIDs[item]);
					searchHistory.clearSearchStack();
					loadGameState(false);
				}
			});
		}
		alert.setNegativeButton(R.string.buttonCancel, null);
		alert.show();
 	}
	
 	// Starts a new game carrying over the current dictionary and scoring, registers its identifier
 	// and opens the setup dialogs through resetGameView.
 	private void addGame() {
		// New Game
		Game newGame = new Game();
		newGame.setDictionary(game.getDictionary());
		newGame.setScoring(game.getScoring());
		// Assign new GameID to this game
		GameIdentifier identifier = newGame.getGameIdentifier();
		games.put(identifier.getGameID(), identifier);
		game = newGame;
		resetGameView();
	}
	
	// Empties both fields, the undo tags and the history, drops the letter scores and starts the
	// scoring, dictionary and label dialogs. The last dialog saves the game and reloads its state,
	// which fetches scores.
	private void resetGameView() {
		setTitle(R.string.menuGameAdd);
		resetFieldTags(null, null);
		rackEdit.requestFocus();
		rackEdit.setText("");
		boardEdit.setText("");
		searchHistory.clearSearchStack();
		// The scoring is chosen in the dialogs, so loadGameState fetches the scores afterwards.
		game.setLetterScores(null);
		updateKeyLabels();
		showResults();
		chooseScoring();
	}

	// Pushes the game into the views: title, keyboard scores (fetched when missing), field text,
	// search type and sort order. With loadFromSearch true, the current search's rack, board, sort
	// order and type override the game's own.
	private void loadGameState(boolean loadFromSearch) {
		setTitle(game.getGameIdentifier().getGameDesc());
		if (game.getLetterScores() == null) {
			fetchLetterScores();
		} else {
			updateKeyLabels();
		}
		setTextSilently(rackEdit, game.getRackEditText());
		setTextSilently(boardEdit, game.getBoardEditText());
		setSearchType(game.getSearchTypeSelected());
		applySortOrder(game.getSortOrderSelected(), false, false);
		resetFieldTags(null, null);

		Search search = game.getCurrentSearch();
		if (loadFromSearch) {
			game.setRackEditText(search.getRack());
			game.setBoardEditText(search.getBoard());
			setTextSilently(rackEdit, search.getRack());
			setTextSilently(boardEdit, search.getBoard());
			applySortOrder(search.getSortOrder(), false, false);
			setSearchType(search.getSearchType());
		}

		// When words exist, applySortOrder above has already sorted and shown them unless a search
		// is running.
		if (search.getWords() == null) {
			showResults();
		}
	}


	// First setup dialog: preselects the current scoring, stores each tap on the game and moves to
	// chooseDictionary on Next; it cannot be cancelled.
	private void chooseScoring() {
		final String[] scoreValues = getResources().getStringArray(R.array.scoringValues);

		int selected = 0;
		int x = scoreValues.length;
		for (int i = 0; i < x; i++) {
			if (scoreValues[i].equals(game.getScoring().toString())) {
				selected = i;
				break;
			}
		}

		Builder alert = dialogs.createBuilder(this);
		alert.setTitle(R.string.titleChooseScore);
		alert.setIcon(R.drawable.dialog_icon);
		alert.setSingleChoiceItems(R.array.scoringTypes, selected, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				game.setScoring(Scoring.parse(scoreValues[item]));
			}
		});
		alert.setCancelable(false);
		alert.setPositiveButton(R.string.buttonNext, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chooseDictionary();
			}
		});
		alert.show();
	}
	
	// Second setup dialog. The preselection is the current dictionary, replaced by a default
	// suited to the scoring, and it is written to the game and its description at once, so Next
	// without a tap keeps it.
	private void chooseDictionary() {
		final String[] dictValues = getResources().getStringArray(R.array.dictValues);

		int x = dictValues.length;
		int selected = 0;
		for (int i = 0; i < x; i++) {
			if (dictValues[i].equals(game.getDictionary().toString())) {
				selected = i;
				break;
			}
		}

		// Override dictionary to ensure suitable defaults
		switch (game.getScoring()) {
		case scrabble:
			if (game.getDictionary() == Dictionary.wwf)
				selected = containsDictionaryIndex(dictValues, Dictionary.twl06.toString());
			break;
		case wordfeud:
			// With wordfeud scoring, a dictionary listed in dictionaries (german, zinga, wwf) is
			// swapped for twl06; wwf scoring always selects wwf and wordspost always selects
			// twl06.
			if (containsDictionary(dictionaries, game.getDictionary()))
				selected = containsDictionaryIndex(dictValues, Dictionary.twl06.toString());
			break;
		case wwf:
			selected = containsDictionaryIndex(dictValues, Dictionary.wwf.toString());
			break;
		case wordspost:
			selected = containsDictionaryIndex(dictValues, Dictionary.twl06.toString());
			break;
		default:
			break;
		}

		// If a default is absent from dictValues, containsDictionaryIndex gives 0 and the first
		// entry is selected.
		Dictionary dict = Dictionary.parse(dictValues[selected]);
		game.setDictionary(dict);
		game.getGameIdentifier().setGameDesc(dictNames.get(dict.toString()));
		
		Builder alert = dialogs.createBuilder(this);

		alert.setTitle(R.string.titleChooseDictionary);
		alert.setIcon(R.drawable.dialog_icon);
		alert.setSingleChoiceItems(R.array.dictArray, selected, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				Dictionary dict = Dictionary.parse(dictValues[item]);
				game.setDictionary(dict);
				game.getGameIdentifier().setGameDesc(dictNames.get(dict.toString()));

			}
		});
		alert.setCancelable(false);
		alert.setNegativeButton(R.string.buttonBack, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chooseScoring();
			}
		});
		alert.setPositiveButton(R.string.buttonNext, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chooseGameLabel();
			}
		});
		alert.show();
	}

	// Identity search over an enum array.
	private boolean containsDictionary(Dictionary[] dicts, Dictionary dict) {
		for (int i = 0; i < dicts.length; i++) {
			if (dicts[i] == dict) return true;
		}
		return false;
	}

    // Index of the first case-insensitive match, or 0 when none matches.
    int containsDictionaryIndex(String[] arrayName, String arrayItem) {
		int len = arrayName.length;
		for (int i = 0; i < len; i++) {
			if (arrayName[i].equalsIgnoreCase(arrayItem)) {
				return i;
			}
		}
		return 0;
	}  	
	
	// Last setup dialog: an optional label replaces the dictionary-based description. OK hides the
	// input method, clears firstRun, saves and reloads the game; Back returns to chooseDictionary.
	private void chooseGameLabel() {
		final Builder alert = dialogs.createBuilder(this);
		final EditText labelEdit = new EditText(getApplicationContext());
		labelEdit.setHint(game.getGameIdentifier().getGameDesc());
		labelEdit.setTypeface(Typeface.MONOSPACE);
		labelEdit.setSingleLine();
		labelEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		labelEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		labelEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(labelEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});

	    LinearLayout.LayoutParams lp =
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    lp.setMargins(5, 0, 5, 0);
	    labelEdit.setLayoutParams(lp);
	    
	    LinearLayout layout = new LinearLayout(getApplicationContext());
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.addView(labelEdit);
	    alert.setView(layout);
		alert.setIcon(R.drawable.dialog_icon);
		alert.setTitle(R.string.gameLabelTitle);
        alert.setMessage(R.string.gameLabelMessage);

		alert.setCancelable(false);
		alert.setNegativeButton(R.string.buttonBack, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(labelEdit.getApplicationWindowToken(), 0);
				chooseDictionary();
			}
		});
		alert.setPositiveButton(R.string.buttonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(labelEdit.getApplicationWindowToken(), 0);
				if (labelEdit.getText() != null) {
					if (labelEdit.getText().toString().length() > 0) {
						game.getGameIdentifier().setGameDesc(labelEdit.getText().toString());
					}
				}
				firstRun = false;
				saveGameState();
				loadGameState(false);
			}});
		try {
			final AlertDialog a1 = alert.create();
			// When the label field gains focus, the dialog window asks for the input method to
			// stay visible.
			labelEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) { 
				        a1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			a1.show();
		} catch (BadTokenException e) {}
		leavingApp = false;
	}	
	// Records the first visible row and its pixel offset on the current search, so showWords can
	// restore the list position after the list was hidden.
	private static void saveScrollPosition() {
		game.getCurrentSearch().setWordsIndex(wordsList.getFirstVisiblePosition());
		View v = wordsList.getChildAt(0);
        game.getCurrentSearch().setWordsTop((v != null) ? v.getTop() : 0);
	}

	// Shows a chosen word over the screen with back and play buttons, hiding the search controls
	// and the list; the scroll position is saved first because the list is hidden.
	public static void showOverlay(String displayWord) {
		saveScrollPosition();
		// Without this click listener, a tap on the overlay only hides the controls, so the word
		// view stays until back or play.
		overlay.setOnClickListener(null);
		AppState.show(overlayButtons);
		AppState.show(overlayWord);
		MainActivity.displayWord = displayWord;
		overlayWord.setText(Html.fromHtml(displayWord));
		AppState.hide(overlayHint);
		AppState.hide(searchLayout);
		AppState.hide(wordsList);
		AppState.hide(actionBarCompat);
	}

    // Error dialog after a failed search; connectionError selects the title and message. Retry
    // returns to the results without searching again, and the other button mails the error
    // details.
    private void showSearchError() {
		Builder alert = dialogs.createBuilder(this);

		alert.setIcon(R.drawable.dialog_icon);
		if (connectionError) {
			alert.setTitle(R.string.connectionTitle);
			alert.setMessage(getString(R.string.connectionMessage) + getString(R.string.retryMessage));
		} else {
			alert.setTitle(R.string.oopsTitle);
			alert.setMessage(getString(R.string.oopsMessage) + getString(R.string.retryMessage));
		}
		alert.setCancelable(false);
		alert.setPositiveButton(R.string.buttonRetry, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				showResults();
			}
		});
		alert.setNegativeButton(R.string.buttonEmail, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				sendEmail(appName + " Error");
			}
		});
		try {
			alert.show();
		} catch (BadTokenException e) {}
	}
	
	// Opens a mail chooser addressed to the address in resources. The body includes errorWord and
	// errorDetail when a search failed, and otherwise only the version and detail.
	private void sendEmail(String subject) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string._email) });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		String body;
		if (errorWord.length() > 0) {
			body = getString(R.string.xEmailError, versionName, errorWord, errorDetail);
		} else {
			body = getString(R.string.xEmail, versionName, errorDetail);
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		startActivity(Intent.createChooser(emailIntent, "Email Developer"));
	}

	// Switches the search button between start and cancel and makes the clear buttons unclickable
	// while a search runs.
	private void setSearching(boolean searching) {
		clearLettersButton.setClickable(!searching);
		clearBoardButton.setClickable(!searching);
		if (searching) {
			searchButton.setOnClickListener(cancelSearchListener);
			searchButton.setText(R.string.cancelButtonStr);
		} else {
			searchButton.setOnClickListener(searchListener);
			searchButton.setText(R.string.searchButtonStr);
		}
	}
	
	// Picks the type from the board length: empty gives rackonly, and 1 to 4 characters give
	// crossing. 5 or more give extending on pro installs and leave the type unchanged otherwise.
	// On pro installs any ? or digit then forces extending, so board A?B becomes crossing and then
	// extending.
	private void autoSetSearchType() {
		int len = boardEdit.getText().toString().length();

        if (len == 0) {
            setSearchType(SearchType.rackonly);
        } else if (len < 5) {
            setSearchType(SearchType.crossing);
        } else if (AppState.isPro) {
            setSearchType(SearchType.extending);
        }

        if (AppState.isPro && boardEdit.getText().toString().replaceAll("[^?1-9]", "").length() > 0) {
            setSearchType(SearchType.extending);
        }
	}

	// Stores the type on the game and labels the button; prefix and suffix have labels but no
	// popup entry.
	private void setSearchType(SearchType st) {
		game.setSearchTypeSelected(st);
		switch(game.getSearchTypeSelected()) {
		case rackonly:
			searchTypeButton.setText(getString(R.string.rackOnly));
			break;
		case crossing:
			searchTypeButton.setText(getString(R.string.crossing));
			break;
		case extending:
			searchTypeButton.setText(getString(R.string.extending));
			break;
		case prefix:
			searchTypeButton.setText(getString(R.string.prefix));
			break;
		case suffix:
			searchTypeButton.setText(getString(R.string.suffix));
			break;
		default:
			break;
		}
	}

	// User-driven sort change, which also resets the scroll position to the top.
	private void setSortOrder(SortOrder so, boolean alternateGrouping) {
		applySortOrder(so, alternateGrouping, true);
	}

	// Stores the order on the game and the current search and decides alternate grouping. It
	// toggles grouping when asked; otherwise grouping is on only for a non-rackonly search with a
	// non-empty board sorted by length or board. Words are re-sorted and shown at once unless a
	// search is running.
	private void applySortOrder(SortOrder so, boolean alternateGrouping, boolean reset) {
		game.setSortOrderSelected(so);
		Search currentSearch = game.getCurrentSearch();
		if (reset) {
			currentSearch.setWordsIndex(0);
			currentSearch.setWordsTop(0);
		}
	
		currentSearch.setSortOrder(so);
		if (alternateGrouping) {
			useAlternateGrouping = !useAlternateGrouping;
		} else {
			// The non-short-circuit & evaluates every part, so getBoard() is called even for
			// rackonly searches.
			useAlternateGrouping = (currentSearch.getSearchType() != SearchType.rackonly)
					& ((so == SortOrder.length) | (so == SortOrder.board)) & (currentSearch.getBoard().length() != 0);
		}

		sortOrderButton.setText(sortOrderNames[currentSearch.getSortOrder().getIndex()]);

		if ((currentSearch.getWords() != null) & (searchThread == null)) {
			sortWords();
		}
	}

	// Sorts the current search's list in place with the comparator for its order and redisplays
	// it. first and second share positionComparator, last and secondLast share endComparator, and
	// board and blank share boardComparator.
	private void sortWords() {
		Search currentSearch = game.getCurrentSearch();
		switch (currentSearch.getSortOrder()) {
		case length:
			Collections.sort(currentSearch.getWords(), groupComparator);
			break;
		case score:
			Collections.sort(currentSearch.getWords(), scoreComparator);
			break;
		case first:
		case second:
			Collections.sort(currentSearch.getWords(), positionComparator);
			break;
		case last:
		case secondLast:
			Collections.sort(currentSearch.getWords(), endComparator);
			break;
		case board:
		case blank:
			Collections.sort(currentSearch.getWords(), boardComparator);
			break;
        default:
            break;
		}

		showWords();
	}

	// Right-aligns s with spaces to at least width characters: padLeft("CAT", 5) gives two spaces
	// then CAT, and longer strings come back unchanged.
	public static String padLeft(String s, int width) {
		return String.format("%" + width + "s", s);
	}	

	// Displays the current search's words, normally hiding those shorter than minLength. Filtering
	// works on a clone, so the stored list keeps all words and a later tap on the empty message
	// can show them through ignoreMinLength.
	private void showWords() {
		AppState.hide(progress);
		AppState.hide(statusText);
		hideKeyboard();
		dialogs.refreshOptionsMenu(instance);
		AppState.show(wordsList);
		Search search = game.getCurrentSearch();
		if (!ignoreMinLength) {
			// The shallow clone shares the Word objects but not the list, so removing from it
			// leaves search.getWords() intact.
			@SuppressWarnings("unchecked")
            ArrayList<Word> filteredWords = (ArrayList<Word>) search.getWords().clone();
			Iterator<Word> iterator = filteredWords.iterator();
			while (iterator.hasNext()) {
				Word word = iterator.next();
				int len = word.getWord().length();
				if (len < minLength) {
					iterator.remove();
				}
			}
			// Example: minLength 5 with results of only 3 and 4 letters leaves nothing, so the
			// message invites a tap. The tap removes its own listener, sets ignoreMinLength and
			// redisplays every word.
			if (filteredWords.isEmpty()) {
				AppState.show(statusText);
				AppState.hide(wordsList);
				statusText.setText(getString(R.string.noWordsFound) + "\n" + getString(R.string.betweenLengthPrefs));
				statusText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						statusText.setOnClickListener(null);
						ignoreMinLength = true;
						showWords();
					}
				});
				return;
			}
			else {
				wordsAdapter = new WordsListAdapter(getApplicationContext(), filteredWords, search);
            }
		} else {
			wordsAdapter = new WordsListAdapter(getApplicationContext(), search.getWords(), search);
		}
		try {
			wordsList.setAdapter(wordsAdapter);
		} catch (OutOfMemoryError e) {
			// Running out of memory while binding drops the whole result list and shows a status
			// message instead.
			search.setWords(null);
			System.gc();
			showResults();
			statusText.setText("Not Enough Memory Available\n(reduce max words preference)");
		} catch (Exception e) {
			showResults();
		}
		// Restores the position saved by saveScrollPosition, or the top after a sort change.
		wordsList.setSelectionFromTop(search.getWordsIndex(), search.getWordsTop());
	}
	
	// Clear-button logic. A null button clears both fields without undo. A clear button first
	// tries to restore its field's saved value and otherwise clears the field while saving an undo
	// value. In debug mode a full clear fills the rack with 7 random letters.
	private void clearFields(Button b) {
		vibrateKey();
		
		if (b == null) {
			clearField(boardEdit, b);
			clearField(rackEdit, b);
			rackEdit.requestFocus();
			showKeyboard(rackEdit);
		}
		if (b == clearBoardButton) {
			if (!restoreField(boardEdit, b)) {
				clearField(boardEdit, b);
			}
			boardEdit.requestFocus();
			showKeyboard(boardEdit);
		}
		if (b == clearLettersButton) {
			if (!restoreField(rackEdit, b)) {
				clearField(rackEdit, b);
			}
			rackEdit.requestFocus();
			showKeyboard(rackEdit);
		}
		if ((b == null) & debugMode) {
			// Test letters
			rackEdit.setText(randomLetters(7));
		}
	}


	// The old text is saved in the tag and the button relabelled Undo only for a button press on
	// non-empty text. The watcher's tag reset runs only for non-empty text, so the emptied field
	// keeps this undo value.
	private void clearField(EditText edit, Button b) {
		String s = edit.getText().toString();
		if (b != null && s.length() > 0) {
			b.setText(R.string.buttonUndo);
			edit.setTag(s);
		}
		edit.setText("");
	}

	// Restores the saved text when there is one and resets the tag and label, so one undo is
	// possible per clear.
	private boolean restoreField(EditText edit, Button b) {
		boolean result;
		if (edit.getTag() != null && edit.getTag().toString().length() > 0) {
			edit.setText(edit.getTag().toString());
			resetFieldTags(edit, b);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	// Null arguments reset both fields and both buttons.
	private void resetFieldTags(EditText edit, Button b) {
		if (edit != null) {
			edit.setTag("");
		} else {
			rackEdit.setTag("");
			boardEdit.setTag("");
		}
		if (b != null) {
			b.setText(R.string.buttonClear);
		} else {
			clearLettersButton.setText(R.string.buttonClear);
			clearBoardButton.setText(R.string.buttonClear);
		}
	}
		
	// Prepares the screen for typing. It saves the list position and hides progress, list and
	// status (the latter two except in tablet landscape), the ads and the overlay. It then records
	// the focused field and shows the built-in keyboard or forces the system input method, as the
	// keyboard preference says.
	private void showKeyboard(EditText edit) {
		saveScrollPosition();

		AppState.hide(progress);
		if (layoutMode != LayoutMode.tabletLandscape) {
			AppState.hide(wordsList);
			AppState.hide(statusText);
		}
		AppState.hide(adLayout);
		hideOverlay();

		focusedEdit = (boardEdit.hasFocus()) ? boardEdit : rackEdit;
		if (qwertyKeyboard) {
			AppState.show(keyboard);
		} else {
			AppState.hide(keyboard);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
		}
	}
	
	// Hides the built-in keyboard and hint outside tablet landscape, shows the ad area again and
	// dismisses the system input method for both fields.
	private void hideKeyboard() {
		if (layoutMode != LayoutMode.tabletLandscape) {
			AppState.hide(keyboard);
			AppState.hide(overlayHint);
		}
		AppState.show(adLayout);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rackEdit.getApplicationWindowToken(), 0);
		imm.hideSoftInputFromWindow(boardEdit.getApplicationWindowToken(), 0);
	}
	
	// Debug helper: one random vowel followed by chars - 1 random capitals.
	private String randomLetters(int chars) {
		String s = "";
		char[] vowels = new char[] { 'A', 'E', 'I', 'O', 'U' };
		for (int i = 0; i < 1; i++) {
			Random r = new Random();
			s += Character.toString(vowels[r.nextInt(vowels.length)]);
		}
		for (int i = 0; i < chars - 1; i++) {
			// nextInt(25) gives 0 to 24, so the codes run from 65 to 89, the letters A through Y.
			int x = new Random().nextInt(25) + 65;
			char c = (char) x;
			s += Character.toString(c);
		}
		return s;
	}

	// Replaces the status text and list with the progress indicator.
	private void showSearchProgress() {
		AppState.hide(statusText);
		AppState.hide(wordsList);
		AppState.show(progress);
	}

	// Central refresh of the main pane. It resets the search button, shows the idle status text
	// and search controls, and closes the overlay and the keyboard outside tablet landscape. It
	// then shows progress while a search is registered, or the words when results exist and no
	// search is running.
	final void showResults() {
		setSearching(searchThread != null);
		statusText.setText(R.string.resetStr);
		AppState.show(statusText);
		AppState.show(searchLayout);
		AppState.hide(wordsList);
		AppState.hide(progress);
		hideOverlay();
		dialogs.refreshOptionsMenu(instance); 			
		if (layoutMode != LayoutMode.tabletLandscape) {
			AppState.hide(overlayHint);
			AppState.hide(overlayButtons);
			AppState.hide(overlayWord);
			if (qwertyKeyboard) AppState.hide(keyboard);
		}
		if (searchThread != null) {
			showSearchProgress();
		}
		if ((game.getCurrentSearch().getWords() != null) & (searchThread == null)) {
			showWords();
		}
	}
	// Returns the overlay to its hint state and reinstalls the click listener that showOverlay
	// removed.
	private void hideOverlay() {
		AppState.show(overlayHint);
		AppState.show(actionBarCompat);
		overlay.setOnClickListener(overlayCloseListener);
		AppState.hide(overlayWord);
		AppState.hide(overlayButtons);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// On API 11 and later, the previous-search item is visible only when the history holds a
		// search.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			menu.findItem(R.id.previousSearch).setVisible(searchHistory.hasPreviousSearch());
		}
		return super.onPrepareOptionsMenu(menu);
	}

	// Dispatches menu items; those that open another screen set leavingApp first, so onPause posts
	// no notification. Adding a game saves the current one before creating the new one.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.preferences) {
			leavingApp = true;
			hideKeyboard();
			Intent settingsActivity = new Intent(getApplicationContext(),
					PreferencesActivity.class);
			startActivity(settingsActivity);
		} else if (item.getItemId() == R.id.wordJudge) {
			showWordJudge();
		} else if (item.getItemId() == R.id.gameList) {
			showGamesDialog(false);
		} else if (item.getItemId() == R.id.previousSearch) {
			showPreviousSearch();
		} else if (item.getItemId() == R.id.addGame) {
			saveGameState();
			addGame();
		} else if (item.getItemId() == R.id.deleteGame) {
			showGamesDialog(true);
		} else if (item.getItemId() == R.id.help) {
			openHelp();
		} else if (item.getItemId() == R.id.email) {
			String title = appName + " " + versionName;
			sendEmail(title);
		} else if (item.getItemId() == R.id.exit) {
			leavingApp = true;
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	// Shows the bundled release notes in a WebView, or a reinstall message when the WebView
	// database is unavailable; on a first run its OK starts the new-game setup dialogs.
	protected void showWhatsNew(Context context) {
		Builder alert = dialogs.createBuilder(this);

        alert.setIcon(R.drawable.dialog_icon);
		alert.setTitle(R.string.whatsNewTitle);
		WebViewDatabase webViewDB = WebViewDatabase.getInstance(context);
		if (webViewDB != null) {
			WebView whatsNew = new WebView(context);
			whatsNew.loadUrl("file:///android_asset/whatsNew.htm");
			alert.setView(whatsNew);
		} else {
			alert.setMessage(resources.getString(R.string.xFailReinstall, resources.getString(R.string.whatsNewTitle)));
		}

		alert.setCancelable(false);

        alert.setPositiveButton(R.string.buttonOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (firstRun) {
					resetGameView();
				}
			}
		});

		try {
			alert.show();
		} catch (BadTokenException e) {}
	}
	private void openHelp() {
		Uri uri = Uri.parse("http://www.word-game-tools.example/help/");
		leavingApp = true;
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}	

    // Destroys the ad view when the activity is finishing and schedules the notification unless
    // the user left deliberately. It then hides the keyboard and saves the game.
    @Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			if (adLayout != null) {
				if (adView != null) {
					Log.i("Ads",  "Destroying AdView");
					adLayout.removeView(adView);
					adView.removeAllViews();
					adView.destroy();
				}
			}
		}
		if (!leavingApp) {
			if (showInNotif) {
				// The notification is posted after a 1 s delay on a background thread. onResume
				// cancels notifications and interrupts this thread, which then posts nothing.
				notifyThread = new Thread() {
					public void run() {
						try {
							createNotification();
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							return;
						}
                        if (notificationBuilder != null) {
                            postNotification();
						}
					}
				};
				notifyThread.start();
			}
		}
		
		hideKeyboard();
		saveGameState();
	}

	// Clears notifications and any pending notification thread and reads the installed version for
	// the migration and update checks. It then runs updateLayoutMode, loadPreferences and
	// showResults in that order, since loadPreferences uses layoutMode when it builds the ad.
	@Override
	protected void onResume() {
		super.onResume();
		leavingApp = false;
		if (notificationManager == null) {
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		}
		notificationManager.cancelAll();
		if (notifyThread != null) {
			Thread moribund = notifyThread;
			notifyThread = null;
			moribund.interrupt();
		}
		
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
		}
		
		updateLayoutMode();
		loadPreferences();
		showResults();
	}
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	// Persists the current game. If its ID is missing from the map, for example after it was
	// deleted, it first switches to a new game when none is left, or else to whichever ID the map
	// iterator yields first. It then stores the current ID, dictionary and scoring in preferences,
	// copies field text and scroll position into the game, and writes the game and the map on
	// background threads.
	final void saveGameState() {
		if (!games.containsKey(game.getGameIdentifier().getGameID())) {
			if (games.size() == 0) {
				addGame();
			}
			else {
                Collection<Long> col = games.keySet();
        	    Iterator<Long> itr = col.iterator();
        		game = loadGame(itr.next());
        		loadGameState(false);
			}
		}

		ensureEditor();
		prefsEditor.putLong("currentGameID", game.getGameIdentifier().getGameID());
		prefsEditor.putString(getString(R.string._dictionary), game.getDictionary().toString());
		prefsEditor.putString(getString(R.string._scoreType), game.getScoring().toString());
		prefsEditor.putBoolean("firstRun", false);
		prefsEditor.commit();
		game.setRackEditText(rackEdit.getText().toString().toUpperCase());
		game.setBoardEditText(boardEdit.getText().toString().toUpperCase());
		saveScrollPosition();
		saveGame(game);
		saveGamesList();
	}
	
	// Applies the XML preference defaults (false keeps values already stored) and caches the
	// default preferences.
	private void ensurePrefs() {
		if (prefs == null) {
			PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
			prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		}
	}

	private void ensureEditor() {
		if (prefsEditor == null) {
			if (prefs == null) ensurePrefs();
			prefsEditor = prefs.edit();
		}
	}

	// Reads the global preferences into the statics and the current game, then applies non-pro
	// limits, version migrations, the update check, the full-screen flags and ads. The stored
	// dictionary and scoring are applied to the game, and saveGameState writes them back from the
	// game.
	private void loadPreferences() {
		ensurePrefs();
		ensureEditor();

		String dictionary = prefs.getString(getString(R.string._dictionary), Dictionary.twl06.toString());
		game.setDictionary(Dictionary.parse(dictionary));

		String desc = game.getGameIdentifier().getGameDesc();
		// A description that is null or equals some dictionary display name counts as automatic
		// and follows the dictionary; a custom label is kept.
		if (desc == null || dictNames.containsValue(desc)) {
			game.getGameIdentifier().setGameDesc(dictNames.get(dictionary));
		}
		games.put(game.getGameIdentifier().getGameID(), game.getGameIdentifier());
		
		String scoring = prefs.getString(getString(R.string._scoreType), Scoring.scrabble.toString());
		game.setScoring(Scoring.parse(scoring));
		
		// A requested reset drops results and history and refetches letter scores before the game
		// state is shown.
		if (resetRequested) {
			game.getCurrentSearch().setWords(null);
			searchHistory.clearSearchStack();
			fetchLetterScores();
		}
		loadGameState(false);
		
		// firstRun is read after loadGameState, so the stored value is what the what's-new dialog
		// below sees.
		firstRun = prefs.getBoolean("firstRun", firstRun);
		showInNotif = prefs.getBoolean(getString(R.string._showInNotif), showInNotif);
		ongoingNotif = prefs.getBoolean(getString(R.string._ongoingNotif), ongoingNotif);
		blankColour = prefs.getString(getString(R.string._blankColour), blankColour);
		boardColour = prefs.getString(getString(R.string._boardColour), boardColour);
		extendableColour = prefs.getString(getString(R.string._extendableColour), extendableColour);
		showSuggestion = prefs.getBoolean(getString(R.string._showSuggestion), showSuggestion);
		disableValidation = prefs.getBoolean(getString(R.string._disableValidation), disableValidation);
		disableCapsLock = prefs.getBoolean(getString(R.string._disableCapsLock), disableCapsLock);
		disableHaptic = prefs.getBoolean(getString(R.string._disableHaptic), disableHaptic);
		includeExtending = prefs.getBoolean(getString(R.string._includeExtending), includeExtending);
		includeStandalone = prefs.getBoolean(getString(R.string._includeStandalone), includeStandalone);
		// These list preferences store numbers as strings, so they are parsed here; a non-numeric
		// value throws NumberFormatException.
		maxWords = Integer.parseInt(prefs.getString(getString(R.string._maxWords), Integer.toString(maxWords)));
		minLength = Integer.parseInt(prefs.getString(getString(R.string._minLength), Integer.toString(minLength)));
		maxLength = Integer.parseInt(prefs.getString(getString(R.string._maxLength), Integer.toString(maxLength)));
		autoSearchType = prefs.getBoolean(getString(R.string._autoSearchType), autoSearchType);
		hideStatusBar = prefs.getBoolean(getString(R.string._hideStatusBar), hideStatusBar);
		// Any keyboard value other than qwerty selects the system input method.
		qwertyKeyboard = prefs.getString(getString(R.string._keyboard), "qwerty").equals("qwerty");
		secondarySort = SecondarySort.parse(prefs.getString(getString(R.string._secondarySort), secondarySort.toString()));

		// Non-pro limits are written back to preferences, and the pro-only board buttons are
		// greyed and redirected to notAvailableListener; a stored maxWords of 250, for example,
		// becomes 100.
		if (!AppState.isPro) {
			if (maxWords > 100 | maxWords == 0) {
				maxWords = 100;
				prefsEditor.putString(getString(R.string._maxWords), Integer.toString(maxWords));
			}
			if (maxLength > 7 | maxLength == 0) {
				maxLength = 7;
				prefsEditor.putString(getString(R.string._maxLength), Integer.toString(maxLength));
			}
			if (minLength > 7 | minLength == 0) {
				minLength = 7;
				prefsEditor.putString(getString(R.string._minLength), Integer.toString(minLength));
			}
			includeExtending = false;
			prefsEditor.putBoolean(getString(R.string._includeExtending), includeExtending);
			includeStandalone = false;
			prefsEditor.putBoolean(getString(R.string._includeStandalone), includeStandalone);
			prefsEditor.commit();
			doubleBoardButton.setTextColor(Color.GRAY);
			doubleBoardButton.setOnClickListener(notAvailableListener);
			tripleBoardButton.setTextColor(Color.GRAY);
			tripleBoardButton.setOnClickListener(notAvailableListener);
			blankBoardButton.setTextColor(Color.GRAY);
			blankBoardButton.setOnClickListener(notAvailableListener);
		}

		if (disableCapsLock) {
			rackEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			boardEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		} else {
			rackEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			boardEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}

		int oldVersion = prefs.getInt(getString(R.string._versionCode), 0);
		// Runs when no version is stored, when it differs from the installed one, or in debug
		// mode; it records the current version and ends with the what's-new dialog.
		if ((oldVersion == 0) | (oldVersion != versionCode) | debugMode) {
			prefsEditor.putString(getString(R.string._versionName), versionName);
			prefsEditor.putInt(getString(R.string._versionCode), versionCode);
			// Migrations for stored version codes below 218: renamed dictionaries, colour
			// preferences derived from the older on/off highlight settings, and the status-bar
			// option below API 9. They also convert the index-based scoring value and remove
			// per-field keys that games now hold.
			if ((oldVersion < 218) | debugMode) {
				// Dictionary.parse already turned twl into twl06 through its fallback; this writes
				// the new name back to preferences.
				if (dictionary.toString().equalsIgnoreCase("twl")) {
					game.setDictionary(Dictionary.twl06);
					prefsEditor.putString(getString(R.string._dictionary), game.getDictionary().toString());
				}
				if (game.getDictionary() == Dictionary.swl) {
					game.setDictionary(Dictionary.taal);
					prefsEditor.putString(getString(R.string._dictionary), game.getDictionary().toString());
				}
				if (game.getDictionary() == Dictionary.swedish) {
					game.setDictionary(Dictionary.saol);
					prefsEditor.putString(getString(R.string._dictionary), game.getDictionary().toString());
				}

				if (blankColour == null) {
					boolean highlightBlank = prefs.getBoolean("highlightBlank", true);
					String[] blankArray = getResources().getStringArray(R.array.blankColourValues);
					// With highlighting on, the second colour value is used, otherwise the first;
					// the same holds for the board colour below.
					if (highlightBlank) {
						blankColour = blankArray[1];
					} else {
						blankColour = blankArray[0];
					}
					prefsEditor.putString(getString(R.string._blankColour), blankColour);
				}
				if (boardColour == null) {
					boolean highlightBoard = prefs.getBoolean("highlightBoard", true);
					String[] boardArray = getResources().getStringArray(R.array.boardColourValues);
					if (highlightBoard) {
						boardColour = boardArray[1];
					} else {
						boardColour = boardArray[0];
					}
					prefsEditor.putString(getString(R.string._boardColour), boardColour);
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
					hideStatusBar = false;
					prefsEditor.putBoolean(getString(R.string._hideStatusBar), hideStatusBar);
				}
				String oldVal = prefs.getString("scoring", "");
				if (oldVal.length() > 0) {
					// Migrate the old index-based "scoring" preference
					String[] oldScoring = new String[]{ "none", "scrabble", "wordfeud", "wwf", "wordspost" };
					try {
						// The stored number indexes oldScoring, so 2 selects wordfeud; a
						// non-numeric or out-of-range value keeps the current scoring.
						int oldIndex = Integer.parseInt(oldVal);
						game.setScoring(Scoring.parse(oldScoring[oldIndex]));
					} catch (Exception e) {}
					prefsEditor.putString(getString(R.string._scoreType), game.getScoring().toString());
					fetchLetterScores();
						
					prefsEditor.remove("scoring");
				}
				prefsEditor.remove("letters");
				prefsEditor.remove("board");
				prefsEditor.remove("searchLetters");
				prefsEditor.remove("searchBoard");
				prefsEditor.remove("searchType");
				prefsEditor.remove("sortOrder");
				prefsEditor.remove("index");
				prefsEditor.remove("top");

			}
			// Below 221: the extendable colour defaults to the second value, and every saved game
			// but the current one leaves the map and storage.
			if (oldVersion < 221) {
				if (extendableColour== null) {
					extendableColour = getResources().getStringArray(R.array.extendableColourValues)[1];
					prefsEditor.putString(getString(R.string._extendableColour), extendableColour);
				}
				// Purge all saved games bar current game
				for (Map.Entry<Long, GameIdentifier> entry : games.entrySet()) {
        		    long gameID = entry.getKey();
    				if (gameID != game.getGameIdentifier().getGameID()) {
    					// Removing from a ConcurrentHashMap while iterating its entry set is
    					// allowed; its iterators do not throw ConcurrentModificationException.
    					games.remove(gameID);
    					deleteGameFile(gameID);
    				}
        		}
			}
			prefsEditor.commit();
			showWhatsNew(this);
		}
		// Once one check has completed, versionChecked makes later calls in this process skip the
		// lookup.
		checkForUpdate();

		// The full-screen and force-not-full-screen flags are set as a pair, so the current
		// preference decides.
		if (hideStatusBar) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (!AppState.isPro) {
			createAdView();
		}
	}
	
	// Fetches letter scores on a worker and stores them on the game. When this is still the latest
	// worker and a map came back, it asks keyboardHandler to relabel the keys.
	public void fetchLetterScores() {
		resetRequested = false;
		letterScoresThread = new Thread() {
			public void run() {
				Thread thisThread = Thread.currentThread();
				ConcurrentHashMap<String, String> letterValues = RemoteService.fetchLetterValues();
				// The game written here is whichever one is current when the fetch returns.
				game.setLetterScores(letterValues);
				if (thisThread == letterScoresThread) {
					letterScoresThread = null;
					if (letterValues != null) {
						keyboardHandler.sendEmptyMessage(0);
					}
				}
			}
		};
		letterScoresThread.start();
	}

	// Dialog for checking one word; Check passes the upper-cased text to judgeWord.
	private void showWordJudge() {
		final Builder alert = dialogs.createBuilder(this);
		final EditText judgeEdit = new EditText(getApplicationContext());
		judgeEdit.setHint(R.string.wordJudgeHint);
		judgeEdit.setTypeface(Typeface.MONOSPACE);
		if (disableCapsLock) {
		    judgeEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		} else {
			judgeEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}
		judgeEdit.setSingleLine();
		judgeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		judgeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(judgeEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});

	    LinearLayout.LayoutParams lp =
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    lp.setMargins(5, 0, 5, 0);
	    judgeEdit.setLayoutParams(lp);
	    LinearLayout layout = new LinearLayout(getApplicationContext());
	    layout.setOrientation(LinearLayout.HORIZONTAL);
	    layout.addView(judgeEdit);
	    alert.setView(layout);

		alert.setIcon(R.drawable.dialog_icon);
		alert.setTitle(R.string.menuWordJudge);
        alert.setMessage(R.string.wordJudgeMessage);

		alert.setPositiveButton(R.string.buttonCheck, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				judgeWord(judgeEdit.getText().toString().toUpperCase());
			}
		});
		try {
			final AlertDialog a1 = alert.create();
			judgeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) { 
				        a1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			a1.show();
		} catch (BadTokenException e) {}
		leavingApp = false;
	}

	// Opens LookupActivity as a search intent with the lower-cased word and judge mode on.
	public void judgeWord(String lookupWord) {
		Intent lookupActivity = new Intent(getApplicationContext(), LookupActivity.class);
		leavingApp = true;
		lookupActivity.setAction(Intent.ACTION_SEARCH);
		lookupActivity.putExtra(SearchManager.QUERY, lookupWord.toLowerCase());
		lookupActivity.putExtra("judge", true);
		lookupActivity.putExtra("lang", "en");
		startActivity(lookupActivity);
	}

	// Runs the version lookup on a worker; -1 from fetchVersionCode is treated as no answer and
	// raises no dialog.
	private void checkForUpdate() {
		if (!versionChecked) {
			versionThread = new Thread() {
				public void run() {
					Thread thisThread = Thread.currentThread();
					latestVersionCode = RemoteService.fetchVersionCode(getApplicationContext());
					if (thisThread == versionThread) {
						versionThread = null;
						versionChecked = true;
						if ((latestVersionCode != -1) & (latestVersionCode > versionCode)) {
							updateHandler.sendEmptyMessage(0);
						}
					}
				}
			};
			versionThread.start();
		}
	}

	// Opens the store page for this package; when no app can handle the link, a toast says so.
	private void openMarket() {
		leavingApp = true;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppState.packageName));
		try {
			startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			showToast("Android Market not installed");
		}
	}

	// Serializes the game on a background thread to a private file named Game_ plus its ID; errors
	// only print a stack trace.
	private void saveGame(final Game game) {
		Thread saveGame = new Thread() {
			public void run() {
				String fileName = "Game_" + Long.toString(game.getGameIdentifier().getGameID());
				try {
					FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(game);
					oos.close();
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
		};
		saveGame.start();
	}

	// Deletes the file Game_ plus the ID on a background thread.
	private void deleteGameFile(final long gameID) {
		Thread deleteGame = new Thread() {
			public void run() {
				String fileName = "Game_" + Long.toString(gameID);
				deleteFile(fileName);
			}
		};
		deleteGame.start();
	}

	// Reads the file Game_ plus the ID. On any caught failure the file and map entry are removed
	// and a fresh Game is used. A missing description is filled from the dictionary name, and the
	// identifier is put into games under its own ID.
	private Game loadGame(long gameID) {
		Game game = null;
		try {
			FileInputStream fis = openFileInput("Game_" + Long.toString(gameID));
			ObjectInputStream ois = new ObjectInputStream(fis);
			game = (Game) ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        if (game == null) {
			deleteGameFile(gameID);
			games.remove(gameID);
			game = new Game();
		}
		GameIdentifier identifier = game.getGameIdentifier();
		if (identifier.getGameDesc() == null) {
			identifier.setGameDesc(dictNames.get(game.getDictionary().toString()));
		}
		games.put(identifier.getGameID(), identifier);

		return game;
	}

	// Writes the whole games map to the private file GamesList on a background thread.
	private void saveGamesList() {
		Thread saveGameList = new Thread() {
			public void run() {
				try {
					FileOutputStream fos = openFileOutput("GamesList", Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(games);
					oos.close();
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
		};
		saveGameList.start();
	}

	// Returns the stored map, or an empty one when the file is missing or unreadable.
	private ConcurrentHashMap<Long, GameIdentifier> loadGamesList() {
		ConcurrentHashMap<Long, GameIdentifier> list = new ConcurrentHashMap<Long, GameIdentifier>();
		try {
			FileInputStream fis = openFileInput("GamesList");
			ObjectInputStream ois = new ObjectInputStream(fis);
			list = (ConcurrentHashMap<Long, GameIdentifier>) ois.readObject();
			ois.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return list;
	}
    

	// Builds the ad view once per layout when an ad area exists and the install is not pro:
	// leaderboard size on large screens outside tablet landscape, banner otherwise. The layout is
	// emptied before adding, and the load is posted through adHandler.
	private void createAdView() {
		boolean isPro = AppState.isPro;
		if (!((adLayout == null) | isPro)) {
			
			if (adView == null) {
				Log.i("Ads", "Creating AdView");
				// Create the adView
				if (largeScreen && layoutMode != LayoutMode.tabletLandscape) {
					adView = new AdView(this, AdSize.IAB_LEADERBOARD, adUnitId);
					adView.setId(leaderboardId);
				} else {
					adView = new AdView(this, AdSize.BANNER, adUnitId);
					adView.setId(bannerId);
				}
			    // Add the adView to it
			    RelativeLayout.LayoutParams lp =
			            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			    adLayout.removeView(adView);
			    adLayout.removeAllViews();
				adLayout.addView(adView, lp);
				AppState.show(adLayout);

			    // Initiate a generic request to load it with an ad
			    adRequest = new AdRequest();
			    // The emulator is registered as a test device in the request.
			    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);

				adHandler.sendEmptyMessage(0);
			}
		}
	}
	
	// Loads the prepared request into adView on the handler's thread.
	Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
    		Log.i("Ads", "Loading Ad");
			adView.loadAd(adRequest);
        }
    };	
	// Dictionary identifiers; their names are the values stored in preferences and matched against
	// the dictValues resource array.
	public enum Dictionary
	{
		csw12, danish, enable, german, fise2009, norwegian, portuguese, ods4, ods5, ods6, saol, sowpods, swedish, swl, taal, twl06, twl98, wwf, zinga;

        /**
         * Uses String.matches, so value acts as a regular expression that must match a whole name;
         * with no match it falls back to twl06, so twl returns twl06.
         */
        public static Dictionary parse(String value)
        {
            for (Dictionary dict : Dictionary.values()) {
                if (dict.toString().matches(value))
                {
                    return dict;
                }
            }
            return Dictionary.twl06;
        }
	}

	// updateLayoutMode chooses between these two.
	public enum LayoutMode {
		defaultLayout, tabletLandscape
	}

    // Scoring systems; parse works like Dictionary.parse but falls back to scrabble.
    public enum Scoring {
        none, scrabble, wordfeud, wwf, wordspost;

        public static Scoring parse(String value)
        {
            for (Scoring score : Scoring.values()) {
                if (score.toString().matches(value))
                {
                    return score;
                }
            }
            return Scoring.scrabble;
        }
    }

	// Search types; the extending name is also looked for inside group labels by the comparators.
	public enum SearchType {
		rackonly, crossing, extending, prefix, suffix
	}
	
	// Secondary sort choice read from preferences; parse falls back to alpha.
	public enum SecondarySort {
		alpha, length, score;

		public static SecondarySort parse(String value)
		{
			for (SecondarySort type : SecondarySort.values()) {
				if (type.toString().matches(value))
				{
					return type;
				}
			}
			return SecondarySort.alpha;
		}
	}

	// Sort orders with fixed indexes into the sortOrder string array; the indexes follow the
	// array, not declaration order, so last is 3 and second is 4.
	public enum SortOrder {
		length(0), score(1), first(2), last(3), second(4), secondLast(5), board(6), blank(7);

        private int index = 0;

        SortOrder(int value) {
            index = value;
        }

        public int getIndex() {
            return index;
        }
    }
}
