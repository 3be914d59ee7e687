/*
 * Builds the xUtils RequestParams for each server endpoint the app calls and sends them. Most
 * builders take their user identity from the UserUtils singleton, either through addCommParams or
 * with equivalent inline checks; a few take userid and token as arguments, and some send none. A
 * builder only assembles a request. A caller passes the result to httpGet or httpPost, which calls
 * addHeader and then starts the xUtils call. Because addHeader runs at send time, its headers
 * reflect the user, IMSI/IMEI and device state at that moment, not when the params were built. The
 * class holds no state of its own; it reads shared static state from SyraLioApplication,
 * MainTabPagerActivity, APUtils and DeviceUtil.
 */
package com.syralio.app.api;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.api.APIConstants;
import com.renvitor.base.api.ApiConstantsNew;
import com.renvitor.base.api.bean.ImageInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ImageUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserLog;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.UserUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every member is static and the class keeps no fields, so a builder and its later send can run at
 * different times without coordinating through this class.
 */
public class HttpHelper {
    // 公共参数
    public static void addCommParams(RequestParams params) {
        // The userid and token keys are always added, as an empty string when missing. The two
        // checks are independent: a user with an id but no token sends the real userid and an
        // empty token.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "");
        }

        if (UserUtils.hasUserToken()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "");
        }
    }

    /**
     * Uses a fixed absolute URL instead of an ApiConstants value, so changing the API host
     * constants does not move this endpoint.
     */
    public static RequestParams ads(String position_id, String doctor_type_code) {
        RequestParams params = new RequestParams("https://mobileapi.doctorapp.example/V2.0/ad/adsbypositionid.html");
        addCommParams(params);
        // The appid sent here is the fixed value "10001", while the SMS-code and header paths send
        // "0".
        params.addQueryStringParameter("appid", "10001");
        params.addQueryStringParameter("position_id", position_id);
        params.addQueryStringParameter("doctor_type_code", doctor_type_code);
        return params;
    }

    /**
     * 美丽护士上传图片
     */
    public static RequestParams getRequestParamsBeautifulNurse(byte[] mBytes,
            String fileName, String isWatermark0) {
        // Carries no userid or token query keys. Only the watermark flag and the uploaded file are
        // sent.
        RequestParams params = new RequestParams(ApiConstants.BEAUTIFUL_NURSE);
        params.addQueryStringParameter("isWatermark", isWatermark0);
        params.setMultipart(true);
        // Passes null as the content type, so the part's type is left to xUtils. The head-image
        // upload to the same endpoint states "image/jpeg" instead.
        params.addBodyParameter("file", mBytes, null, fileName);
        return params;
    }

    // 查找好友
    public static RequestParams getSearchAllFriend(String hospUserId, String stationId, String queryName, int pageNo, int pageSize) {
        // The two int paging arguments become decimal strings; for example, pageNo 3 gives "3".
        RequestParams params = new RequestParams(ApiConstants.SEARCH_ALL_FRIEND);
        addCommParams(params);
        params.addQueryStringParameter("hospUserId", hospUserId);
        params.addQueryStringParameter("queryName", queryName);
        params.addQueryStringParameter("stationId", stationId);
        params.addQueryStringParameter("pageno", pageNo + "");
        params.addQueryStringParameter("pagesize", pageSize + "");
        return params;
    }

    public static RequestParams getSearchDrugParams(String keywords, String type, String hospId) {
        // Always asks for the first page with pageCount "2000", so callers cannot page through
        // results. The hospId argument is sent under the key code.
        RequestParams params = new RequestParams(ApiConstants.SEARCH_DRUG_LIST);
        addCommParams(params);
        params.addQueryStringParameter("filtertext", keywords);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("code", hospId);
        params.addQueryStringParameter("pageIndex", "1");
        params.addQueryStringParameter("pageCount", "2000");
        return params;
    }

    // 点赞
    public static RequestParams getZan(String id, String tag) {
        // The id and tag strings pass through unchanged; their meaning is set by the server.
        RequestParams params = new RequestParams(ApiConstants.ZAN);
        addCommParams(params);
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("tag", tag);
        return params;
    }
    /**
     * The arguments map by position to these keys: suggestion to suggestContent,
     * suggestionPhoneModel to platformOsVersion, suggestionPhoneNumber to deviceId, suggestionFrom
     * to networkEnvironment, suggestionBody to dingDingUserId and suggestUserType to stationId.
     */
    public static RequestParams getRequestParams_AddSuggest(String suggestion, String suggestionPhoneModel, String suggestionPhoneNumber,
            String suggestionFrom, String suggestionBody, String suggestUserType) {
        // APIConstants here is the imported com.renvitor.base.api class, not the ApiConstants in
        // this package that most other builders use.
        RequestParams params = new RequestParams(APIConstants.ADDSUGGEST);
        addCommParams(params);
        params.addQueryStringParameter("suggestContent", suggestion);
        params.addQueryStringParameter("platformOsVersion", suggestionPhoneModel);
        params.addQueryStringParameter("deviceId", suggestionPhoneNumber);
        params.addQueryStringParameter("networkEnvironment", suggestionFrom);
        params.addQueryStringParameter("dingDingUserId", suggestionBody);
        params.addQueryStringParameter("stationId", suggestUserType);
        // The one-argument URLEncoder.encode uses the platform default charset, while
        // getRequestParams_Upload names UTF-8 explicitly for the same Build.MODEL value.
        params.addQueryStringParameter("phoneModel", URLEncoder.encode(Build.MODEL));
        return params;
    }
    // 收藏药品
    public static RequestParams postRequestParams_FavMedicine(String code, String HospApplyId, String title, String h5url) {
        // addCommParams puts userid and token in the query string, and the medicine fields go in
        // the body. The code argument is sent as type and HospApplyId as code.
        RequestParams params = new RequestParams(ApiConstants.MEDICINEFAV);
        addCommParams(params);
        params.addBodyParameter("type", code);
        params.addBodyParameter("code", HospApplyId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("h5url", h5url);
        return params;
    }
    // 取消收藏药品
    public static RequestParams postRequestParams_DelMedicine(String code, String hospApplyId, String title, String h5url) {
        // Uses the same four body fields and argument-to-key mapping as the favourite call; only
        // the endpoint differs, so the two should stay in step.
        RequestParams params = new RequestParams(ApiConstants.MEDICINECANCELFAV);
        addCommParams(params);
        params.addBodyParameter("type", code);
        params.addBodyParameter("code", hospApplyId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("h5url", h5url);
        return params;
    }
    // 药品收藏列表
    public static RequestParams getRequestParams_MedicineFavList(int pageIndex, int pageCount) {
        // The page number and page size are sent as decimal strings; for example, 1 and 20 become
        // "1" and "20".
        RequestParams params = new RequestParams(ApiConstants.MEDICINEFAVLIST);
        addCommParams(params);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }
    // 消息列表
    public static RequestParams getRequestParams_PushMessage(String msgType) {
        // The msgType argument is sent under the key flag.
        RequestParams params = new RequestParams(ApiConstants.GET_MESSAGE_LIST);
        addCommParams(params);
        params.addQueryStringParameter("flag", msgType);
        return params;
    }
    // 添加好友
    public static RequestParams getRequestParams_AddFriend(String outUserId, String dingDingUserId) {
        // The outUserId argument becomes invitor and dingDingUserId becomes invited.
        RequestParams params = new RequestParams(ApiConstants.ADDFRIEND);
        addCommParams(params);
        params.addQueryStringParameter("invitor", outUserId);
        params.addQueryStringParameter("invited", dingDingUserId);

        return params;
    }
    /**
     * 资讯类别
     */
    public static RequestParams getRequestParams_ZixunTypeList() {
        RequestParams params = new RequestParams(ApiConstantsNew.ZI_XUN_TYPE);
        // Unlike addCommParams, the token here is guarded by hasUserID instead of hasUserToken,
        // and the URL comes from the imported com.renvitor ApiConstantsNew.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("userid", "");
            params.addQueryStringParameter("token", "");
        }
        return params;
    }

    /**
     * 资讯详情列表
     */
    public static RequestParams getRequestParams_ZixunDetailList(String pageno, String pagesize, String tagIds) {
        RequestParams params = new RequestParams(ApiConstants.ZIXUNDETAILLIST);
        // These checks repeat addCommParams, except that both keys depend on hasUserID. A user
        // with an id always sends getUser().token, even when it is empty.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "");
        }

        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "");
        }
        // The platform_os "1" and app_type "2" values are fixed. Paging arrives as strings and is
        // sent unchanged.
        params.addQueryStringParameter("platform_os", "1");
        params.addQueryStringParameter("app_type", "2");
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("tagIds", tagIds);
        return params;
    }

    /**
     * 检验列表
     */
    public static RequestParams getRequestParams_InspectList(String sourceId, int pageIndex, int pageCount) {
        RequestParams params = new RequestParams(ApiConstants.INSPECTLIST);
        // The same inline identity block as the article list: userid and token are both keyed on
        // hasUserID.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "");
        }
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "");
        }
        // The sourceId argument is sent under the key code.
        params.addQueryStringParameter("code", sourceId);
        params.addQueryStringParameter("pageIndex", String.valueOf(pageIndex));
        params.addQueryStringParameter("pageCount", String.valueOf(pageCount));
        return params;
    }

    // 省列表
    public static RequestParams getRequestParams_ProvinceList() {
        RequestParams params = new RequestParams(ApiConstants.PROVINCELIST);
        // Same identity handling as the other inline builders. The province list takes no further
        // arguments.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "");
        }
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "");
        }
        return params;
    }

    // 市列表
    public static RequestParams getRequestParams_CityList(String provinceCodes) {
        // The provinceCodes string goes as pcode unchanged, so any multi-code format is up to the
        // caller.
        RequestParams params = new RequestParams(ApiConstants.CITYLIST);
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "");
        }
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "");
        }
        params.addQueryStringParameter("pcode", provinceCodes);
        return params;
    }

    // 医院列表
    public static RequestParams getRequestParams_HospitalList(String cityCodes) {
        // The cityCodes string goes as ccode unchanged.
        RequestParams params = new RequestParams(ApiConstants.HOSPITALLIST);
        addCommParams(params);
        params.addQueryStringParameter("ccode", cityCodes);
        return params;
    }

    // 组织科室列表
    public static RequestParams getRequestParams_HospitalDepartList(String hospitalCodes, String search) {
        // The hospitalCodes argument becomes stationId, and search becomes the name filter.
        RequestParams params = new RequestParams(ApiConstants.HOSPITALDEPARTLIST);
        addCommParams(params);
        params.addQueryStringParameter("stationId", hospitalCodes);
        params.addQueryStringParameter("name", search);
        return params;
    }

    // 创建组织科室
    public static RequestParams postRequestParams_AddDepart(String hospitalCodes, String search) {
        // Sent as body fields, unlike the department list, which sends the same stationId as a
        // query key.
        RequestParams params = new RequestParams(ApiConstants.ADDDEPART);
        addCommParams(params);
        params.addBodyParameter("stationId", hospitalCodes);
        params.addBodyParameter("departName", search);
        return params;
    }

    // 邀请列表
    public static RequestParams getRequestParams_InviteList() {
        RequestParams params = new RequestParams(ApiConstants.INVITELIST);
        addCommParams(params);
        // hospUserId carries the user's dingding_user_id when hasDDUserID passes, and an empty
        // string otherwise. Like the common keys, it is always present.
        if (UserUtils.hasDDUserID()) {
            params.addQueryStringParameter("hospUserId", UserUtils.getInstance().getUser().dingding_user_id);
        } else {
            params.addQueryStringParameter("hospUserId", "");
        }
        return params;
    }

    // 所有拨打号码
    public static RequestParams getRequestParams_CallListAll() {
        // Takes nothing beyond the common userid and token.
        RequestParams params = new RequestParams(ApiConstants.CALLLISTALL);
        addCommParams(params);
        return params;
    }

    /**
     * 更新个人信息
     */
    public static RequestParams getRequestParams_Adduser(String hospitalCodes, String departId, String departName,
            String name, String phoneNumber) {
        // All profile fields go in the body. The departName argument is sent as position and
        // phoneNumber as mobile.
        RequestParams params = new RequestParams(ApiConstants.ADDUSER);
        addCommParams(params);
        params.addBodyParameter("stationId", hospitalCodes);
        params.addBodyParameter("departId", departId);
        params.addBodyParameter("position", departName);
        params.addBodyParameter("name", name);
        params.addBodyParameter("mobile", phoneNumber);
        return params;
    }

    public static RequestParams getRequestParams_UpdateUserPart(String hospitalCodes, String departId, String departName
            , String name, String phoneNumber, String userToken) {
        // Uses the same body fields as getRequestParams_Adduser, plus userType, which is filled
        // from the argument named userToken.
        RequestParams params = new RequestParams(ApiConstants.UPDATEUSER2);
        addCommParams(params);
        params.addBodyParameter("stationId", hospitalCodes);
        params.addBodyParameter("departId", departId);
        params.addBodyParameter("position", departName);
        params.addBodyParameter("name", name);
        params.addBodyParameter("mobile", phoneNumber);
        params.addBodyParameter("userType", userToken);
        return params;
    }


    /**
     * 密码登录
     *
     * @param cellnumber 手机号
     * @param valicode   登录密码
     */
    public static RequestParams getRequestParams_login(String cellnumber, String valicode, String deviceId) {
        // Cellphone and password are sent as body fields, with no userid or token keys.
        RequestParams params = new RequestParams(ApiConstantsNew.LOGIN);
        Log.v("TAG", "cellnumber==******==" + cellnumber);
        params.addBodyParameter("cellphone", cellnumber);
        params.addBodyParameter("password", valicode);
        return params;
    }

    /**
     * 验证码登录
     *
     * @param cellnumber 手机号
     * @param valicode   短信验证码
     */
    public static RequestParams getRequestParams_loginSMSCode(String cellnumber, String valicode, String deviceId) {
        // Unlike the password login, this builder sends cellphone and smscode as query-string
        // keys.
        RequestParams params = new RequestParams(ApiConstantsNew.SMS_CODE_LOGIN);
        params.addQueryStringParameter("cellphone", cellnumber);
        params.addQueryStringParameter("smscode", valicode);
        return params;
    }


    // 警告
    public static RequestParams getRequestParams_Alarm(String userID, String token) {
        // The caller supplies userid and token directly; nothing is read from UserUtils.
        RequestParams params = new RequestParams(ApiConstants.ALARM);
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        return params;
    }

    // 拨打号码
    public static RequestParams getRequestParams_CallList(String userID, String token) {
        RequestParams params = new RequestParams(ApiConstants.CALLLIST);
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        return params;
    }

    // 检查版本更新
    public static RequestParams getRequestParams_CheckAppVersion() {
        // Any exception while building the JSON is caught and printed, and the params are still
        // returned, just without the jsonString key.
        RequestParams params = new RequestParams(ApiConstants.CHECKAPPVERSION);
        try {
            JSONObject jsonStringObject = new JSONObject();
            // The inner object is serialized to a string and stored as the value of data. The
            // query then carries an escaped string, for example
            // {"data":"{\"app_os\":\"android_b\",...}"}, not a nested object.
            jsonStringObject.put("app_os", "android_b");
            jsonStringObject.put("sn", APUtils.getInstance().getApSn());
            jsonStringObject.put("app_version", DeviceUtil.versionName(SyraLioApplication.getContext()));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonStringObject.toString());
            params.addQueryStringParameter("jsonString", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    // 获取短信验证
    public static RequestParams getRequestParams_SmsCode(String cellnumber, String type) {
        // The from "2" and appid "0" values are fixed; only the number and type vary.
        RequestParams params = new RequestParams(ApiConstants.GETSMSCODE);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("from", "2");
        params.addQueryStringParameter("appid", "0");
        return params;
    }

    // 扫二维码认证
    public static RequestParams getRequestParams_QrcodeAuth(String userID, String token, String sourceId) {
        // Identity comes from the arguments, not from UserUtils. sourceId is passed through
        // unchanged.
        RequestParams params = new RequestParams(ApiConstants.QRCODEAUTH);
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("sourceId", sourceId);
        return params;
    }

    // 页面访问统计
    public static RequestParams getRequestParams_AppPageVisit(String type, String remark) {
        RequestParams params = new RequestParams(ApiConstants.APPPAGEVISIT);
        // When no user id or token is present, this builder sends "000000" for each, instead of
        // the empty string the other builders use.
        if (UserUtils.getInstance().hasUserID()) {
            params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        } else {
            params.addQueryStringParameter("userid", "000000");
        }
        if (UserUtils.hasUserToken()) {
            params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addQueryStringParameter("token", "000000");
        }
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("remark", remark);
        return params;
    }

    // 分类点击统计
    public static RequestParams getRequestParams_CatClick(String catID) {
        // Sends no user identity at all; the device is identified only by the MAC from DeviceUtil
        // and the AP serial from APUtils.
        RequestParams stringParams = new RequestParams(ApiConstants.STATISTICS_CAT_CLICK);
        stringParams.addQueryStringParameter("mac", DeviceUtil.getMac());
        stringParams.addQueryStringParameter("cat_id", catID);
        stringParams.addQueryStringParameter("sn", APUtils.getInstance().getApSn());
        stringParams.addQueryStringParameter("platform_os", "1");
        return stringParams;
    }

    // 校验验证码
    public static RequestParams getRequestParams_SmsCodeConfirm(String cellnumber, String valicode, String type) {
        // Sends the number, the code and the type in the query string, with no user identity.
        RequestParams params = new RequestParams(ApiConstants.SMSCODECONFIRM);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("valicode", valicode);
        params.addQueryStringParameter("type", type);
        return params;
    }

    // 用户注册
    public static RequestParams getRequestParams_Registe(String cellnumber, String valicode, String type, String regUserId) {
        // The arguments map by position: the second goes to password, the third to deviceid and
        // the fourth to valicode.
        RequestParams params = new RequestParams(ApiConstants.REGISTE);
        params.addQueryStringParameter("cellnumber", cellnumber);
        params.addQueryStringParameter("password", valicode);
        params.addQueryStringParameter("deviceid", type);
        params.addQueryStringParameter("valicode", regUserId);
        return params;
    }

    // 举报
    public static RequestParams getRequestParams_Report(String targetType, String targetId, String messageTitle,
            String messageUrl, String messageTime) {
        RequestParams params = new RequestParams(ApiConstants.REPORT);
        // getUser() is read without the hasUserID check the other builders use, so this builder
        // assumes a user object is present.
        params.addQueryStringParameter("userid", UserUtils.getInstance().getUser().getRegUserId());
        params.addQueryStringParameter("token", UserUtils.getInstance().getUser().token);
        // The keys are spelled soruceId and soruceName as the server receives them. The five
        // arguments map by position onto soruceId, soruceName, targetId, targetName and message.
        params.addQueryStringParameter("soruceId", targetType);
        params.addQueryStringParameter("soruceName", targetId);
        params.addQueryStringParameter("targetId", messageTitle);
        params.addQueryStringParameter("targetName", messageUrl);
        params.addQueryStringParameter("message", messageTime);
        return params;
    }

    // app上传 imis
    public static RequestParams getRequestParams_Upload() {
        // The device report goes in the body. addCommParams still puts userid and token in the
        // query string.
        RequestParams params = new RequestParams(ApiConstants.UPLOAD);
        addCommParams(params);
        // Reads the IMSI and IMEI captured in SyraLioApplication's static fields, so the values
        // depend on when they were filled.
        params.addBodyParameter("imsi", SyraLioApplication.mAppIMSI);
        params.addBodyParameter("imei", SyraLioApplication.mAppIMEI);
        params.addBodyParameter("OS", "1");
        params.addBodyParameter("jPushid", DeviceUtil.getPushId());
        params.addBodyParameter("channel", DeviceUtil.getMetaData("UMENG_CHANNEL"));
        params.addBodyParameter("deviceid", DeviceUtil.getDeviceid());
        params.addBodyParameter("sn", APUtils.getInstance().getApSn());
        params.addBodyParameter("mac", DeviceUtil.getMac());
        params.addBodyParameter("platform_os", "1");
        try {
            // If UTF-8 were unsupported, the exception is printed and phone_model is left out,
            // while the rest of the body is still sent.
            params.addBodyParameter("phone_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("app_version", DeviceUtil.getVersionName());
        params.addBodyParameter("from", "2");
        return params;
    }

    // 上传图片
    public static RequestParams postRequestParams_UploadImgList(String mobile, String cellNumber, String image, List<ImageInfo> images) {
        // The arguments map by position: the first to userid, the second to token and the third to
        // mobile.
        RequestParams params = new RequestParams(ApiConstants.UPLOADIMGLIST);
        params.addQueryStringParameter("userid", mobile);
        params.addQueryStringParameter("token", cellNumber);
        params.addQueryStringParameter("mobile", image);
        params.setMultipart(true);
        // Each readable image becomes one part named file plus its list index (file0, file1 and so on). An empty list
        // adds no file parts. A null list or a null localPath throws.
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).localPath;
            // Keeps only the text after the last separator; for example, "/sdcard/pic/a.jpg" gives
            // "a.jpg". A path with no separator gives -1 + 1 = 0, so the whole path is used.
            String striamsi = path.substring(path.lastIndexOf(File.separator) + 1);
            byte[] datat = null;
            Bitmap mBitmap = null;
            try {
                // If this throws IOException, mBitmap stays null and the image is skipped.
                mBitmap = ImageUtil.revitionImageSize(path, 920);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mBitmap == null) {
                continue;
            }
            datat = ImageUtil.getBytes(mBitmap);
            // The part index is the list position, not a count of images sent. If image 1 of three
            // fails to load, the parts are file0 and file2, with no file1.
            params.addBodyParameter("file" + i, datat, null, striamsi);
        }
        return params;
    }

    // 上传用户日志
    public static RequestParams getRequestParams_UserLog(String url, UserLog log, String create_time, String onlinetime, String flag) {
        // The target URL is a parameter here, so the caller chooses the endpoint while this
        // builder only shapes the payload.
        RequestParams params = new RequestParams(url);
        try {
            JSONObject jsonStringObject = new JSONObject();
            // A null log throws on this first getter. The catch below then returns the params
            // without jsonString.
            jsonStringObject.put("user_id", log.getUser_id());
            jsonStringObject.put("device_id", log.getDevice_id());
            jsonStringObject.put("sn", log.getSn());
            jsonStringObject.put("imsi", log.getImsi());
            jsonStringObject.put("imei", log.getImei());
            jsonStringObject.put("phone", log.getPhone());
            jsonStringObject.put("url", log.getUrl());
            jsonStringObject.put("operationcode", log.getOperationcode());
            jsonStringObject.put("phone_model", log.getPhone_model());
            jsonStringObject.put("platform_os", "1");
            jsonStringObject.put("sys_version", log.getSys_version());
            jsonStringObject.put("mac", log.getMac());
            jsonStringObject.put("x_code", log.getX_code());
            jsonStringObject.put("y_code", log.getY_code());
            jsonStringObject.put("reg_from", log.getReg_from());
            jsonStringObject.put("create_time", create_time);
            jsonStringObject.put("onlinetime", onlinetime);
            jsonStringObject.put("flag", flag);
            jsonStringObject.put("app_version", log.getApp_version());
            // This uses the same double encoding as the version check: the inner object becomes a
            // string under data.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", jsonStringObject.toString());
            params.addQueryStringParameter("jsonString", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    // 医院banner列表
    public static RequestParams getRequestParams_HospitalBanner() {
        // Always asks for the first page of banners with a limit of "5", for app type "2", and
        // sends no user identity.
        RequestParams params = new RequestParams(ApiConstantsNew.BANNER);
        params.addQueryStringParameter("appType", "2");
        params.addQueryStringParameter("page", "1");
        params.addQueryStringParameter("limit", "5");
        return params;
    }

    /**
     * 上传ap
     */
    public static RequestParams getRequestParams_Ap() {
        // Returns a bare request to a fixed URL; any parameters are added by the caller.
        return new RequestParams("https://appapi.doctorapp.example/ap.html");
    }

    /**
     * 上传ap
     */
    public static RequestParams getRequestParams_Ap_Jsonp() {
        // Returns a bare request like getRequestParams_Ap, for the jsonp path; any parameters are
        // added by the caller.
        return new RequestParams("https://appapi.doctorapp.example/ap_jsonp.html");
    }

    public static RequestParams getRequestParams_Upload_Big_Datas_Jsonp(String pageName, String sourceType, String adId, String categoryId, String activityId,
            String tableId, String extra) {
        // Uses a fixed host unrelated to the ApiConstants bases, so changing those does not move
        // this endpoint.
        RequestParams params = new RequestParams("https://data.doctorapp.example/api/activity/activity2Logjsonp.json");
        params.addQueryStringParameter("sn", APUtils.getInstance().getApSn());
        params.addQueryStringParameter("platform_os", "1");
        params.addQueryStringParameter("version", DeviceUtil.getVersionName());
        params.addQueryStringParameter("specificModel", Build.MODEL);
        params.addQueryStringParameter("mac", DeviceUtil.getMac());
        params.addQueryStringParameter("imei", SyraLioApplication.mAppIMEI);
        // Reads the user through UtilImplSet.getUserUtils() instead of UserUtils.getInstance().
        // Without a user id, the regUserId key is left out, not sent empty.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            params.addQueryStringParameter("regUserId", UtilImplSet.getUserUtils().getUser().getRegUserId());
        }
        params.addQueryStringParameter("uuid", DeviceUtil.getDeviceid());
        params.addQueryStringParameter("service", "0");
        // TextUtils.isEmpty treats null and "" the same, so each optional key below is omitted in
        // either case rather than sent empty.
        if (!TextUtils.isEmpty(pageName)) {
            params.addQueryStringParameter("page_name", pageName);
        }
        // data_type is the only caller-supplied key added without an emptiness check.
        params.addQueryStringParameter("data_type", sourceType);
        if (!TextUtils.isEmpty(adId)) {
            params.addQueryStringParameter("ad_id", adId);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.addQueryStringParameter("type_id", categoryId);
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.addQueryStringParameter("active_id", activityId);
        }
        if (!TextUtils.isEmpty(tableId)) {
            params.addQueryStringParameter("common_id", tableId);
        }
        if (!TextUtils.isEmpty(extra)) {            // 路由走向参数
            params.addQueryStringParameter("routingUrl", extra);
        }
        return params;
    }

    /**
     * 获取是否开通在线会诊
     */
    public static RequestParams getRequestParams_isNetOpen() {
        // Sends the user id, phone, token and role when a user exists, and empty values otherwise.
        RequestParams params = new RequestParams("https://appapi.doctorapp.example/V2.0/get_ifNetOpened.html");
        User user = UserUtils.getInstance().getUser();
        // With no user, every identity field is empty and the role falls back to User.Role.REG.
        if (user == null) {
            params.addQueryStringParameter("user_id", "");
            params.addQueryStringParameter("phone", "");
            params.addQueryStringParameter("token", "");
            params.addQueryStringParameter("role", User.Role.REG);
        } else {
            params.addQueryStringParameter("user_id", user.getRegUserId());
            params.addQueryStringParameter("phone", user.cellnumber);
            params.addQueryStringParameter("token", user.token);
            // The role is read through a second getUser() call rather than the local user, so it
            // relies on both calls returning the same user.
            params.addQueryStringParameter("role", UserUtils.getInstance().getUser().role);
        }
        params.addQueryStringParameter("from_dingding", "2");
        return params;
    }

    /**
     * 上传小米推送ID
     */
    public static RequestParams submitRegPushID(String regUserId, String token,
            Integer pushType, String pushId) {
        // Every field goes in the body. String.valueOf on the Integer gives its decimal text, and
        // a null pushType becomes the string "null".
        RequestParams params = new RequestParams(ApiConstantsNew.REG_XIAOMI_PUSH_ID);
        params.addBodyParameter("regUserId", regUserId);
        params.addBodyParameter("osType", "1");
        params.addBodyParameter("token", token);
        params.addBodyParameter("pushType", String.valueOf(pushType));
        params.addBodyParameter("pushId", pushId);
        params.addBodyParameter("phoneModel", DeviceUtil.getPhoneModel());
        return params;
    }

    /**
     * Adds device and user headers, and also adds imsi and imei as body parameters. It is called
     * only from httpRequest, so only requests sent through httpGet or httpPost get them.
     */
    private static void addHeader(RequestParams params) {
        // 设备号
        String sn = APUtils.getInstance().getApSn();
        // sn is the one header skipped when empty. Most of the others are always added, even with
        // an empty value.
        if (!TextUtils.isEmpty(sn)) {
            params.addHeader("sn", sn);
        }

        // The mobileNum header depends on hasPhone, which is separate from the user-id check that
        // gates token and uid.
        if (UserUtils.hasPhone()) {
            params.addHeader("mobileNum", UserUtils.getInstance().getUser().cellnumber);
        }

        // token
        if (UserUtils.getInstance().hasUserID()) {
            params.addHeader("token", UserUtils.getInstance().getUser().token);
        } else {
            params.addHeader("token", "");
        }

        params.addHeader("alias", DeviceUtil.getDeviceid());
        params.addHeader("appid", "0");
        params.addHeader("mac", DeviceUtil.getMac());
        params.addHeader("platform", "1");
        params.addHeader("os", "1");
        params.addHeader("platformos", "1");

        // These two values go in the body on both GET and POST, in addition to the imsi and imei
        // headers set below.
        params.addBodyParameter("imsi", SyraLioApplication.mAppIMSI);
        params.addBodyParameter("imei", SyraLioApplication.mAppIMEI);
        params.addHeader("deviceId", DeviceUtil.getDeviceid());

        params.addHeader("hluuid", "");
        // The imsi header falls back in order: the IMSI if set, else the IMEI, else the device id.
        // For example, an empty IMSI with IMEI "86..." sends "86...".
        if (TextUtils.isEmpty(SyraLioApplication.mAppIMSI)) {
            if (TextUtils.isEmpty(SyraLioApplication.mAppIMEI)) {
                params.addHeader("imsi", DeviceUtil.getDeviceid());
            } else {
                params.addHeader("imsi", SyraLioApplication.mAppIMEI);
            }
        } else {
            params.addHeader("imsi", SyraLioApplication.mAppIMSI);
        }

        // The imei header falls back to the device id when no IMEI was captured.
        if (TextUtils.isEmpty(SyraLioApplication.mAppIMEI)) {
            params.addHeader("imei", DeviceUtil.getDeviceid());
        } else {
            params.addHeader("imei", SyraLioApplication.mAppIMEI);
        }
        // Reads a static field from the activity, so its value is whatever that activity set
        // before this call.
        params.addHeader("flag", MainTabPagerActivity.FLOG_UUID);
        params.addHeader("versionName", DeviceUtil.getVersionName());
        if (UserUtils.getInstance().hasUserID()) {
            // uid is always present, holding the registration id or an empty string, and dd_uid
            // below follows the same rule.
            params.addHeader("uid", UserUtils.getInstance().getUser().getRegUserId());// 注册id
        } else {
            params.addHeader("uid", "");
        }
        if (UserUtils.hasDDUserID()) {
            params.addHeader("dd_uid", UserUtils.getInstance().getUser().dingding_user_id);// 钉钉id
        } else {
            params.addHeader("dd_uid", "");
        }
    }

    /**
     * A GET send: the params are passed on to httpRequest with mode 0.
     */
    public static void httpGet(RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        HttpHelper.httpRequest(0, params, callback);
    }

    /**
     * A POST send: the params are passed on to httpRequest with mode 1, which uses the same
     * headers and settings as GET.
     */
    public static void httpPost(RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        HttpHelper.httpRequest(1, params, callback);
    }

    // requestWay: 0 GET, 1 POST
    private static void httpRequest(int requestWay, RequestParams params, Callback.CommonCallback<ResultDTO> callback) {
        // Headers are added just before sending, so the identity sent reflects the moment of
        // sending; this step mutates the params the caller passed in.
        HttpHelper.addHeader(params);
        // The connect timeout is 60000 ms, that is 60 seconds.
        params.setConnectTimeout(60000);
        params.setCharset("UTF-8");

        // 拼接完整请求地址
        String url = params.getUri();
        List<KeyValue> list = params.getQueryStringParams();
        if (!ListUtil.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                KeyValue kv = list.get(i);
                if (i == 0) {
                    url += "?" + kv.key + "=" + kv.value;
                } else {
                    url += "&" + kv.key + "=" + kv.value;
                }
            }
        }

        // Only 0 and 1 are ever passed in, from httpGet and httpPost; any other value would send
        // nothing and the callback would not run.
        if (requestWay == 0) {
            x.http().get(params, callback);
        } else if (requestWay == 1) {
            x.http().post(params, callback);
        }
    }
    // 科室列表
    public static RequestParams getRequestParams_DeptList(String userID, String token, String pageno, String pagesize,
                                                          String queryName, String pageFrom) {
        // The path is appended directly to whatever ApiConstants.getUrl() returns; the same
        // applies to each tools25 builder below.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/deptList");
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("queryName", queryName);
        params.addQueryStringParameter("pageFrom", pageFrom);
        return params;
    }

    // 科室下的同事列表
    public static RequestParams getRequestParams_DeptUserList(String userID, String token, String departmentId,
                                                              String pageno, String pagesize, String queryName) {
        // The caller supplies userid and token; departmentId picks the department, and queryName
        // filters its members.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/deptUserList");
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("departmentId", departmentId);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("queryName", queryName);
        return params;
    }

    // 我的好友列表
    public static RequestParams getRequestParams_MyFriendList(String userID, String token, String pageno,
                                                              String pagesize, String queryName) {
        // Same identity and paging scheme as the department list, without a department filter.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/myFriendList");
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        params.addQueryStringParameter("queryName", queryName);
        return params;
    }

    // 按手机号或账号查找医生
    public static RequestParams getRequestParams_SearchPerson(String searchId) {
        // Uses addCommParams for identity instead of taking userid and token as the other tools25
        // list builders do.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/searchPerson");
        addCommParams(params);
        params.addQueryStringParameter("searchId", searchId);
        return params;
    }

    // 查询陌生人信息
    public static RequestParams getRequestParams_FindStrange(String id) {
        // The id argument is passed through unchanged as id, alongside the common identity keys.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/findStrange");
        addCommParams(params);
        params.addQueryStringParameter("id", id);
        return params;
    }

    // 同意好友邀请
    public static RequestParams getRequestParams_AgreeInvite(String invitor, String invited) {
        // The invitor and invited keys match the ones used by getRequestParams_AddFriend.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/agreeInvite");
        addCommParams(params);
        params.addQueryStringParameter("invitor", invitor);
        params.addQueryStringParameter("invited", invited);
        return params;
    }

    // 拒绝好友邀请
    public static RequestParams getRequestParams_RefuseInvite(String invitor, String invited) {
        // Takes the same arguments as the accept call; only the path differs.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/refuseInvite");
        addCommParams(params);
        params.addQueryStringParameter("invitor", invitor);
        params.addQueryStringParameter("invited", invited);
        return params;
    }

    // 邀请成功的好友列表
    public static RequestParams getShareInviteParams() {
        // Sends only the common identity keys and reads the inviteSuccessList path.
        RequestParams params = new RequestParams(ApiConstants.getUrl() + "tools25/inviteSuccessList");
        addCommParams(params);
        return params;
    }

    // 开通电脑上网
    public static RequestParams getRequestParams_OpenPcNet(String sn, String mac, String centerId, String sign,
                                                           String userId, String token, String appMac) {
        // Every value, including the sign, comes from the caller; nothing is computed or read from
        // UserUtils here.
        RequestParams params = new RequestParams(ApiConstants.OPEN_PC_NET);
        params.addQueryStringParameter("sn", sn);
        params.addQueryStringParameter("mac", mac);
        params.addQueryStringParameter("center_id", centerId);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("user_id", userId);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("app_mac", appMac);
        return params;
    }

    // 上传图片(头像)
    public static RequestParams getRequestParams_UploadImg(String userID, String token, byte[] bytes, String fileName) {
        // Uses the same endpoint as getRequestParamsBeautifulNurse, but wraps the bytes in a
        // stream typed image/jpeg and sends userid and token instead of a watermark flag. A null
        // byte array makes the stream constructor throw.
        RequestParams params = new RequestParams(ApiConstants.BEAUTIFUL_NURSE);
        params.setMultipart(true);
        params.addQueryStringParameter("userid", userID);
        params.addQueryStringParameter("token", token);
        params.addBodyParameter("file", new java.io.ByteArrayInputStream(bytes), "image/jpeg", fileName);
        return params;
    }

    // 药品一级分类
    public static RequestParams getRequestParams_NoteTree(String type) {
        // The type argument picks which tree is fetched, alongside the common identity keys.
        RequestParams params = new RequestParams(ApiConstants.NOTETREE);
        addCommParams(params);
        params.addQueryStringParameter("type", type);
        return params;
    }

    // 登录验证码
    public static RequestParams getRequestParams_Get_SMS_Code(String cellnumber) {
        // Uses this package's own ApiConstantsNew, named in full, not the imported com.renvitor
        // class of the same simple name.
        RequestParams params = new RequestParams(com.syralio.app.api.ApiConstantsNew.GET_SMS_CODE);
        params.addQueryStringParameter("cellnumber", cellnumber);
        return params;
    }

    // 音频列表
    public static RequestParams getRequestParams_getMusicList(String pageno, String pagesize) {
        // This also uses the app package's ApiConstantsNew, and paging values pass through as
        // strings.
        RequestParams params = new RequestParams(com.syralio.app.api.ApiConstantsNew.VOICE_LIST);
        addCommParams(params);
        params.addQueryStringParameter("pageno", pageno);
        params.addQueryStringParameter("pagesize", pagesize);
        return params;
    }

    // 音频分享计数
    public static RequestParams getRequestParams_shareMusic(String id) {
        // The track id is sent as id; the endpoint again comes from the app package's
        // ApiConstantsNew.
        RequestParams params = new RequestParams(com.syralio.app.api.ApiConstantsNew.MUSIC_SHARE);
        addCommParams(params);
        params.addQueryStringParameter("id", id);
        return params;
    }

    // 账号下线
    public static RequestParams getRequestParams_LeaveOut() {
        // Sends only the common userid and token keys.
        RequestParams params = new RequestParams(ApiConstants.ACCOUNTLEAVEOUT);
        addCommParams(params);
        return params;
    }
}
