/*
 * Collects server endpoint URLs, choosing between a release base and a test base by comparing
 * CommonConfig.currentEnvironment with Environment.release. getUrl and getV3Url check the
 * environment again on every call. The endpoint constants are built from getV3Url only once, when
 * the class is initialized, so they keep whatever environment was in effect at that moment.
 */
package com.syralio.app.imageedit.api;

import com.syralio.app.CommonConfig;

public class ImageEditConstants {

    private static final String BASEURL = "http://crmh5.maker.example/";
    private static final String BASEURL_TEST = "http://mobileapi.staging.example/crmh5/";

    private static final String ROOT_URL = "http://doctor.maker.example/api/";
    private static final String ROOT_URL_V3 = "http://doctor.maker.example/api/v3/";
    private static final String TEST_V3_URL = "http://mobileapi.staging.example:8686/doctor/api/v3/";


    public final static String URL_INTERFACE = "http://crmh5.maker.example/doctor/";
    public final static String URL_TEST_INTERFACE = "http://mobileapi.staging.example/crmh5/doctor/";

    /**
     * Returns the release interface base when the environment is release, and the test base for
     * every other environment value.
     */
    public static String getUrl() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? URL_INTERFACE : URL_TEST_INTERFACE;
    }

    public static String getV3Url() {
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? ROOT_URL_V3 : TEST_V3_URL;
    }

    /**
     * These static finals are evaluated in order during class initialization. getV3Url can run
     * here because the base strings it returns are compile-time constants that are already
     * available.
     */
    public static final String REG_XIAOMI_PUSH_ID = getV3Url() + "msg/submitPushId";
    public static final String VOICE_LIST = getV3Url() + "voice/list";//获取音乐列表
    public static final String MUSIC_PRAISE = getV3Url() + "voice/upvote";//音乐点赞
    public static final String MUSIC_SHARE = getV3Url() + "voice/share";//音乐分享
    public static final String GET_SMS_CODE = getV3Url() + "auth/smscode";
    public static final String SMS_CODE_LOGIN = getV3Url() + "auth/qlogin";
    public static final String BANNER = getV3Url() + "banner/homepage";
    public static final String ZHEYI_PUNCH_CARD = getV3Url() + "sign/submit";
    public static final String ZHEYI_ZHUREN_KANBAN = getV3Url() + "sign/leaderStatistics";
    public static final String ZHEYI_PUNCH_CARD_TRAJECTORY = getV3Url() + "sign/path";
    public static final String ZHEYI_PUNCH_CARD_LAST = getV3Url() + "sign/last";
    public static final String ZHEYI_PUNCH_CARD_STATISTICS = getV3Url() + "sign/employeeStatistics";
    public static final String ZHEYI_LEADER_STATISTICS =  getV3Url() + "sign/leaderStatistics";
    public static final String ZHEYI_LEADER_STATISTICS_DETAIL = getV3Url() + "sign/statisticsDetail";
    public static final String ZHEYI_SEARCH_USER = getV3Url() + "sign/search";
    public static final String ZHEYI_MEETING_DEPT_LIST = getV3Url() + "meeting/listDept";
    public static final String ZHEYI_MEETING_USER_LIST = getV3Url() + "meeting/listUser";
    public static final String GET_USER_INFO = getV3Url() + "user";
    /**
     * Unlike the other endpoints, this one carries its own query string, with appType set to the
     * same value as APP_TYPE.
     */
    public static final String ZI_XUN_TYPE = getV3Url() + "article_type/list?appType=2";
    public static final String LOGIN =  getV3Url() + "auth/login";//登录
    public static final String MEETING_LIST =  getV3Url() + "meeting/list";//获取会议列表
    public static final String MEETING_VIEW = getV3Url() + "meeting/view";//会议反馈
    public static final String ONE_KEY_MEETING_VIEW = getV3Url() + "meeting/onekeyView";//一键会议反馈
    /**
     * Ends with a slash, so it forms a full endpoint only after a further path segment is
     * appended.
     */
    public static final String MEETING_VIEW_DETAILS =  getV3Url() + "meeting/";//会议详情
    public static final String ZHEYI_MAP_FLOOR = getV3Url() + "sign/floor";//获取地图楼层信息
    public static final String ZHEYI_USER_ADDRESS =  getV3Url() + "user/address";

    public static final String APP_TYPE = "2";
    public static final String OS = "1";

}
