/*
 * Sends three kinds of statistics requests to endpoints from RequestHelper: a device-registration
 * upload, user-log entries, and product-download counts. Each method gathers values from the
 * device, telephony, AP and user helpers, attaches a RequestListener2 callback, and then calls
 * sendRequest. The device upload is gated by a FIRST_UPLOAD flag in CommonInfoSP, and its callback
 * sets that flag. onLeaveUserLog reads telephony values without calling TelephonyUtil.initialize
 * itself, unlike the other two methods that read them.
 */
package com.syralio.app.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syralio.app.R;
import com.syralio.app.bean.Product;
import com.syralio.app.bean.StatisticsBean;
import com.syralio.app.bean.UserLog;
import com.syralio.app.net.https.request.AddUserLogRequest;
import com.syralio.app.net.https.request.BaseRequest2;
import com.syralio.app.net.https.request.DoUpLoadRequest;
import com.syralio.app.net.https.request.RequestHelper;
import com.syralio.app.net.https.request.StatisticsRequest;
import com.syralio.app.net.https.request.result.BaseResult;
import com.syralio.app.net.https.request.result.RequestListener2;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.TelephonyUtil;

/**
 * 
 * @Title: StatisticsManager.java
 * @Description: 统计信息管理
 */
public class StatisticsManager {

	/**
	 * Keys into CommonInfoSP, not constants, despite the static fields being mutable.
	 */
	private static String FIRST_UPLOAD = "firstUpload";
	private static String AP_SN = "ap_sn";

	private static final String TAG = StatisticsManager.class.getSimpleName();

	/**
	 * Takes the push registration ID from the JPush extra in data. data may be null.
	 */
	public static void onUploadDeviceInfo(Context context, Intent data) {

		// A final StringBuffer lets the anonymous callback read the ID that is chosen after the
		// declaration.
		final StringBuffer regId = new StringBuffer();
		String regIdFromIntent = null;
		if (data != null) {
			regIdFromIntent = data.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
		}
		// A null intent, a missing extra or an empty ID all become the placeholder "0".
		regId.append(TextUtils.isEmpty(regIdFromIntent) ? "0" : regIdFromIntent);
		// Once FIRST_UPLOAD is true, nothing is sent, not even the request object being built.
		if (!CommonInfoSP.getBoolean(FIRST_UPLOAD)) {
			BaseRequest2 request = new DoUpLoadRequest();
			request.setBaseUrl(RequestHelper.getInstance().upload());
			request.addCallBack(new RequestListener2(context,
					true) {

				@Override
				public void callBack(BaseResult result) {
					// The flag changes only when a real ID was sent. For example, if regId is "0"
					// and the result code is "0", the flag stays false and the next call uploads
					// again.
					if (!"0".equals(regId.toString())) {
						// Here the result code "0" is treated as success, and any other code
						// resets the flag to false.
						if ("0".equals(result.getCode())) {
							CommonInfoSP.setBoolean(FIRST_UPLOAD, true);
						} else {
							CommonInfoSP.setBoolean(FIRST_UPLOAD, false);
						}
					}
				}
			});

			// Initializes the telephony helper before the getDeviceId call below.
			TelephonyUtil.getInstance().initialize(context);
			String imsi = DeviceUtil.getImsi();
			// An empty IMSI is sent as "0", like the missing registration ID.
			if (TextUtils.isEmpty(imsi)) {
				imsi = "0";
			}

			String channel = StringUtil.getString(R.string.market);
			String imei = TelephonyUtil.getInstance().getDeviceId();
			String pushType = "2";
			// The arguments are positional. "1", "from" and the push type "2" are fixed values
			// sent with every upload.
			request.sendRequest(DeviceUtil.getDeviceid(),
					imsi, DeviceUtil.getPhoneModel(), "1",
					DeviceUtil.getMac(), regId.toString(),
					APUtils.getApSn(), channel, imei, "from",
					pushType);
		}
	}

