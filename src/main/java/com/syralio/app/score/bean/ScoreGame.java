/*
 * Adds a string pro_score field, with getter and setter, to the Game type.
 */
package com.syralio.app.score.bean;

import com.syralio.app.bean.Game;

public class ScoreGame extends Game {
	
	private String pro_score;

	public String getPro_score() {
		return pro_score;
	}

	public void setPro_score(String pro_score) {
		this.pro_score = pro_score;
	}
	
}
