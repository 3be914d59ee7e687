/*
 * Public-field data holder for one card's details; pro_desc holds a list of title and content
 * pairs.
 */
package com.syralio.app.score.bean;

import java.util.List;

public class SpeedCardDetailItem {
	
	public int id;
	public String name;
	public String img_url;
	public String pay_desc;
	public String pro_type;
	public int score;
	public float money;
	public String money_img_url;
	public List<Item> pro_desc; 
	
	public static class Item {
		public String title;
		public String content;
	}
	

}
