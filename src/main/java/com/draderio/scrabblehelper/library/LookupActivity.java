/*
 * Shows either a definition page for a word or the word service's verdict on it, chosen by the
 * intent's "judge" flag. In judge mode a background thread calls RemoteService.validateWord, then
 * hands the result to showJudgement on the UI thread. showJudgement hides the progress view and
 * fills the image and text views that onCreate looked up, so those lookups must run before any
 * verdict arrives. The word always comes from the SearchManager.QUERY extra; in definition mode
 * the "lang" extra also goes into the page URL.
 */
package com.draderio.scrabblehelper.library;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderio.scrabblehelper.library.classes.WordJudge;

/**
 * Shows a word's definition page, or with the "judge" extra asks the word service whether the
 * word is valid.
 */
public class LookupActivity extends Activity {

	private ImageView judgeImage;
	private TextView judgeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lookup);
		judgeImage = (ImageView) findViewById(R.id.judgeImage);
		judgeText = (TextView) findViewById(R.id.judgeText);
		WebView webView = (WebView) findViewById(R.id.webview);
		TextView title = (TextView) findViewById(R.id.lookup_title);

		Intent intent = getIntent();
		// Declared final because the anonymous thread reads it. A missing query extra leaves it
		// null, and the definition branch's toUpperCase then throws NullPointerException.
		final String word = intent.getStringExtra(SearchManager.QUERY);
		// The flag defaults to false, so an intent without it opens the definition page.
		if (intent.getBooleanExtra("judge", false)) {
			title.setText(R.string.menuWordJudge);
			// The web view stays hidden and the progress view stays shown until showJudgement runs
			// and hides the progress view.
			AppState.hide(webView);
			AppState.show(findViewById(R.id.progress));
			// The service is asked off the UI thread; the verdict is shown on it.
			new Thread() {
				public void run() {
					final WordJudge judge = RemoteService.validateWord(word);
					// Views may only be changed on the UI thread, so the verdict is posted back
					// here instead of being shown from the worker.
					runOnUiThread(new Runnable() {
						public void run() {
							showJudgement(judge);
						}
					});
				}
			}.start();
		} else {
			// The format resource receives the upper-cased word; in AppFeaturesTest the query
			// "cat" gives the title "Definition of CAT".
			title.setText(getString(R.string.wordDefTitle, word.toUpperCase()));
			webView.getSettings().setUserAgentString(getString(R.string._userAgent));
			// The URL format takes the language first and the word second, and the word keeps the
			// case it had in the intent.
			webView.loadUrl(getString(R.string._WikiUrl, intent.getStringExtra("lang"), word));
		}
	}

	// A judge without a word means the service gave no answer.
	private void showJudgement(WordJudge judge) {
		AppState.hide(findViewById(R.id.progress));
		// Both a null judge and a judge with a null word show the failure text, and the image is
		// left as the layout set it.
		if (judge == null || judge.getWord() == null) {
			judgeText.setText(R.string.defLookupFailed);
		} else {
			// The drawable is set before the image is made visible, so the wrong icon is never
			// shown.
			judgeImage.setImageResource(judge.isValid() ? R.drawable.ic_valid : R.drawable.ic_invalid);
			AppState.show(judgeImage);
			// For example, a valid judge for "cat" reads "CAT is a valid word".
			judgeText.setText(judge.getWord().toUpperCase() + (judge.isValid() ? " is a valid word" : " is not a valid word"));
		}
	}
}
