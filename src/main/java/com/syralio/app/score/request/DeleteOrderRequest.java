/*
 * Builds the form body for deleting an order from three caller-supplied strings, and reads the
 * JSON reply into a fastjson JSONObject.
 */
package com.syralio.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syralio.app.net.https.HttpsBaseRequest;

/**
 * 删除订单请求
 */
public class DeleteOrderRequest extends HttpsBaseRequest {

	@Override
	protected String buildParams(Object... params) {
		String[] paramkey = new String[] { "user_id=", "token=", "order_id=" };
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < paramkey.length; i++) {
				if (i != 0) {
					sb.append("&");
				}

				// Each params entry is cast to String in key order, so ("7","abc","42") gives
				// user_id=7&token=abc&order_id=42; fewer than three entries or a non-String is
				// caught below and null is returned.
				sb.append(paramkey[i]).append((String) params[i]);
			}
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
