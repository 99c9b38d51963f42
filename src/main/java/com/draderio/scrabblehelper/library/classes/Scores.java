/*
 * The list stays null unless a JSON reader sets the field.
 */
package com.draderio.scrabblehelper.library.classes;

import java.util.List;

/**
 * The letter values of one scoring, read by Gson.
 */
public class Scores {
	private List<Score> scores;

	public List<Score> getScores() {
		return scores;
	}
}
