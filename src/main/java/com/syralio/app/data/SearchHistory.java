/*
 * Serializable search-history entry: content text plus an int type that stays 0 unless the
 * two-argument constructor sets it.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class SearchHistory implements  Serializable{

	public String content;
	public int type;

	public SearchHistory(){}
	
	public SearchHistory(String content){
		this.content = content;
	}

	public SearchHistory(String content,int type) {
		this.content = content;
		this.type = type;
	}

	
}
