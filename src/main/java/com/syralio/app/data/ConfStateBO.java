/*
 * Serializable snapshot of a conference: its id, a state code, total and online user counts, and a
 * per-user list of ConfUserStateBO, all reached through getters and setters.
 */
package com.syralio.app.data;

import java.io.Serializable;
import java.util.List;

public class ConfStateBO implements Serializable{

	private String confid;
	/**
	 * Boxed Integers stay null when absent, so unboxing getState() or either count into an int
	 * throws NullPointerException; check for null first.
	 */
	private Integer state;
	private Integer user_count_all;
	private Integer user_count_online;
	/**
	 * Null until set; callers iterating it must guard against null as well as empty.
	 */
	private List<ConfUserStateBO> confUserStateList;
	public String getConfid() {
		return confid;
	}
	public void setConfid(String confid) {
		this.confid = confid;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getUser_count_all() {
		return user_count_all;
	}
	public void setUser_count_all(Integer user_count_all) {
		this.user_count_all = user_count_all;
	}
	public Integer getUser_count_online() {
		return user_count_online;
	}
	public void setUser_count_online(Integer user_count_online) {
		this.user_count_online = user_count_online;
	}
	public List<ConfUserStateBO> getConfUserStateList() {
		return confUserStateList;
	}
	public void setConfUserStateList(List<ConfUserStateBO> confUserStateList) {
		this.confUserStateList = confUserStateList;
	}
	 

}
