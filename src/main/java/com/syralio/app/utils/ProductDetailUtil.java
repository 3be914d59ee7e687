/*
 * Reports a product view to the server as a GET request whose query carries the user, product,
 * product type, device and AP identifiers plus os set to 1. Errors are only logged.
 */
package com.syralio.app.utils;

import android.content.Context;

import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.user.UserUtils;

public class ProductDetailUtil {

	/**
	 * 产品pv事件通知
	 * 
	 * @param productId
	 */
	public static void addPv(Context context, int productId, String productType) {
		// Query parameters are listed as key, value pairs in order, so each key must be followed
		// directly by its value.
		String realUrl = UrlUtils.getGetUrl(
				HttpUrlManager.getInstance().getPV(), "user_id",
				UserUtils.getUserid(), "product_id", String.valueOf(productId),
				"sn", APUtils.getApSn(), "product_type", productType,
				"biz_code", APUtils.getBizCode(), "device_id",
				DeviceUtil.getDeviceid(), "os", "1");

		RequestManager.instance().addRequest(context, realUrl,
				new JsonListener<String>() {
					@Override
					public void getResult(String t) {
						if (StringUtil.isEmpty(t)) {
						}
					}

					@Override
					public void getError(String errorMsg) {
						Log.e("ProductDetailUtil", errorMsg);
					}
				});
	}
}
