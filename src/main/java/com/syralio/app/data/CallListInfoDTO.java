/*
 * Row type for the xUtils table CallListInfoDTO; each public field maps to the column named in its
 * annotation.
 */
package com.syralio.app.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="CallListInfoDTO")
public class CallListInfoDTO implements Serializable{
	private static final long serialVersionUID = 1L;

	@Column(name = "id", isId=true)
	public long id;

	/**
	 * Starts at 0 so an unset talk time reads as zero, not null.
	 */
	@Column(name = "talk_time")
	public Long talk_time = 0l;

	@Column(name = "is_listening")
	public String is_listening;

	@Column(name = "call_id")
	public String call_id;

	@Column(name = "call_time")
	public String call_time;

	@Column(name = "people_count")
	public Integer people_count;

	@Column(name = "call_type")
	public String call_type;

	@Column(name = "user_call_type")
	public String user_call_type;

	@Column(name = "user_name")
	public String user_name;

	@Column(name = "position")
	public String position;

	/**
	 * Column is named userid while the field is user_id; queries on this table must use the column
	 * name.
	 */
	@Column(name = "userid")
	public String user_id;
}