	/**
	 * 退出APP统计
	 * 
	 */
	public static void onLeaveUserLog(Context context) {
		// The SN comes from the stored AP_SN value, whereas onAddUserLog asks APUtils directly.
		String sn = CommonInfoSP.getString(AP_SN);
		String userId = UserUtils.getUserid();
		UserLog userLog = new UserLog();
		userLog.setUser_id(userId);
		userLog.setDevice_id(DeviceUtil.getDeviceid());
		userLog.setSn(sn);
		userLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
		userLog.setImei(TelephonyUtil.getInstance().getDeviceId());
		userLog.setUrl("http://box.example/abc.htm");
		userLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
		userLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
		userLog.setPhone_model(Build.MODEL);
		userLog.setPlatform_os("1");
		userLog.setSys_version(Build.VERSION.RELEASE);
		userLog.setX_code("");
		userLog.setY_code("");

		BaseRequest2 uploadLog = new AddUserLogRequest();
		uploadLog.setBaseUrl(RequestHelper.getInstance().getLeaveUserLog());
		uploadLog.addCallBack(new RequestListener2(context,
				true) {

			@Override
			public void callBack(BaseResult result) {
				// The callback only logs success. Failures get no handling or retry.
				if (result.isSuccess()) {
					Log.d(TAG, "onLeaveUserLog() : "
							+ result.getErrorMsg());
				}
			}
		});
		uploadLog.sendRequest(userLog);
	}

	/**
	 * ///////////////应用程序用户行为统计///////////////
	 * 
	 * 
	 * 
	 * 添加用户操作系统日志
	 * 
	 */
	public static void onAddUserLog(Context context) {
		// Builds the same UserLog fields as onLeaveUserLog but posts them to the add-log endpoint.
		String userId = UserUtils.getUserid();
		UserLog userLog = new UserLog();
		userLog.setUser_id(userId);
		userLog.setDevice_id(DeviceUtil.getDeviceid());
		userLog.setSn(APUtils.getApSn());
		// Initialization comes before the getSubscriberId and other telephony reads that follow.
		TelephonyUtil.getInstance().initialize(
				context);
		userLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
		userLog.setImei(TelephonyUtil.getInstance().getDeviceId());
		userLog.setUrl("http://box.example/abc.htm");
		userLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
		userLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
		userLog.setPhone_model(Build.MODEL);
		userLog.setPlatform_os("1");
		userLog.setSys_version(Build.VERSION.RELEASE);
		userLog.setX_code("");
		userLog.setY_code("");
		// Writes the whole log, including IMSI, IMEI and phone number, at info level.
		Log.i(TAG, userLog.toJsonString());
		BaseRequest2 logRequest = new AddUserLogRequest();
		logRequest.setBaseUrl(RequestHelper.getInstance().getAddUserLog());
		logRequest.addCallBack(new RequestListener2(context,
				false) {
			@Override
			public void callBack(BaseResult data) {
				if (data.isSuccess()) {
					Log.d(TAG, "onAddUserLog() : "
							+ data.getErrorMsg());
				}
			}
		});

		logRequest.sendRequest(userLog);
	}

	/**
	 * 产品下载统计
	 */
	public static void addDownloadStatistics(Context context, String type,
			int productId, Product.ProductType productType) {
		// productId is sent as its decimal string and productType as its getValue result. bizCode
		// is always empty, and type is passed through unchanged.
		String ap_sn = APUtils.getApSn();
		String userId = UserUtils.getUserid();
		StatisticsBean statisticsBean  = new StatisticsBean(DeviceUtil.getDeviceid(),
				String.valueOf(productId), ap_sn, productType.getValue());
		statisticsBean.setUserId(userId);
		statisticsBean.setBizCode("");
		statisticsBean.setType(type);
		BaseRequest2 statistics = new StatisticsRequest();
		statistics.setBaseUrl(RequestHelper.getInstance().getProductStatistics());
		statistics.addCallBack(new RequestListener2(context,
				false) {

			@Override
			public void callBack(BaseResult data) {
				if (data.isSuccess()) {
					Log.d(TAG, "addDownloadStatiscs() : "
							+ data.getErrorMsg());
				}

			}
		});
		// This is fire-and-forget. The callback only writes a debug line on success.
		statistics.sendRequest(statisticsBean);
	}

}
