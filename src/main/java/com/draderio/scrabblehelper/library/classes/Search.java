/*
 * Records one word search: the rack and board strings, the search type and sort order it used, its
 * result list and two int positions. There are three ways to build one: the defaults, a copy of
 * all four inputs from a Game, or explicit rack and board with type and order copied from a Game.
 * Every constructor leaves words null and both ints at zero, so callers must check words for null
 * before reading results.
 */
package com.draderio.scrabblehelper.library.classes;

import com.draderio.scrabblehelper.library.MainActivity.SearchType;
import com.draderio.scrabblehelper.library.MainActivity.SortOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {
	private static final long serialVersionUID = 6267673896927805942L;
	private String rack, board;
	private SearchType searchType;
	private SortOrder sortOrder;
	private ArrayList<Word> words;
	/**
	 * Only stored and returned here; both start at zero in every constructor.
	 */
	private int wordsIndex, wordsTop;

	public Search() {
		this.rack = "";
		this.board = "";
		this.searchType = SearchType.rackonly;
		this.sortOrder = SortOrder.length;
		this.words = null;
		this.wordsIndex = 0;
		this.wordsTop = 0;
	}
	
	/**
	 * Copies the game's current editor text and choices, so the snapshot keeps them even if the
	 * game is edited afterwards; game must be non-null.
	 */
	public Search(Game game) {
		this.rack = game.getRackEditText();
		this.board = game.getBoardEditText();
		this.searchType = game.getSearchTypeSelected();
		this.sortOrder = game.getSortOrderSelected();
		this.words = null;
		this.wordsIndex = 0;
		this.wordsTop = 0;
	}

	/**
	 * Same as the Game-based constructor, but rack and board come from the caller rather than from
	 * the game's editor text.
	 */
	public Search(String rack, String board, Game game) {
		this.rack = rack;
		this.board = board;
		this.searchType = game.getSearchTypeSelected();
		this.sortOrder = game.getSortOrderSelected();
		this.words = null;
		this.wordsIndex = 0;
		this.wordsTop = 0;
	}

	public void setRack(String rack) {
		this.rack = rack;
	}

	public String getRack() {
		return rack;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getBoard() {
		return board;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}

	public SearchType getSearchType() {
		return searchType;
	}

	public void setWords(ArrayList<Word> words) {
		this.words = words;
	}

	public ArrayList<Word> getWords() {
		return words;
	}

	public void setSortOrder(SortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public void setWordsIndex(int wordsIndex) {
		this.wordsIndex = wordsIndex;
	}

	public int getWordsIndex() {
		return wordsIndex;
	}

	public void setWordsTop(int wordsTop) {
		this.wordsTop = wordsTop;
	}

	public int getWordsTop() {
		return wordsTop;
	}

}
