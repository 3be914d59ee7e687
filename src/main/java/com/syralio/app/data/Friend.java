/*
 * Serializable contact record of plain public strings: user id and name, mobile, avatar, position,
 * station and department fields, and create and modify times as text.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 起函联系人
 *
 */
public class Friend implements Serializable {
	public String stationId;
	public String userPosition;
	public String stationName;
	public String userName;
	public String departName;
	public String department;
	public String userid;
	public String mobile;
	public String gmtModifytime;
	public String gmtCreatetime;
	public String avatar;
}
