/*
 * Serializable wrapper around one list of Cat entries with a getter and setter. The list is null
 * until set.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable
{
	private static final long serialVersionUID = 1L;
	private List<Cat> banner;
	
	public List<Cat> getBanner() {
		return banner;
	}

	public void setBanner(List<Cat> Cat) {
		this.banner = Cat;
	}	

}
