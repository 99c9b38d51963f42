package com.draderio.scrabblehelper.library.base;

import android.app.Activity;

/**
 * Base of the app's main screen. MainActivity reaches only Activity's own methods through it.
 */
public class HelperBaseActivity extends Activity {
}
