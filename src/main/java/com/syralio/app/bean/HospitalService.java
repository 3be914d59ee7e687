/*
 * Groups a logo URL, a title, a website URL and a station id with a list of HealthService entries,
 * each read and written through plain accessors. Unlike HospitalInfo, this class does not
 * implement Serializable.
 */
package com.syralio.app.bean;

import java.util.List;

public class HospitalService {

	private String logo_url;
	/**
	 * Stored by reference and null until setHealthService is called.
	 */
	private List<HealthService> healthService;
	private String title;
	private String web_site_url;

	/**
	 * Kept as a string; no numeric form is produced here.
	 */
	private String station_id;

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public List<HealthService> getHealthService() {
		return healthService;
	}

	public void setHealthService(List<HealthService> healthService) {
		this.healthService = healthService;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWeb_site_url() {
		return web_site_url;
	}

	public void setWeb_site_url(String web_site_url) {
		this.web_site_url = web_site_url;
	}

	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}


}
