/*
 * Holds a second set of endpoint constants for the same servers. getUrl switches between the
 * release and test interface prefixes, and getV3Url forwards to APIConstants. The request URLs
 * below prepend APIConstants.getV3Url() when this class initializes. They therefore keep the host
 * of the environment that was current at that moment, even if the environment changes later.
 */
package com.renvitor.base.api;

import com.renvitor.base.CommonConfig;

public class ApiConstantsNew {

    //BaseV2接口Host
    private static final String BASEURL = "https://crmh5.medsvc.example/";
    private static final String BASEURL_TEST = "http://mobileapi.test.boxsvc.example/crmh5/";
    public static final String URL_INTERFACE = "https://crmh5.medsvc.example/doctor/";
    public static final String URL_TEST_INTERFACE = "http://mobileapi.test.boxsvc.example/crmh5/doctor/";

    /** The v3 API host of the current environment. */
    public static String getV3Url() {
        // Kept in step with APIConstants by delegating to it rather than holding a copy of the
        // host table.
        return APIConstants.getV3Url();
    }

    /**
     * Any environment other than RELEASE gets the test prefix.
     */
    public static String getUrl(){

        if(CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE){
            return URL_INTERFACE;
        }else{
            return URL_TEST_INTERFACE;
        }
    }

    //banner和首页泳道接口
    public static final String BANNER = APIConstants.getV3Url() + "banner/homepage"; //banner

    //用户信息接口
    public static final String GET_USER_INFO = APIConstants.getV3Url() +  "user"; //获取用户信息接口

    //验证码
    public static final String GET_SMS_LOGIN = "1";
    /**
     * These values and GET_SMS_LOGIN are short type codes, not URLs like the fields around them.
     */
    public static final String GET_SMS_CHANGE_PASS = "2";
    public static final String GET_SMS_FORGET_PASS = "3";
    public static final String GET_SMS_SHARE_INVITE = "4";
    /**
     * Fixed at class initialization like the other URL fields built from getV3Url.
     */
    public static final String LOGIN = APIConstants.getV3Url() + "auth/login"; //登录
    public static final String REG_XIAOMI_PUSH_ID = APIConstants.getV3Url() + "msg/submitPushId";//注册小米Push信息接口
    //验证码登录接口
    public static final String SMS_CODE_LOGIN = APIConstants.getV3Url() + "auth/qlogin";

    //资讯模块接口
    public static final String ZI_XUN_TYPE = APIConstants.getV3Url() + "article_type/list?appType=2"; //获取资讯等列表

}
