/*
 * Holds one result word: its id, text, length, score, group label, blanks string, board string and
 * an extendable flag, plus two display fields. WordsListAdapter writes those two fields while
 * rendering: displayWord caches the HTML-marked uppercase text, and showOptions records whether
 * the row's option buttons are open. Both live on the Word rather than on a view, so they outlast
 * list row recycling.
 */
package com.draderio.scrabblehelper.library.classes;

import java.io.Serializable;

public class Word implements Serializable {
	private static final long serialVersionUID = -5739211149712602024L;
	private int _ID;
    private String word;
    private int length, score;
    /**
     * The adapter reads group as a label that may contain a search-type name followed by a space
     * and the board letters, and colours each letter in blanks as a blank.
     */
    private String group, blanks, board;
    private boolean extendable;
    private String displayWord;
    private boolean showOptions;
 
    /**
     * extendable is set to true and then overwritten, so the argument decides. showOptions starts
     * false and displayWord null; that null is what makes the adapter build the display text on
     * first show.
     */
    public Word(int _ID, String word, int length, int score, String group, String blanks, String board, boolean extendable){
    	this.extendable = true;
    	this.showOptions = false;
	    this._ID = _ID;
	    this.word = word;
	    this.length = length;
	    this.score = score;
	    this.group = group;
	    this.blanks = blanks;
	    this.board = board;
		this.extendable = extendable;
    }
 
    public void set_ID(int _ID){
	    this._ID = _ID;
    }
    public int get_ID(){
        return this._ID;
    }   
    
    public void setWord(String word){
	    this.word = word;
    }
    public String getWord(){
        return this.word;
    }
    
    /**
     * Stored separately and not derived from word; the adapter compares it between rows to place
     * length headers.
     */
    public int getLength(){
    	return this.length;
    }
    
    public void setLength(int length){
	    this.length = length;
    }
    
    public int getScore(){
	    return this.score;
    }
    
    public void setScore(int score){
	    this.score = score;
    }
    
    public void setGroup(String group){
		this.group = group;
	}
	public String getGroup(){
		return this.group;
	}
	
	public void setBlanks(String blanks){
		this.blanks = blanks;
	}
	public String getBlanks(){
		return this.blanks;
	}
 
	public void setBoard(String board){
		this.board = board;
	}
	public String getBoard(){
		return this.board;
	}

	public boolean isExtendable() {
		return extendable;
	}

	public void setExtendable(boolean extendable) {
		this.extendable = extendable;
	}

	public String getDisplayWord() {
		return displayWord;
	}

	public void setDisplayWord(String displayWord) {
		this.displayWord = displayWord;
	}

	public void setShowOptions(boolean showOptions) {
		this.showOptions = showOptions;
	}

	public boolean isShowOptions() {
		return showOptions;
	}
	
}
