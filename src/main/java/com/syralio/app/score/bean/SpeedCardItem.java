/*
 * Public-field data holder for one card listing, with a whole-number money field and a fractional
 * score.
 */
package com.syralio.app.score.bean;

public class SpeedCardItem {
	
	public int id;
	public int money; 
	public String name;
	public String img_simple_url;
	public String pro_desc;
	public String pro_type;
	public String money_img_url;
	public String money_img_simple_url;
	public String img_url;
	public String pay_desc;
	public double score;
	
}
