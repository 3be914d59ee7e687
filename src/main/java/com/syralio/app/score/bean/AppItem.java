package com.syralio.app.score.bean;

import com.syralio.app.bean.DownloadUrl;

import java.util.List;

/**
 * Plain data holder for one app entry. Every field is public and keeps its Java default until it
 * is filled.
 */
public class AppItem {
	// 应用包名
	public String app_package;
	// 应用版本号
	public int app_version;
	// 应用版本名称
	public String app_version_name;
	// 下载次数
	public int download_count;
	// 应用描述
	public String editor_remark;
	// 应用图标
	public String img_url;
	// 应用所需积分
	public float free_price;
	// 应用文件大小
	public float file_totalsize;
	//应用ID
	public int product_id;
	//应用名称
	public String product_name;
	// 应用价格
	public float price;
	// 应用类型
	public String product_type;
	//是否支持加速
	public int is_speed;
	
	public List<DownloadUrl> download_url;

}
