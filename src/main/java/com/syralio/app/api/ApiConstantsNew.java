/*
 * Builds endpoint URLs by joining a base address with a fixed path. The base is chosen from
 * CommonConfig.currentEnvironment: release selects the production bases, and any other environment
 * selects the test ones.
 */
package com.syralio.app.api;

import com.syralio.app.CommonConfig;

public class ApiConstantsNew {
	private static final String BASEURL = "http://crm.service.example/";
	private static final String BASEURL_TEST = "http://mobile.staging.example/crmh5/";
	private static final String ROOT_URL = "http://api.service.example/api/";
	private static final String ROOT_URL_V3 = "http://api.service.example/api/v3/";
	private static final String TEST_V3_URL = "http://172.25.29.87:8081/api/v3/";
	/**
	 * These two must stay above the endpoint fields, because static fields initialize in textual
	 * order and getUrl read earlier would return null, giving endpoints that begin with "null".
	 */
	public static final String  URL_INTERFACE = BASEURL + "doctor/";
    public static final String  URL_TEST_INTERFACE = BASEURL_TEST + "doctor/";

	/**
	 * Endpoint strings are computed once, when the class loads, so changing currentEnvironment
	 * afterwards does not change them.
	 */
	public static final String REG_XIAOMI_PUSH_ID = getUrl() + "tools25/regMsgId";
	public static final String VOICE_LIST = getV3Url() + "voice/list";
	public static final String MUSIC_PRAISE = getV3Url() + "voice/upvote";
	public static final String MUSIC_SHARE = getV3Url() + "voice/share";
	public static final String APP_TYPE = "2";
	public static final String OS = "1"; // 1-android


	// 登录、注册等接口
	public static final String GET_SMS_CODE = getV3Url() + "auth/smscode";
	public static final String SMS_CODE_LOGIN = getV3Url() + "auth/qlogin";

	public static final String BANNER = getV3Url() + "banner/homepage";

	public static String getUrl(){
		return  CommonConfig.currentEnvironment == CommonConfig.Environment.release ? URL_INTERFACE : URL_TEST_INTERFACE;
	}

	public static String getV3Url(){
		return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? ROOT_URL_V3 : TEST_V3_URL;
	}
}
