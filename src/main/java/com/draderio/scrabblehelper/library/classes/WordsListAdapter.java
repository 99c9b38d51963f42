/*
 * Android list adapter that draws a List<Word> from one Search as rows inflated from wordslayout,
 * reusing row views through a ViewHolder stored in each view's tag. getView builds each word's
 * HTML display text once, colouring board letters and blank letters with colours from
 * MainActivity, caches it on the Word, then pads or trims it by the search's sort order and
 * decides whether the row shows a header. Tapping a row or its option strip toggles the Word's
 * showOptions flag. The definition button opens LookupActivity; the preview button shows a toast
 * in tablet landscape and an overlay otherwise. Several static MainActivity fields are read, so
 * they must be set before the list is drawn.
 */
package com.draderio.scrabblehelper.library.classes;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderio.scrabblehelper.library.LookupActivity;
import com.draderio.scrabblehelper.library.MainActivity;
import com.draderio.scrabblehelper.library.MainActivity.LayoutMode;
import com.draderio.scrabblehelper.library.MainActivity.Scoring;
import com.draderio.scrabblehelper.library.MainActivity.SortOrder;
import com.draderio.scrabblehelper.library.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordsListAdapter extends BaseAdapter {

	HashMap<String, Integer> alphaIndexer;
	private List<Word> wordsList;
	String[] sections;
	private LayoutInflater inflater;
	private Search search;
	private Context context;

	/**
	 * getCount and getItem read wordsList directly, so it must not be null; search supplies the
	 * sort order and board text used in rendering.
	 */
	public WordsListAdapter(Context context, List<Word> wordsList, Search search) {
		this.wordsList = wordsList;
		this.context = context;
		this.search = search;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return wordsList.size();
	}

	@Override
	public Object getItem(int position) {
		return wordsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	/**
	 * Caches the findViewById lookups for one row; length is always set to null in getView.
	 */
	static class ViewHolder {
		RelativeLayout layout, header, word;
		TextView headerText, wordText, length, score, scoreText;
		LinearLayout wordOptions;
		Button definition, preview;
	}

	/**
	 * MainActivity.leavingApp is set before the new activity starts. FLAG_ACTIVITY_NEW_TASK lets
	 * startActivity work even when context is not an Activity. The query is the lowercased word,
	 * and the lang extra is the English language code.
	 */
	private void showDefinition(String word) {
		MainActivity.leavingApp = true;
		Intent defActivity = new Intent(context, LookupActivity.class);
		defActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		defActivity.setAction(Intent.ACTION_SEARCH);
		defActivity.putExtra(SearchManager.QUERY, word.toLowerCase());
		defActivity.putExtra("lang", Locale.ENGLISH.getLanguage());
		context.startActivity(defActivity);
	}

	/**
	 * The flag lives on the Word rather than the view, so when the row is recycled and redrawn,
	 * showHideOptions restores the right state.
	 */
	private void toggleOptions(ViewHolder holder, Word word) {
		word.setShowOptions(!word.isShowOptions());
		showHideOptions(holder, word);
	}

	/**
	 * For last and secondLast sorts the word is padded toward the right, so the options go to the
	 * left; every other sort puts them on the right.
	 */
	private void showHideOptions(ViewHolder holder, Word word) {
		if (word.isShowOptions()) {
			switch (search.getSortOrder()) {
				case last:
					holder.wordOptions.setGravity(Gravity.LEFT);
					break;
				case secondLast:
					holder.wordOptions.setGravity(Gravity.LEFT);
					break;
				default:
					holder.wordOptions.setGravity(Gravity.RIGHT);
					break;
			}
			holder.wordOptions.setVisibility(View.VISIBLE);
		} else {
			holder.wordOptions.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Word word;
		// A new row is inflated and its lookups cached; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wordslayout, null);
			holder = new ViewHolder();
			holder.layout = (RelativeLayout)convertView;
			holder.header = (RelativeLayout)convertView.findViewById(R.id.header);
			holder.headerText = (TextView)convertView.findViewById(R.id.headerText);
			holder.word = (RelativeLayout)convertView.findViewById(R.id.word);
			holder.scoreText = (TextView)convertView.findViewById(R.id.scoreText);
			holder.wordText = (TextView)convertView.findViewById(R.id.wordText);
			holder.length = null;
			holder.score = (TextView)convertView.findViewById(R.id.score);
			holder.wordOptions = (LinearLayout)convertView.findViewById(R.id.wordOptions);
			holder.definition = (Button)convertView.findViewById(R.id.wordDefinition);
			holder.preview = (Button)convertView.findViewById(R.id.wordPreview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		word = wordsList.get(position);
		final String thisWord = word.getWord();
		String displayWord = thisWord;
		final String thisBlanks = word.getBlanks();
		// Listeners are set again on every call because a recycled holder would otherwise still
		// act on the Word it last showed.
		holder.word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOptions(holder, word);
			}
		});
		holder.wordOptions.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOptions(holder, word);
			}
		});
		holder.definition.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleOptions(holder, word);
				showDefinition(word.getWord());
			}
		});
		// In tablet landscape the preview button is relabelled acceptWord and shows a toast;
		// otherwise it opens the overlay. Both pass the cached display text.
		if (MainActivity.layoutMode == LayoutMode.tabletLandscape) {
			holder.preview.setText(R.string.acceptWord);
			holder.preview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleOptions(holder, word);
					MainActivity.showWordToast(word.getDisplayWord());
				}
			});
		} else {
			holder.preview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleOptions(holder, word);
					MainActivity.showOverlay(word.getDisplayWord());
				}
			});
		}
		// Sets the option strip from this Word's flag, since a recycled row may still show another
		// word's state.
		showHideOptions(holder, word);

		// The markup is built only once per Word; a Word already rendered keeps its cached text
		// until its displayWord is set back to null.
		if (word.getDisplayWord() == null) {
			// Markup is added only when at least one colour is configured; otherwise the plain
			// word is cached in uppercase.
			if (MainActivity.blankColour.length() > 0 | MainActivity.boardColour.length() > 0) {
				// Format templates that wrap one letter in bold, coloured font; the tag text is
				// lowercase.
				String wildChar = "<font color=\"" + MainActivity.blankColour + "\"><b>%s</b></font>";
				String boardChar = "<font color=\"" + MainActivity.boardColour + "\"><b>%s</b></font>";
				String board = "";
				// The group is lowercased before it is searched for the toString of the crossing
				// and extending search types.
				String group = word.getGroup().toLowerCase();
				if (MainActivity.boardColour.length() > 0 & (group.contains(MainActivity.SearchType.crossing.toString()) | group.contains(MainActivity.SearchType.extending.toString()))) {
					try {
						// Takes the text after the first space as the board letters: "extending
						// cat" gives "CAT". With no space, indexOf returns -1, substring throws,
						// and board stays "".
						board = group.substring(group.indexOf(" ")).toUpperCase().trim();
					} catch (StringIndexOutOfBoundsException e) {
					}
				}
				if (MainActivity.boardColour.length() > 0 & group.contains(MainActivity.SearchType.extending.toString())) {
					String tempWord = "";
					// When the search's board has a ? or a digit 1-9, those positions are
					// wildcards and a regex locates the board inside the word; otherwise the
					// literal board text is coloured once.
					if (search.getBoard().replaceAll("[^?1-9]", "").length() > 0) {
						// board wildcards match any letter; only fixed board letters are highlighted
						Pattern testPattern = Pattern.compile(board.replaceAll("[?1-9]", "."));
						Matcher testMatch = testPattern.matcher(thisWord);
						// Example: board "C?T" gives pattern "C.T"; in "SCATS" it matches at 1 to
						// 4, so C and T are coloured, A stays plain, and the outer S letters are
						// copied around them.
						if (testMatch.find()) {
							int mStart = testMatch.start(), mEnd = testMatch.end();
							tempWord = thisWord.substring(0, mStart);
							int curPos = 0;
							for (int x = mStart; x < mEnd; x++) {
								// The pattern has one character for each board character, so the
								// match is exactly board.length() long and curPos stays in range.
								String testChar = Character.toString(board.charAt(curPos));
								String thisChar = Character.toString(thisWord.charAt(x));
								// Coloured letters are lowercased, like the tag text, so later
								// searches for uppercase letters in an uppercase word pass over
								// them.
								if (testChar.replaceAll("[?1-9]", "").length() > 0)
									tempWord += String.format(boardChar, thisChar.toLowerCase());
								else tempWord += thisChar;
								curPos += 1;
							}
							tempWord += thisWord.substring(mEnd);
						} else tempWord = thisWord;
						displayWord = tempWord;
					} else displayWord = displayWord.replaceFirst(board, String.format(boardChar, board.toLowerCase()));
				}
				// Each blank letter is marked once: at its first occurrence under blank sort,
				// otherwise at its last. For "ABA" with blank "A", blank sort marks the first A
				// and other sorts mark the second.
				if (MainActivity.blankColour.length() > 0 & thisBlanks.length() > 0) {
					for (char thisChar : thisBlanks.toCharArray()) {
						if (search.getSortOrder() == SortOrder.blank)
							displayWord = displayWord.replaceFirst(Character.toString(thisChar), String.format(wildChar, Character.toString(thisChar).toLowerCase()));
						else {
							int prevPosition = displayWord.lastIndexOf(thisChar);
							if (prevPosition != -1) {
								StringBuilder boldBlank = new StringBuilder(displayWord);
								boldBlank.replace(prevPosition, prevPosition + 1, String.format(wildChar, Character.toString(thisChar).toLowerCase()));
								displayWord = boldBlank.toString();
							}
						}
					}
				}
				// For crossing words every literal occurrence of the board letters is coloured.
				if (MainActivity.boardColour.length() > 0 & group.contains(MainActivity.SearchType.crossing.toString()))
					displayWord = displayWord.replace(board, String.format(boardChar, board.toLowerCase()));
			}
			// Cached in uppercase; HTML tag names and attributes are case-insensitive, so the
			// markup still renders.
			word.setDisplayWord(displayWord.toUpperCase());
		}
		displayWord = word.getDisplayWord();

		// For last and secondLast, padding is computed from the plain word rather than the markup,
		// so the visible letters line up on the right; other orders only trim.
		switch (search.getSortOrder()) {
			case last:
				displayWord = getHtmlPad(thisWord) + displayWord;
				break;
			case secondLast:
				displayWord = getHtmlPad(thisWord) + displayWord;
				break;
			default:
				displayWord = displayWord.trim();
				break;
		}

		// fromHtml turns the font and bold markup into styled text.
		holder.wordText.setText(Html.fromHtml(displayWord));
		holder.score.setText(Integer.toString(word.getScore()));
		// extendableColour must be a string that Color.parseColor accepts, or it throws.
		if (MainActivity.extendableColour.length() > 0 && word.isExtendable()) {
			holder.wordText.setTextColor(Color.parseColor(MainActivity.extendableColour));
			holder.score.setTextColor(Color.parseColor(MainActivity.extendableColour));
		} else {
			holder.wordText.setTextColor(Color.WHITE);
			holder.score.setTextColor(Color.WHITE);
		}
		// A header always shows on the first row. With alternate grouping on, it shows when the group
		// changes. Under length sort, it shows when the length drops from the previous row.
		boolean showHeader = false;
		if (position == 0) showHeader = true;
		else {
			Word lastWord = wordsList.get(position - 1);
			if (MainActivity.useAlternateGrouping) {
				if (lastWord.getGroup().equals(word.getGroup())) showHeader = false;
				else showHeader = true;
			} else if (search.getSortOrder() == SortOrder.length) {
				// Example: lengths 7, 7, 6 give headers on rows 0 and 2. Outside alternate
				// grouping and length sort, only row 0 gets a header.
				if (lastWord.getLength() > word.getLength()) showHeader = true;
				else showHeader = false;
			}
		}
		if (showHeader) {
			holder.header.setVisibility(View.VISIBLE);
			// Starts with the possibleWords text, which stays only when neither alternate grouping
			// nor length sort applies.
			holder.headerText.setText(MainActivity.resources.getString(R.string.possibleWords));
			if (MainActivity.useAlternateGrouping) holder.headerText.setText(word.getGroup());
			else if (search.getSortOrder() == SortOrder.length)
				holder.headerText.setText(Integer.toString(word.getLength()) + " Letters");
		} else holder.header.setVisibility(View.GONE);
		// Reads the game's scoring through the static MainActivity.game.
		if (MainActivity.game.getScoring() == Scoring.none) {
			holder.score.setVisibility(View.GONE);
			holder.scoreText.setVisibility(View.GONE);
		}

		return convertView;

	}

	// non-breaking spaces that right-align the word in an 18 character field
	public String getHtmlPad(String thisWord) {
		// For "CAT", "%18s" yields 15 spaces before the word; removing the word leaves 15
		// "&nbsp;". A word of 18 or more letters gets no padding.
		int numPad = 18;
		// A positive width pads on the left; a word longer than the width prints in full without
		// being cut.
		String thisPad = String.format("%"+numPad+"s", thisWord).replaceAll(thisWord, "").replaceAll(" ", "&nbsp;");
		return thisPad;
	}
}
