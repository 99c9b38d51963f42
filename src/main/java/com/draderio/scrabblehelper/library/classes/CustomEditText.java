/*
 * An EditText that can only be built with layout attributes, so it is created by inflating a
 * layout.
 */
package com.draderio.scrabblehelper.library.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The rack and board fields of the main layout.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
