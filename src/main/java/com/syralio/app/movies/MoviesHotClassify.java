/*
 * Holds a named classification as a list of tag groups, each carrying its chosen tags. It is
 * Serializable so MoviesGridActivity can pass it through an Intent extra.
 */
package com.syralio.app.movies;

import com.syralio.app.bean.Group;

import java.io.Serializable;
import java.util.List;

/**
 * 电影/电视剧/综艺的某一类
 */
public class MoviesHotClassify implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Group ids. REGION and THEME match the ids MoviesGridActivity looks for in tag_list, where
	 * the sort group uses "0".
	 */
	public static final String TYPE = "0101"; 
	
	public static final String REGION = "0102"; 
	
	public static final String THEME = "0103"; 
	
	private String name;
	private List<Group> tag_list;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Group> getTag_list() {
		return tag_list;
	}
	public void setTag_list(List<Group> tag_list) {
		this.tag_list = tag_list;
	}
	
}
