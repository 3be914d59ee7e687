package com.syralio.app.score.bean;

/**
 * One score record. score is whole points and modify_time stays a string.
 */
public class ScoreItem {
	
	// 积分ID
	public int id;
	// 用户ID
	public String user_id;
	// 积分类型
	public String score_type;
	// 渠道ID
	public String source_id;
	//渠道名称
	public String source_name;
	//渠道图标
	public String source_img;
	//渠道类型
	public String source_type;
	// 积分
	public int score;
	// 获取时间
	public String modify_time;
	

}
