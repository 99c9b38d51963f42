/*
 * Holds the per-game state kept between uses: the rack and board text, the dictionary, scoring,
 * search type and sort order choices, letter scores, the current Search and a GameIdentifier. Both
 * constructors go through setupGame, so every new game starts with empty rack and board, twl06,
 * scrabble scoring, rackonly search and length sort. Because Game is Serializable, each field's
 * type must also be serializable for the whole object graph to be written; Search and
 * GameIdentifier implement Serializable, and so does ConcurrentHashMap.
 */
package com.draderio.scrabblehelper.library.classes;

import com.draderio.scrabblehelper.library.MainActivity.Dictionary;
import com.draderio.scrabblehelper.library.MainActivity.Scoring;
import com.draderio.scrabblehelper.library.MainActivity.SearchType;
import com.draderio.scrabblehelper.library.MainActivity.SortOrder;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class Game implements Serializable {

	/**
	 * Fixed version id; changing it makes previously serialized Game objects fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -4162791345556157638L;

	private String boardEditText, rackEditText;
	/**
	 * setupGame never sets this map, so it stays null until setLetterScores is called.
	 */
	private ConcurrentHashMap<String,String> letterScores;
	private Search currentSearch;
	private GameIdentifier gameIdentifier;
	private Dictionary dictionary;
	private Scoring scoring;
	private SearchType searchTypeSelected;
	private SortOrder sortOrderSelected;

	/**
	 * Gives a game whose identifier has a null description.
	 */
	public Game() {
		setupGame(null);
	}

	public Game(String gameDesc) {
		setupGame(gameDesc);
	}

	/**
	 * Shared by both constructors so the two start from the same defaults; the identifier's id is
	 * taken from the clock here.
	 */
	private void setupGame(String gameDesc) {
		rackEditText = "";
		boardEditText = "";
		dictionary = Dictionary.twl06;
		scoring = Scoring.scrabble;
		searchTypeSelected = SearchType.rackonly;
		sortOrderSelected = SortOrder.length;
		// A fresh Search() has the same rackonly and length defaults as the game itself, so the
		// two agree until either is changed.
		currentSearch = new Search();
		gameIdentifier = new GameIdentifier(gameDesc);
	}
	
	public void setGameIdentifier(GameIdentifier gameIdentifier) {
		this.gameIdentifier = gameIdentifier;
	}

	public GameIdentifier getGameIdentifier() {
		return gameIdentifier;
	}

	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public void setScoring(Scoring scoring) {
		this.scoring = scoring;
	}

	public Scoring getScoring() {
		return scoring;
	}

	public void setCurrentSearch(Search currentSearch) {
		this.currentSearch = currentSearch;
	}

	public Search getCurrentSearch() {
		return currentSearch;
	}

	public void setLetterScores(ConcurrentHashMap<String, String> letterScores) {
		this.letterScores = letterScores;
	}

	public ConcurrentHashMap<String, String> getLetterScores() {
		return letterScores;
	}

	public void setBoardEditText(String boardEditText) {
		this.boardEditText = boardEditText;
	}

	public String getBoardEditText() {
		return boardEditText;
	}

	public void setRackEditText(String rackEditText) {
		this.rackEditText = rackEditText;
	}

	public String getRackEditText() {
		return rackEditText;
	}

	public void setSearchTypeSelected(SearchType searchTypeSelected) {
		this.searchTypeSelected = searchTypeSelected;
	}

	public SearchType getSearchTypeSelected() {
		return searchTypeSelected;
	}

	public void setSortOrderSelected(SortOrder sortOrderSelected) {
		this.sortOrderSelected = sortOrderSelected;
	}

	public SortOrder getSortOrderSelected() {
		return sortOrderSelected;
	}

}
