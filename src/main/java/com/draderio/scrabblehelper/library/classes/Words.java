/*
 * The word count is stored as its own field and is never derived from the size of the list.
 */
package com.draderio.scrabblehelper.library.classes;

import java.util.List;

/**
 * The word service's answer to a search, read by Gson.
 */
public class Words {
	private String error;
	private int wordCount;
	private List<Word> words;

	public String getError() {
		return error;
	}

	public int getWordCount() {
		return wordCount;
	}

	public List<Word> getWords() {
		return words;
	}
}
