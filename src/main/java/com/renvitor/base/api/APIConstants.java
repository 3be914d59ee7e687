/*
 * Chooses server base addresses from CommonConfig.currentEnvironment and holds the numeric reply
 * codes that the callback code branches on. getV3Url maps four environments to four hosts. getUrl,
 * getCrmH5 and getHealthManageHost choose only between a release host and one test host. URL
 * constants built from getV3Url are computed once, when the class initializes, so a later change
 * of currentEnvironment does not reach them.
 */
package com.renvitor.base.api;

import com.renvitor.base.CommonConfig;

/**
 * 各个平台接口地址维护类
 * 
 */
public class APIConstants {
	public static final String BOX_URL = "http://appapi.medsvc.example/V2.0/";

	// app_id
	public static final String APP_ID = "0";
	// 操作系统
	public static final String OS = "1";
	// 应用类型
	public static final String APP_TYPE = "2";

	/**
	 * CustomCallback compares the code of each BaseDTO reply against every one of these values and
	 * gives each its own handling.
	 */
	public class ResponseCode {
		public static final int TASK_CANCEL = 999;
		public static final int HEMIAO_INSUFFICIENT = 87;// 种苗不足
		public static final int NETWORK_AUTH_FAIL = 401;//用户信息过期，需重新登录
		public static final int UNREGISTER = 901;
		public static final int NO_ANALYSIS_ACCESS = 20166;
	}


	// 测试地址
	public static final String TEST_HEALTH_MANAGE = "http://10.20.0.56:8393/";
	private static final String RELEASE = "https://doctor.medsvc.example/api/v3/";
	private static final String ACTIVITY_TEST = "http://test.local.medsvc.example:9696/doctor/activity/api/v3/";
	private static final String TEST = "http://test.local.medsvc.example:9696/doctor/api/v3/";
	private static final String DEVELOP = "http://10.20.254.9:8081/api/v3/";//开发服务器地址

	/**
	 * Compares against four environments in turn. Any other value, including null, falls through
	 * to an empty string, so a path appended to it has no host in front.
	 */
	public static String getV3Url(){

		if(CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE){
			return RELEASE;
		}else if( CommonConfig.currentEnvironment == CommonConfig.Environment.ACTIVITY_TEST){
			return ACTIVITY_TEST;
		}else if( CommonConfig.currentEnvironment == CommonConfig.Environment.TEST){
			return TEST;
		}else if(CommonConfig.currentEnvironment == CommonConfig.Environment.DEVELOP){
			return DEVELOP;
		}

		return "";
	}

	/**
	 * Evaluated once at class initialization, so it keeps the host of whatever environment was
	 * current at that moment.
	 */
	public static final String ADDSUGGEST = APIConstants.getV3Url() + "user/addSuggest"; //添加建议反馈

	/******活动模块*******/
	private static final String ROOT_URL_ACTIVITY = "https://doctor.medsvc.example/";
	private static final String TEST_URL_ACTIVIT = "http://10.20.0.56:8081/";
	/**
	 * Every environment other than RELEASE gets the test host, not just TEST.
	 */
	public static String getUrl(){

		if(CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE){
			return ROOT_URL_ACTIVITY;
		}else{
			return TEST_URL_ACTIVIT;
		}
	}
	//用于拼接要跳转的H5地址
	public static String getCrmH5(){

		// Non-release builds share TEST_URL_ACTIVIT with getUrl, so both methods point at the same
		// test host.
		if(CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE){
			return "http://doctor.medsvc.example/";
		}else{
			return TEST_URL_ACTIVIT;
		}
	}

	/******健康管理域名** 健康方向的接口*****/
	private static final String ROOT_URL_HEALTH_MANAGE = "https://management.medsvc.example/";
	/**
	 * Every non-RELEASE environment uses TEST_HEALTH_MANAGE.
	 */
	public static String getHealthManageHost(){

		if(CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE){
			return ROOT_URL_HEALTH_MANAGE;
		}else{
			return TEST_HEALTH_MANAGE;
		}
	}

	/**
	 * Does not look at the environment, so it returns the same host in every build.
	 */
	public static String getMobileApiHost(){
		return URL_MOBILE_API;
	}
	private static final String URL_MOBILE_API = "http://mobileapi.medsvc.example/V2.0/";
}
