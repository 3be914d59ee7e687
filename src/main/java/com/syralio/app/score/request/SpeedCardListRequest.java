/*
 * Fetches a page of speed cards without any user credentials and decodes the reply's "result"
 * array into an ArrayList of SpeedCardItem.
 */
package com.syralio.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.score.bean.SpeedCardItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提速卡列表请求
 */
public class SpeedCardListRequest extends HttpsBaseRequest {

	@Override
	protected String buildParams(Object... params) {
		// params are page number, page size and pay type, so ("1","10","2") gives
		// pageno=1&pagesize=10&pay_type=2.
		String[] paramkey = new String[] { "pageno=", "pagesize=", "pay_type=" };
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
		// Only the "result" field is handed to fastjson, and the TypeReference subclass keeps the
		// element type; a reply without "result" throws JSONException.
		JSONObject json = new JSONObject(dataStr);
		return JSON.parseObject(
				json.getString("result"),
				new TypeReference<ArrayList<SpeedCardItem>>() {
				});
	}
}
