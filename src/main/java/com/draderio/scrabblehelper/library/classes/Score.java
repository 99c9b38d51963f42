/*
 * One letter and its point value; neither field has a setter.
 */
package com.draderio.scrabblehelper.library.classes;

public class Score {
	private String letter;
	private int score;

	public String getLetter() {
		return letter;
	}

	public int getScore() {
		return score;
	}
}
