/*
 * Extends App with one extra string field, pro_score, reached through a plain getter and setter.
 */
package com.syralio.app.score.bean;

import com.syralio.app.bean.App;

public class ScoreApp extends App {

	private static final long serialVersionUID = 1L;
	
	private String pro_score;

	public String getPro_score() {
		return pro_score;
	}

	public void setPro_score(String pro_score) {
		this.pro_score = pro_score;
	}

}
