/*
 * A serializable user record with public fields and string constants for role and authorization
 * state.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	/**
	 * A fixed id lets older serialized copies still deserialize after compatible field changes.
	 */
	private static final long serialVersionUID = -1154380720485116681L;

	public String userid;
	public String img_url = "";
	public String dept_name = "";
	public String position = "";
	public String station_name = "";
	public String stationId = "";
	public String departId = "";
	/**
	 * These defaults equal Role.DEFAULT and States.UNAUTH, so a new User starts in those states.
	 */
	public String role = "default";
	public String auth_states = "unauth";
	public int isFriend;
	public String name;
	public String resultCode;
	public String resultExt;
	public String tel;
	public String token;
	public String dingding_user_id;
	public String cellnumber;// 手机号
	public List<Long> department;
	public boolean isLoginIm;
	public String password;
	public int userType = 1;

	public User(String name) {
		this.name = name;
	}
	public User(){
	}

	public static class Role{
		public static String DEFAULT = "default";
		public static String REG = "reg";
		public static String OLD = "old";
		public static String FULL = "full";
	};

	public static class States{
		public static String UNAUTH = "unauth";
		public static String AUTHING = "authing";
		public static String AUTHFATAL = "authfatal";
		public static String AUTHED = "authed";
	};
}
