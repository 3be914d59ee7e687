/*
 * Serializable entry used as the element of Banner's list. It holds a category id and title, an
 * image URL and local image path, ad identifiers, content text and length, a wap URL, and product
 * type, count and size fields. All state is private behind plain getters and setters that do no
 * validation. The two inner classes only group string code constants.
 */
package com.syralio.app.data;

import java.io.Serializable;

public class Cat implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an unset id reads 0 rather than null.
	 */
	private int cat_id;
	private String cat_title;
	private String img_url;
	private String ad_domain;
	private String ad_vert_id;
	private String ad_seat_id;
	private String ad_melritix_id;
	private String content;
	private String wap_url;
	private String product_type;
	private String product_type_difference;
	private int product_total;
	/**
	 * Boxed Double, so getSize_total returns null when unset and unboxing it to double throws
	 * NullPointerException; product_total above is a primitive int and reads 0 instead.
	 */
	private Double size_total;
	private String imgLocalPath;
	private String cat_type;
	private String cat_content;
	/**
	 * Length is kept as a String, so any arithmetic on it needs parsing first.
	 */
	private String contentLength;
	public String getContentLength() {
		return contentLength;
	}
	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}
	public String getImgLocalPath() {
		return imgLocalPath;
	}
	public void setImgLocalPath(String imgLocalPath) {
		this.imgLocalPath = imgLocalPath;
	}
	public String getCat_content() {
		return cat_content;
	}
	public void setCat_content(String cat_content) {
		this.cat_content = cat_content;
	}
	public String getCat_type() {
		return cat_type;
	}
	public void setCat_type(String cat_type) {
		this.cat_type = cat_type;
	}
	public String getWap_url() {
		return wap_url;
	}
	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
	public String getProduct_type() {
		return product_type;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public String getProduct_type_difference() {
		return product_type_difference;
	}
	public void setProduct_type_difference(String product_type_difference) {
		this.product_type_difference = product_type_difference;
	}
	public int getProduct_total() {
		return product_total;
	}
	public void setProduct_total(int product_total) {
		this.product_total = product_total;
	}
	public Double getSize_total() {
		return size_total;
	}
	public void setSize_total(Double size_total) {
		this.size_total = size_total;
	}
	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_title() {
		return cat_title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getAd_domain() {
		return ad_domain;
	}
	public void setAd_domain(String ad_domain) {
		this.ad_domain = ad_domain;
	}
	public String getAd_vert_id() {
		return ad_vert_id;
	}
	public void setAd_vert_id(String ad_vert_id) {
		this.ad_vert_id = ad_vert_id;
	}
	public String getAd_seat_id() {
		return ad_seat_id;
	}
	public void setAd_seat_id(String ad_seat_id) {
		this.ad_seat_id = ad_seat_id;
	}
	public String getAd_melritix_id() {
		return ad_melritix_id;
	}
	public void setAd_melritix_id(String ad_melritix_id) {
		this.ad_melritix_id = ad_melritix_id;
	}

	/**
	 * Codes are strings, so "1" and "01" are different values; compare with equals, never with ==
	 * and never by numeric value.
	 */
	public class CatType {
		public static final String WAP = "1";
		public static final String ONEPRODUCT = "01";
		public static final String MOREPRODUCT = "02";
	}
	/**
	 * NONE is "0" and the other three are "1" to "3"; the same string-comparison rule as CatType
	 * applies.
	 */
	public class AdType {
		public static final String NONE = "0";
		public static final String COKEMETI = "1";
		public static final String YUN_LIAN = "2";
		public static final String AD_MOB = "3";
	}
	/**
	 * Reports only id and title: cat_id 7 with title "Top" gives "cat_id:7,cat_title:Top", and a
	 * null title prints "null"; ad and product fields never appear in logs.
	 */
	@Override
	public String toString() {
		return "cat_id:" + cat_id + ",cat_title:"+cat_title;
	}
}
