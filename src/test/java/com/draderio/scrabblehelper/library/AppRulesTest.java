package com.draderio.scrabblehelper.library;

import static com.draderio.scrabblehelper.library.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draderio.scrabblehelper.library.MainActivity.Dictionary;
import com.draderio.scrabblehelper.library.MainActivity.Scoring;
import com.draderio.scrabblehelper.library.MainActivity.SecondarySort;
import com.draderio.scrabblehelper.library.MainActivity.SortOrder;
import com.draderio.scrabblehelper.library.classes.Search;
import com.draderio.scrabblehelper.library.classes.SearchHistory;
import com.draderio.scrabblehelper.library.classes.Word;
import com.draderio.scrabblehelper.library.classes.WordsListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths that the app's features rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

	private static Word word(String text, int score, String group, String blanks, String board, boolean extendable) {
		return new Word(0, text, text.length(), score, group, blanks, board, extendable);
	}

	private static String typed(MainActivity activity, int field, String text) {
		EditText edit = (EditText) activity.findViewById(field);
		type(edit, text);
		return edit.getText().toString();
	}

	@Test
	public void liveValidationRefusesCharactersLengthsAndWildcards() throws Exception {
		MainActivity activity = start();
		assertEquals("ABCDEFGHIJKL", typed(activity, R.id.letters, "ABCDEFGHIJKLM"));
		assertEquals("At most 12 letters in the rack", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.letters)).setText("");
		assertEquals("A??", typed(activity, R.id.letters, "A???"));
		assertEquals("At most 2 blanks (?) in the rack", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.letters)).setText("");
		assertEquals("\u00d1\u00c4\u00c5\u00d6\u00d8\u00c6\u00dc\u00c7", typed(activity, R.id.letters, "\u00d1\u00c4\u00c5\u00d6\u00d8\u00c6\u00dc\u00c7"));
		((EditText) activity.findViewById(R.id.board)).setText("");
		assertEquals("ABCD", typed(activity, R.id.board, "ABCDE"));
		assertEquals("At most 4 letters in the board", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.board)).setText("");
		assertEquals("A", typed(activity, R.id.board, "A?"));
		assertEquals("Enter letters A-Z in the board", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchTimeValidationWhenLiveValidationIsOff() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("disableValidation", true).commit();
		MainActivity activity = start();
		String[][] cases = {
				{ "", "Enter letters A-Z in the rack or ? for a blank" },
				{ "A", "Enter at least 2 letters" },
				{ "AB1", "Enter letters A-Z in the rack or ? for a blank" },
				{ "ABCDEFGHIJKLM", "At most 12 letters in the rack" },
				{ "AB???", "At most 2 blanks (?) in the rack" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			EditText rack = (EditText) activity.findViewById(R.id.letters);
			rack.setText(c[0]);
			assertEquals(c[0], rack.getText().toString());
			activity.findViewById(R.id.search).performClick();
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
			assertNull(MainActivity.searchThread);
		}
	}

	@Test
	public void comparatorsOrderByLengthScoreGroupPositionAndBoard() throws Exception {
		MainActivity activity = start();
		Word cats = word("CATS", 6, "Crossing S", "", "S", true);
		Word scat = word("SCAT", 9, "Crossing S", "", "S", true);
		Word act = word("ACT", 5, "Rack only", "T", "", false);
		Word ext = word("ACTOR", 7, "Extending TO", "", "TO", false);
		assertTrue(activity.groupComparator.compare(cats, act) < 0);
		assertTrue(activity.scoreComparator.compare(scat, cats) < 0);
		assertTrue(activity.scoreComparator.compare(act, ext) > 0);
		MainActivity.useAlternateGrouping = true;
		assertTrue(activity.groupComparator.compare(act, cats) > 0);
		assertTrue(activity.groupComparator.compare(cats, ext) > 0);
		assertTrue(activity.scoreComparator.compare(scat, act) < 0);
		assertEquals(0, activity.groupComparator.compare(cats, word("X", 0, null, "", "", false)));

		Search search = MainActivity.game.getCurrentSearch();
		search.setSortOrder(SortOrder.first);
		assertTrue(activity.positionComparator.compare(act, cats) < 0);
		search.setSortOrder(SortOrder.second);
		assertTrue(activity.positionComparator.compare(act, cats) > 0);
		search.setSortOrder(SortOrder.last);
		assertTrue(activity.endComparator.compare(ext, cats) < 0);
		search.setSortOrder(SortOrder.secondLast);
		assertTrue(activity.endComparator.compare(ext, cats) < 0);
		assertTrue(activity.endComparator.compare(cats, act) > 0);
		search.setSortOrder(SortOrder.board);
		assertTrue(activity.boardComparator.compare(scat, cats) < 0);
		assertTrue(activity.boardComparator.compare(act, cats) < 0);
		search.setSortOrder(SortOrder.blank);
		assertTrue(activity.boardComparator.compare(cats, act) < 0);
	}

	@Test
	public void searchHistoryKeepsFourNewestFirst() {
		SearchHistory history = new SearchHistory();
		assertFalse(history.hasPreviousSearch());
		List<Search> searches = new ArrayList<Search>();
		for (int i = 0; i < 5; i++) {
			Search search = new Search();
			search.setRack("R" + i);
			searches.add(search);
			history.appendSearch(search);
		}
		for (int i = 4; i > 0; i--) {
			assertSame(searches.get(i), history.getPreviousSearch());
		}
		assertFalse(history.hasPreviousSearch());
		history.appendSearch(searches.get(0));
		history.clearSearchStack();
		assertFalse(history.hasPreviousSearch());
	}

	@Test
	public void settingsNamesParseWholeNamesWithDefaults() {
		assertEquals(Dictionary.sowpods, Dictionary.parse("sowpods"));
		assertEquals(Dictionary.twl06, Dictionary.parse("twl"));
		assertEquals(Scoring.wwf, Scoring.parse("wwf"));
		assertEquals(Scoring.scrabble, Scoring.parse("words"));
		assertEquals(SecondarySort.score, SecondarySort.parse("score"));
		assertEquals(SecondarySort.alpha, SecondarySort.parse(""));
	}

	@Test
	public void freeLimitsAreEnforcedOnLoadAndInPreferences() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("maxWords", "500").putString("maxLength", "15").putString("minLength", "10")
				.putBoolean("includeExtending", true).commit();
		MainActivity activity = start();
		assertEquals(100, MainActivity.maxWords);
		assertEquals(7, MainActivity.maxLength);
		assertEquals(7, MainActivity.minLength);
		assertFalse(MainActivity.includeExtending);
		assertEquals("100", PreferenceManager.getDefaultSharedPreferences(activity).getString("maxWords", ""));
		assertEquals(Color.GRAY, ((TextView) activity.findViewById(R.id.tripleBoard)).getCurrentTextColor());

		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		ListPreference min = (ListPreference) prefs.findPreference("minLength");
		choose(min, "8");
		assertEquals("The free version allows at most 7 letters", ShadowToast.getTextOfLatestToast());
		assertEquals("7", min.getValue());
		choose(min, "4");
		assertEquals("4", min.getSummary().toString());
		ListPreference max = (ListPreference) prefs.findPreference("maxLength");
		choose(max, "0");
		assertEquals("7", max.getValue());
		ListPreference board = (ListPreference) prefs.findPreference("boardColour");
		assertEquals("Board letters in Cyan", board.getSummary().toString());
		choose(board, "");
		assertEquals("No highlight", board.getSummary().toString());
		choose(prefs.findPreference("extendableColour"), "");
		assertEquals("No shading", prefs.findPreference("extendableColour").getSummary().toString());
	}

	@Test
	public void failedSearchesOpenTheirDialogsOrShowNoWords() throws Exception {
		MainActivity activity = start();
		AlertDialog whatsNew = dialog();
		search(activity, "QZ");
		assertTrue(MainActivity.noWordsFound);
		assertSame(whatsNew, dialog());
		assertEquals(activity.getString(R.string.noWordsFound), ((TextView) activity.findViewById(R.id.text)).getText().toString());

		search(activity, "CA\u00d1");
		assertFalse(MainActivity.noWordsFound);
		assertEquals("Oops", shadowOf(dialog()).getTitle());
		assertEquals("Invalid rack: CA\u00d1", MainActivity.errorWord);

		System.setProperty("wordservice.url", "http://127.0.0.1:1");
		search(activity, "CAT");
		assertEquals("Connection Error", shadowOf(dialog()).getTitle());
		assertEquals("The word service could not be reached. Tap Retry to try again, or Email to report it.",
				shadowOf(dialog()).getMessage().toString());
		assertTrue(ShadowToast.showedToast("Connection Error\nRetrying..."));
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Word Helper Error", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Failed to Retrieve Server Response"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("rack=CAT"));

		LookupActivity lookup = judge(activity, "cat");
		assertEquals("The lookup failed. Please try again.", ((TextView) lookup.findViewById(R.id.judgeText)).getText().toString());
	}

	private static View row(WordsListAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	private static String rowText(WordsListAdapter adapter, int position, int id) {
		return ((TextView) row(adapter, position).findViewById(id)).getText().toString();
	}

	@Test
	public void resultRowsHighlightBlanksAndBoardAndShowHeaders() throws Exception {
		MainActivity activity = start();
		Search search = new Search();
		search.setBoard("S");
		search.setSortOrder(SortOrder.length);
		Word cats = word("CATS", 6, "Crossing S", "T", "S", true);
		Word acts = word("ACTS", 6, "Crossing S", "", "S", false);
		Word tot = word("TOT", 3, "Rack only", "T", "", false);
		WordsListAdapter adapter = new WordsListAdapter(activity, Arrays.asList(cats, acts, tot), search);
		assertEquals("4 Letters", rowText(adapter, 0, R.id.headerText));
		assertEquals(View.GONE, row(adapter, 1).findViewById(R.id.header).getVisibility());
		assertEquals("3 Letters", rowText(adapter, 2, R.id.headerText));
		assertEquals("CA<FONT COLOR=\"#FFFF00\"><B>T</B></FONT><FONT COLOR=\"#00FFFF\"><B>S</B></FONT>", cats.getDisplayWord());
		assertEquals("TO<FONT COLOR=\"#FFFF00\"><B>T</B></FONT>", tot.getDisplayWord());
		assertEquals(Color.parseColor("#a0a0a0"), ((TextView) row(adapter, 0).findViewById(R.id.wordText)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) row(adapter, 1).findViewById(R.id.wordText)).getCurrentTextColor());

		search.setSortOrder(SortOrder.blank);
		Word blankFirst = word("TOT", 3, "Rack only", "T", "", false);
		adapter = new WordsListAdapter(activity, Arrays.asList(blankFirst, acts), search);
		assertEquals("Possible Words", rowText(adapter, 0, R.id.headerText));
		assertEquals("<FONT COLOR=\"#FFFF00\"><B>T</B></FONT>OT", blankFirst.getDisplayWord());

		MainActivity.useAlternateGrouping = true;
		MainActivity.game.setScoring(Scoring.none);
		adapter = new WordsListAdapter(activity, Arrays.asList(acts, tot), search);
		assertEquals("Crossing S", rowText(adapter, 0, R.id.headerText));
		assertEquals("Rack only", rowText(adapter, 1, R.id.headerText));
		assertEquals(View.GONE, row(adapter, 0).findViewById(R.id.score).getVisibility());
	}
}
