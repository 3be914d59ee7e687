/*
 * Requests one page of orders filtered by status and decodes the "result" array of the reply into
 * a LinkedList of OrderItem.
 */
package com.syralio.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.score.bean.OrderItem;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 订单列表请求
 */
public class OrderListRequest extends HttpsBaseRequest {

	@Override
	protected String buildParams(Object... params) {
		// Expected params order is user id, token, order status, page number, page size, e.g.
		// user_id=7&token=abc&order_status=1&pageno=1&pagesize=20.
		String[] paramkey = new String[] { "user_id=", "token=",
				"order_status=", "pageno=", "pagesize=" };
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < paramkey.length; i++) {
				if (i != 0) {
					sb.append("&");
				}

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
		// The envelope is read with org.json and only its "result" text goes to fastjson, where
		// the anonymous TypeReference keeps the LinkedList<OrderItem> element type; a reply
		// without "result" throws.
		JSONObject json = new JSONObject(dataStr);
		return JSON.parseObject(
				json.getString("result"),
				new TypeReference<LinkedList<OrderItem>>() {
				});
	}
}
