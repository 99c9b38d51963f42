/*
 * Pairs a free-text description with a numeric id taken from the clock when the identifier is
 * built.
 */
package com.draderio.scrabblehelper.library.classes;

import java.io.Serializable;
import java.util.Date;

public class GameIdentifier implements Serializable {
	private static final long serialVersionUID = 6838594807028877502L;
	private long gameID;
	private String gameDesc;

	public GameIdentifier(String gameDesc) {
		Date date = new Date();
		// The id is milliseconds since the epoch, so two identifiers created in the same
		// millisecond get the same id.
		this.gameID = date.getTime();
		this.gameDesc = gameDesc;
	}

	public void setGameID(long gameID) {
		this.gameID = gameID;
	}

	public long getGameID() {
		return gameID;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getGameDesc() {
		return gameDesc;
	}

}
