/*
 * Serializable description of a hospital: logo, name, sub text, website URL and a list of service
 * image strings, each exposed through a plain getter and setter.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalInfo implements Serializable {
	private static final long serialVersionUID = -1944202729241473396L;
	private String logo;
	private String name;
	private String sub;
	private String web_site_url;
	/**
	 * The setter stores the caller's list itself and the getter hands back that same list, so a
	 * change made through either reference shows in both. It stays null until set.
	 */
	private List<String> service_img_list;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSub() {
		return sub;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	public String getWeb_site_url() {
		return web_site_url;
	}
	public void setWeb_site_url(String web_site_url) {
		this.web_site_url = web_site_url;
	}
	public List<String> getService_img_list() {
		return service_img_list;
	}
	public void setService_img_list(List<String> service_img_list) {
		this.service_img_list = service_img_list;
	}
	
}
