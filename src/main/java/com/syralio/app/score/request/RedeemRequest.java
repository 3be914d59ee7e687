/*
 * Builds the redeem request from six caller strings and reads the JSON reply into a fastjson
 * JSONObject.
 */
package com.syralio.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syralio.app.net.https.HttpsBaseRequest;

/**
 * 兑换领取请求
 */
public class RedeemRequest extends HttpsBaseRequest {

	@Override
	protected String buildParams(Object... params) {
		// params must hold user id, token, goods id, mac, ap_sn and fap_sn in this order.
		String[] paramkey = new String[] { "user_id=", "token=", "goods_id=",
				"mac=", "ap_sn=", "fap_sn=" };
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < paramkey.length; i++) {
				if (i != 0) {
					sb.append("&");
				}

				sb.append(paramkey[i]).append((String) params[i]);
			}
			// platform_os=1 is added after the loop, so it is always the last pair.
			sb.append("&platform_os=1");
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		return JSON.parseObject(dataStr, JSONObject.class);
	}
}
