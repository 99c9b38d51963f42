/*
 * Builds the settings screen from the preferences XML and shows each list's current entry as its
 * summary. For most lists it installs change listeners that store the value themselves and then
 * refresh that summary. In free mode, out-of-range word and length limits are refused with a
 * toast, and the two include options are disabled. Changing the dictionary or the score type sets
 * MainActivity.resetRequested. Full-screen mode is applied from MainActivity.hideStatusBar when
 * the screen opens and again whenever the toggle changes.
 */
package com.draderio.scrabblehelper.library;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.draderio.scrabblehelper.library.AppResources.IntegerRes;
import com.draderio.scrabblehelper.library.AppResources.StringRes;
import com.draderio.scrabblehelper.library.AppResources.XmlRes;

public class PreferencesActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		final Resources res = getApplicationContext().getResources();
		// Applies MainActivity's current status-bar choice as the screen opens; the toggle's
		// listener below reapplies it on each change.
		setFullScreen(MainActivity.hideStatusBar);
		addPreferencesFromResource(XmlRes.preferences);
		// The version summary is the version name plus the edition, so a version name of 2.1 in
		// pro mode reads "2.1 - Pro".
		Preference version = findPreference(getString(StringRes._versionName));
		String ver = " - Free";
		if(AppState.isPro)
			ver = " - Pro";
		version.setSummary(MainActivity.versionName + ver);
		final ListPreference dict = (ListPreference)findPreference(getString(StringRes._dictionary));
		// The summary shows the entry label of the stored value, not the raw value string.
		dict.setSummary(dict.getEntry());
		dict.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Returning false stops the framework from storing newValue itself. That makes
				// this setValue call the one that saves the choice, and the summary is then read
				// back from it.
				dict.setValue(newValue.toString());
				dict.setSummary(dict.getEntry());
				// Only the dictionary and score-type lists raise resetRequested; the other lists
				// here leave it untouched.
				MainActivity.resetRequested = true;
				return false;
			} 
		});
		final ListPreference score = (ListPreference)findPreference(getString(StringRes._scoreType));
		score.setSummary(score.getEntry());
		score.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				score.setValue(newValue.toString());
				score.setSummary(score.getEntry());
				MainActivity.resetRequested = true;
				return false;
			} 
		});
		final ListPreference maxWords = (ListPreference)findPreference(getString(StringRes._maxWords));
		// The max-words summary wraps the entry label in the xReturnWords format instead of
		// showing it bare.
		maxWords.setSummary(getString(StringRes.xReturnWords, maxWords.getEntry()));
		maxWords.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// List values must be integer strings; a non-numeric value makes parseInt throw
				// out of this listener.
				int val = Integer.parseInt(newValue.toString());
				// In free mode, 0 and anything above def_maxWords are refused; if that limit were
				// 20, picking 50 is refused and 10 is stored. In pro mode every value is accepted.
				if((val == 0 || val > res.getInteger(IntegerRes.def_maxWords)) & !AppState.isPro){
					String s = getString(StringRes.xMaxSetting, res.getInteger(IntegerRes.def_maxWords), getString(StringRes.words));
					// A refused value leaves the stored setting and summary as they were, since
					// the listener returns false without calling setValue.
					Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
				}else{
					maxWords.setValue(newValue.toString());
					maxWords.setSummary(getString(StringRes.xReturnWords, maxWords.getEntry()));
				}
				return false;
			} 
		});
		final ListPreference min = (ListPreference)findPreference(getString(StringRes._minLength));
		min.setSummary(min.getEntry());
		min.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int val = Integer.parseInt(newValue.toString());
				// The minimum length is checked against the same def_maxLength limit as the
				// maximum length, with the same free-mode rule.
				if((val == 0 || val > res.getInteger(IntegerRes.def_maxLength)) & !AppState.isPro){
					String s = getString(StringRes.xMaxSetting, res.getInteger(IntegerRes.def_maxLength), getString(StringRes.letters));
					Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
				}else{
					min.setValue(newValue.toString());
					min.setSummary(min.getEntry());
				}
				return false;
			} 
		});
		final ListPreference max = (ListPreference)findPreference(getString(StringRes._maxLength));
		max.setSummary(max.getEntry());
		max.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int val = Integer.parseInt(newValue.toString());
				// Same rule as the minimum length: in free mode, 0 or a value above def_maxLength
				// is refused.
				if((val == 0 || val > res.getInteger(IntegerRes.def_maxLength)) & !AppState.isPro){
					String s = getString(StringRes.xMaxSetting, res.getInteger(IntegerRes.def_maxLength), getString(StringRes.letters));
					Toast.makeText(getBaseContext(), s, Toast.LENGTH_LONG).show();
				}else{
					max.setValue(newValue.toString());
					max.setSummary(max.getEntry());
				}
				return false;
			} 
		});
		final ListPreference keyboard = (ListPreference)findPreference(getString(StringRes._keyboard));
		keyboard.setSummary(keyboard.getEntry());
		keyboard.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The keyboard choice is stored with no limit check and does not raise
				// resetRequested.
				keyboard.setValue(newValue.toString());
				keyboard.setSummary(keyboard.getEntry());
				return false;
			} 
		});
		Preference incExtending = findPreference(getString(StringRes._includeExtending));
		// In free mode the option is greyed out, and its existing summary is wrapped in the
		// xDisabled text so the reason shows.
		if(!AppState.isPro){
			incExtending.setEnabled(false);
			incExtending.setSummary(getString(StringRes.xDisabled, incExtending.getSummary()));
		}
		Preference incStandalone = findPreference(getString(StringRes._includeStandalone));
		if(!AppState.isPro){
			incStandalone.setEnabled(false);
			incStandalone.setSummary(getString(StringRes.xDisabled, incStandalone.getSummary()));
		}
		final ListPreference boardColour = (ListPreference)findPreference(getString(StringRes._boardColour));
		// A board colour of none gets the no-highlight text; any other colour is named in the
		// board highlight format.
		boardColour.setSummary(getHighlightSummary(StringRes.xHighlightBoardStr, boardColour.getEntry()));
		boardColour.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				boardColour.setValue(newValue.toString());
				boardColour.setSummary(getHighlightSummary(StringRes.xHighlightBoardStr, boardColour.getEntry()));
				return false;
			} 
		});
		final ListPreference blankColour = (ListPreference)findPreference(getString(StringRes._blankColour));
		blankColour.setSummary(getHighlightSummary(StringRes.xHighlightBlankStr, blankColour.getEntry()));
		blankColour.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				blankColour.setValue(newValue.toString());
				blankColour.setSummary(getHighlightSummary(StringRes.xHighlightBlankStr, blankColour.getEntry()));
				return false;
			} 
		});
		final ListPreference extendableColour = (ListPreference)findPreference(getString(StringRes._extendableColour));
		// The extendable colour uses the shade wording rather than the highlight wording for its
		// none case.
		extendableColour.setSummary(getShadeSummary(StringRes.xHighlightExtendableStr, extendableColour.getEntry()));
		extendableColour.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				extendableColour.setValue(newValue.toString());
				extendableColour.setSummary(getShadeSummary(StringRes.xHighlightExtendableStr, extendableColour.getEntry()));
				return false;
			} 
		});
		final ListPreference secondarySort = (ListPreference)findPreference(getString(StringRes._secondarySort));
		secondarySort.setSummary(secondarySort.getEntry());
		secondarySort.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The secondary sort is stored as chosen and does not request a reset.
				secondarySort.setValue(newValue.toString());
				secondarySort.setSummary(secondarySort.getEntry());
				return false;
			} 
		});
		// full screen mode is only offered from API level 9 on
		PreferenceCategory other = (PreferenceCategory)findPreference("other");
		Preference fullScreen = findPreference(getString(StringRes._hideStatusBar));
		// On API levels below Gingerbread the toggle is taken out of the "other" category, so it
		// is not shown.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			other.removePreference(fullScreen);
		fullScreen.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){ 
			@Override 
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// newValue is the checkbox's Boolean, applied to this window at once. Returning
				// true, unlike the list listeners, lets the framework store the new value.
				setFullScreen((Boolean)newValue);
				return true;
			} 
		});
		
	}
	
	private String getHighlightSummary(int summaryID, CharSequence selection){
		String summary;
		// A null entry, or "none" in any letter case, gives the no-highlight text; "Red" gives
		// summaryID formatted with "Red".
		if((selection == null || selection.toString().equalsIgnoreCase("none")))
			summary = getString(StringRes.noHighlightStr);
		else
			summary = getString(summaryID, selection);
		return summary;
	}
	
	private String getShadeSummary(int summaryID, CharSequence selection){
		String summary;
		// Same test as getHighlightSummary, but the none case uses the no-shade text.
		if((selection == null || selection.toString().equalsIgnoreCase("none")))
			summary = getString(StringRes.noShadeStr);
		else
			summary = getString(summaryID, selection);
		return summary;
	}

	/**
	 * Back returns to MainActivity; other keys keep their normal action. CLEAR_TOP drops
	 * activities above an existing MainActivity, this screen finishes, and returning true
	 * consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, 0);
		finish();
		return true;
	}
	
	@SuppressWarnings("deprecation")
	private void setFullScreen(boolean fullScreen) {
		// Each branch adds one flag and clears the opposite one, so FLAG_FULLSCREEN and
		// FLAG_FORCE_NOT_FULLSCREEN are never set together.
		if(fullScreen){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
}
