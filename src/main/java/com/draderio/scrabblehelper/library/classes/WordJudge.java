/*
 * The valid flag stays false whenever the answer does not set it.
 */
package com.draderio.scrabblehelper.library.classes;

/**
 * The word service's verdict on one word. The word stays null when no answer came.
 */
public class WordJudge {
	private String word;
	private boolean valid;

	public String getWord() {
		return word;
	}

	public boolean isValid() {
		return valid;
	}
}
