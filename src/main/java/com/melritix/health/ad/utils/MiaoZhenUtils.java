/*
 * Fills placeholder tokens in a tracking URL with device values and sends one request to the
 * result, ignoring the response. callMiaoZhen first refreshes the shared TelephonyUtil so its
 * device id is current. A token is replaced only when its value is non-empty; otherwise it stays
 * in the URL as written. The device id and MAC are MD5-hashed.
 */
package com.melritix.health.ad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.melritix.health.ad.api.ADService;
import com.syralio.app.utils.MD5Util;

import retrofit2.Response;

/**
 * 功能：秒针合作工具类，主要处理秒针URL的组合
 */

public class MiaoZhenUtils {
	private static MiaoZhenUtils mInstance = new MiaoZhenUtils();

	public static MiaoZhenUtils getInstance() {
		return mInstance;
	}

	public void callMiaoZhen(Context context, String url) {
		//获取设备及运营商信息
		TelephonyUtil.getInstance().initialize(context);

		//秒针参数上报
		if (url != null) {
			String newUrl = url.replace("OS", "0");

			if (!TextUtils.isEmpty(DeviceUtil.getIp(context))) {
				newUrl = newUrl.replace("IP", DeviceUtil.getIp(context));
			}

			if (!TextUtils.isEmpty(TelephonyUtil.getInstance().getDeviceId())) {
				newUrl = newUrl.replace("IMEI", MD5Util.str2md5(TelephonyUtil.getInstance().getDeviceId()));
			}

			String androidId = SettingUtil.getAndroidId(context);

			if (!TextUtils.isEmpty(androidId)) {
				newUrl = newUrl.replace("ANDROIDID1", androidId);
				// ANDROIDID1 receives the raw id, while __ANDROIDID__ receives the id's MD5 with
				// the surrounding underscores kept.
				newUrl = newUrl.replace("__ANDROIDID__", "__" + MD5Util.str2md5(androidId) + "__");
			}

			if (!TextUtils.isEmpty(DeviceUtil.getMac(context))) {
				newUrl = newUrl.replace("MAC1", MD5Util.str2md5(DeviceUtil.getMac(context).toUpperCase()));
				// For __MAC__ the colons are stripped and the MAC is uppercased before hashing, so
				// "aa:bb" is hashed as "AABB". MAC1 hashes the uppercased MAC with its colons.
				newUrl = newUrl.replace("__MAC__", "__" + MD5Util.str2md5(DeviceUtil.getMac(context).replaceAll("\\:", "").toUpperCase()) + "__");
			}

			if (newUrl != null) {
				ApiManager.getInitialize(ADService.class).requestUrl(newUrl).enqueue(new CustomCallback<BaseDTO>(context) {
					@Override
					public void onSuccess(Response<BaseDTO> response) {

					}

					@Override
					public void onFail(String message) {

					}
				});
			}
		}
	}
}
