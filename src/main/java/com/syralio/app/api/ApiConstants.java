/*
 * Holds the app's endpoint URLs as static strings and picks hosts by
 * CommonConfig.currentEnvironment: RELEASE selects the production hosts, and any other environment
 * selects the test hosts. The getter methods read the environment on every call. Each field built
 * from a getter is evaluated only once, during class initialization, so it keeps whatever
 * environment was current when ApiConstants was first touched. Several fields are plain literals
 * and point at the same host whatever the environment.
 */
package com.syralio.app.api;

import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.APIConstants;

public class ApiConstants {
    /**
     * Also returned by getOldUrlNew in RELEASE.
     */
    public static final String URL_OLD_NEW = "http://appapi.medapp.example/V2.0/";
    /**
     * getUrl appends doctor/ to this in RELEASE, and getH5Url returns it unchanged.
     */
    private static final String BASEURL = "http://crmh5.medapp.example/";//医生
    private static final String BASEURL2 = "http://mobileapi.medapp.example/";//医生
    public static final String AP = "http://appapi.medapp.example/ap.html";//广告页面
    public static final String AP_URL = "http://appapi.medapp.example/";//广告页面base_URL
    public static final String AD_LIST = "http://mobileapi.medapp.example/V2.0/ad/adsbypositionid.html";//首页广告
    /**
     * Equals what getUrl returns in RELEASE but, unlike getUrl, never switches to the test host.
     */
    public static final String URL_INTERFACE = "http://crmh5.medapp.example/doctor/";
    /**
     * Same value getOldUrl returns in RELEASE; this field does not follow the environment.
     */
    public static final String URL_OLD = "http://mobileapi.medapp.example/V2.0/";
    private static final String BASEURL_TEST = "http://mobileapi.test.medbox.example:8686/crmh5/";
    private static final String BASEURL_TEST2 = "http://mobileapi.test.medbox.example:8686/";
    /**
     * Compile-time constant that matches what getUrl returns outside RELEASE.
     */
    public static final String URL_TEST_INTERFACE = BASEURL_TEST + "doctor/";
    /**
     * Matches what getOldUrl returns outside RELEASE.
     */
    public static final String URL_OLD_TEST = BASEURL_TEST2 + "V2.0/";
    public static final String STATISTICS_URL = "http://data.medapp.example/api/";
    /**
     * Fixed host over https, unlike STATISTICS_URL; it ignores the environment.
     */
    public static final String MAIN_HOME_COLUMN_CLICK =  "https://data.medapp.example/api/activity/activity2Logjsonp.json";//统计首页列名点击
    public static final String STATISTICS_URL_TEST = "http://data.test.medbox.example/api/";
    /**
     * Built from getStatisticsUrl at class initialization. For example, in RELEASE it becomes
     * STATISTICS_URL followed by activity/cat_click.json and stays that way even if the
     * environment changes afterwards.
     */
    public static final String STATISTICS_CAT_CLICK =  getStatisticsUrl() + "activity/cat_click.json";//统计首页分类
    public static final String AP_JSONP = "http://appapi.medapp.example/ap_jsonp.html";//广告点击量
    /**
     * getBaseUrl picks BASEURL2 or BASEURL_TEST2 and the V2.0 segment is appended here, so outside
     * RELEASE the prefix equals URL_OLD_TEST.
     */
    public static final String OPEN_PC_NET = getBaseUrl() + "V2.0/net/openPcNet.json";
    public static final String IS_NET_OPENED = "http://appapi.medapp.example/V2.0/get_ifNetOpened.html";//判断是否开启组网
    /**
     * Page from the APK's assets folder, loaded through the android_asset scheme rather than over
     * the network.
     */
    public static final String REGISTER_ROLE_URL = "file:///android_asset/regist_agreement.html";
    /**
     * From here on each field is getUrl() plus a path, evaluated once at class load; changing
     * CommonConfig.currentEnvironment later does not rebuild these fields.
     */
    public static final String QRCODE = getUrl() + "tools/qrcode";                      //二维码接口
    public static final String QRCODEAUTH = getUrl() + "tools/qrcodeauth";            //二维码验证接口
    public static final String ADDUSER = getUrl() + "tools/adduser";                              //添加维信好友
    public static final String UPDATEUSER2 = getUrl() + "tools/updateuser";
    public static final String ADDFRIEND = getUrl() + "tools25/inviteFriend";         //发送维信好友邀请
    public static final String INVITELIST = getUrl() + "tools/getInviteList";//邀请好友列表
    public static final String ZIXUNDETAILLIST = getUrl() + "user/all_health_list";//全部咨询明细
    public static final String ZAN = getUrl() + "user/saygood";//点赞
    public static final String SEARCH_DRUG_LIST = getUrl() + "tools24/drug/druglist_filter";//查找药品列表
    public static final String SEARCH_ALL_FRIEND = getUrl() + "tools24/search_all_friend";//搜索维信好友
    public static final String APPPAGEVISIT = getUrl() + "user/app_page_visit";//页面访问上报
    public static final String CALLLISTALL = getUrl() + "user/get_call_list.json";//所有咨询首页
    public static final String UPDATEUSER = getUrl() + "user/update_user.json";//更新用户
    public static final String NOTETREE = getUrl() + "tools/drug/nodeTree";                   //一级等标签
    public static final String DRUGLIST = getUrl() + "tools/drug/drugList";                   //二级列表
    public static final String PROVINCELIST = getUrl() + "tools/provinceList";        //省列表
    public static final String CITYLIST = getUrl() + "tools/cityList";                        //市列表
    public static final String HOSPITALLIST = getUrl() + "tools/hospList";            //医院列表
    public static final String HOSPITALDEPARTLIST = getUrl() + "tools/hospDepart";     //医院科列表
    public static final String ADDDEPART = getUrl() + "tools/addDepart";              //添加科
    public static final String REPORT = getUrl() + "tools/disClose";                          //举报
    public static final String GET_MESSAGE_LIST = getUrl() + "tools24/get_msg_list";//消息列
    public static final String INSPECTNODETREE = getUrl() + "tools/inspect/nodeTree"; //一级
    public static final String INSPECTLIST = getUrl() + "tools/inspect/inspectList";  //二级
    public static final String GUIDENODETREE = getUrl() + "tools/guide/nodeTree"; //一级
    public static final String GUIDELIST = getUrl() + "tools/guide/guideList";    //二级
    public static final String LCZN_DETAIL = getUrl() + "tools24/guide/guide_detail";    //指南详情
    public static final String CALSNODETREE = getUrl() + "tools/cals/nodeTree";   //一级
    public static final String CALSLIST = getUrl() + "tools/cals/calsList";           //二级
    public static final String SEARCH = getUrl() + "tools/search";            //系统查询
    public static final String MEDICINEFAV = getUrl() + "tools/addfav";           //收藏
    public static final String MEDICINECANCELFAV = getUrl() + "tools/delfav";         //取消收藏
    public static final String MEDICINEFAVLIST = getUrl() + "tools/getfav";           //收藏列表
    public static final String CALLLIST = getUrl() + "user/call_list2.json";   //呼叫列表
    public static final String NOTICELIST = getUrl() + "user/get_notice_list.json";   //公告列表
    public static final String NOTICEDETAIL = getUrl() + "user/get_notice_detail.json";   //公告详情
    public static final String ALARM = getUrl() + "user/alarm.json";
    public static final String UPLOADIMGLIST = getUrl() + "tools/uploadlist";         //上传的图片列表
    public static final String REGISTE = getUrl() + "user/registernew.json";      //注册
    public static final String CALL = getUrl() + "user/call.json";                //有效咨询的数量
    public static final String VISIT = getUrl() + "user/myinfo_visit.json";   //更新微信，微信二维码
    public static final String ACCOUNTLEAVEOUT = getUrl() + "user/account_leave_out.json";               //账号下线
    //--------------------------------------------旧版本码----------------------------------------------
    public static final String UPLOAD = getOldUrlNew() + "deviceinfo/upload.html"; // 上传设备信息
    /**
     * Sits under the old-version banner but is built from getUrl, not getOldUrl.
     */
    public static final String GETSMSCODE = getUrl() + "user/getcode.json";              //获取验证码
    /**
     * Outside RELEASE, getOldUrl and getOldUrlNew return the same host, so these fields and the
     * getOldUrlNew ones differ only in RELEASE.
     */
    public static final String CHECKAPPVERSION = getOldUrl() + "app_getAppVersion.html"; //版本检测
    public static final String SMSCODECONFIRM = getOldUrl() + "valicode/confirm_valicode.html";//验证码验证
    public static final String RESETPW = getOldUrl() + "user/resetpwd.html";             //重置密码
    public static final String ADDUSERLOG = getOldUrlNew() + "user/addUserLog.html";     //记录登录时间、设备、城市
    public static final String USERLEAVELOG = getOldUrlNew() + "user/userLeaveLog.html";     //记录退出时间
    public static final String HOSPITAL_BANNER = getOldUrl() + "banner/android/hos_banner.json";   //医院横幅
    /**
     * Base comes from APIConstants.getV3Url() in the shared library, read once at class
     * initialization.
     */
    public static final String BEAUTIFUL_NURSE = APIConstants.getV3Url() + "file/upload";   //上传图片v3
    public static final String UPLOAD_DEVICE = APIConstants.getV3Url() + "home/uploadDevice";// 上传设备信息
    /**
     * Returns the host root without a version segment; callers append V2.0/ themselves, as
     * OPEN_PC_NET does.
     */
    public static String getBaseUrl() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return BASEURL2;
        } else {
            return BASEURL_TEST2;
        }
    }

    /**
     * RELEASE yields BASEURL plus doctor/, the same string as URL_INTERFACE, and other
     * environments yield URL_TEST_INTERFACE's value. Every endpoint field that calls this method
     * captured the result at class initialization.
     */
    public static String getUrl() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return BASEURL + "doctor/";
        } else {
            return BASEURL_TEST + "doctor/";
        }
    }
    /**
     * Same hosts as getUrl but without the doctor/ suffix, for callers that build their own paths.
     */
    public static String getH5Url() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return BASEURL;
        } else {
            return BASEURL_TEST ;
        }
    }

    /**
     * 返回CRM H5的url
     */
    public static String getCrmH5() {
        // Both hosts are literals inside this method and appear in no field.
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return "http://doctor.medapp.example/";
        } else {
            return "http://10.20.0.56:8081/";
        }
    }

    /**
     * Gives the same results as URL_OLD in RELEASE and URL_OLD_TEST otherwise, but repeats the
     * literals instead of reusing those fields.
     */
    public static String getOldUrl() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return "http://mobileapi.medapp.example/V2.0/";
        } else {
            return "http://mobileapi.test.medbox.example:8686/V2.0/";
        }
    }

    /**
     * Differs from getOldUrl only in RELEASE, where it returns URL_OLD_NEW; the test value is
     * identical.
     */
    public static String getOldUrlNew() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return URL_OLD_NEW;
        } else {
            return "http://mobileapi.test.medbox.example:8686/V2.0/";
        }
    }

    /**
     * STATISTICS_CAT_CLICK calls this during class initialization. It gets a non-null value there
     * because both returned fields are constant strings that Java inlines.
     */
    public static String getStatisticsUrl() {
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.RELEASE) {
            return STATISTICS_URL;
        }
        return STATISTICS_URL_TEST;
    }
}
