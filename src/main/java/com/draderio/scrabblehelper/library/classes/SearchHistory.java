/*
 * Keeps recent searches as a stack in a map keyed from 0, where key 0 is the newest. appendSearch
 * pushes by shifting every entry up one key; getPreviousSearch pops key 0 and shifts the rest
 * down. Both rely on the keys being contiguous from 0.
 */
package com.draderio.scrabblehelper.library.classes;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class SearchHistory implements Serializable {
	private static final long serialVersionUID = 2505903542584889873L;

	/**
	 * Only keys below this are shifted up, so a push onto four entries drops key 3 and the map
	 * holds at most four searches.
	 */
	private static final int maxHistory = 3;

	private ConcurrentHashMap<Integer,Search> searchHistory;

	public SearchHistory() {
		searchHistory = new ConcurrentHashMap<Integer,Search>();
	}

	public void setSearchHistory(ConcurrentHashMap<Integer,Search> searchHistory) {
		this.searchHistory = searchHistory;
	}

	public ConcurrentHashMap<Integer,Search> getSearchHistory() {
		return searchHistory;
	}

	public void appendSearch(Search lastSearch) {
		if (searchHistory == null) searchHistory = new ConcurrentHashMap<Integer, Search>();
		// Descending order copies each entry before its own slot is overwritten; ascending would
		// copy one search into every key.
		for (int i = searchHistory.size() - 1; i >= 0; i--) {
			if (i < maxHistory) searchHistory.put(i + 1, searchHistory.get(i));
		}
		searchHistory.put(0, lastSearch);
	}
	
	/**
	 * Example: keys 0,1,2 give back old key 0, leave keys 0,1 and size 2. On an empty map, get(0)
	 * and remove(-1) both return null, so the result is null.
	 */
	public Search getPreviousSearch() {
		if (searchHistory != null) {
			Search search = searchHistory.get(0);
			for (int i = 1; i < searchHistory.size(); i++) {
				searchHistory.put(i - 1, searchHistory.get(i));
			}
			searchHistory.remove(searchHistory.size() - 1);
			return search;
		} else return null;
	}
	
	public boolean hasPreviousSearch() {
		return (searchHistory.size() > 0);
	}
	
	/**
	 * Creates the map if it is null, so the other methods can be used afterwards.
	 */
	public void clearSearchStack() {
        if (searchHistory == null) searchHistory = new ConcurrentHashMap<Integer,Search>();
        else searchHistory.clear();
	}

}
