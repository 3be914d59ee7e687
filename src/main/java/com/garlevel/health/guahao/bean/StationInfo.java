/*
 * Serializable bean holding a single station_id string, with serialVersionUID fixed at 1.
 */
package com.garlevel.health.guahao.bean;

import java.io.Serializable;

/** 

 * 类名：StationInfo
 */

public class StationInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/** 号源id*/
	private String station_id;

	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	
	
}
