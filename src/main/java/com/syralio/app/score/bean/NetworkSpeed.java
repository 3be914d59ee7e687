/*
 * Plain data holder for an acceleration session's timing, remaining seconds and active flag.
 */
package com.syralio.app.score.bean;

public class NetworkSpeed {
	public long rx;
	public long tx;
	public String start_time;	//加速开始时间
	public String end_time; //结束时间
	public long remain_time; //剩余时间(秒)
	public boolean is_speed; //是否正在加速
	
}
