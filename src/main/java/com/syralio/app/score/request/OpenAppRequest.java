/*
 * Reports that a user opened a product; all five query values are fixed at construction and joined
 * into the request body, and the reply body is not parsed.
 */
package com.syralio.app.score.request;

import com.syralio.app.net.https.HttpsBaseRequest;

/**
 * 打开应用接口
 */
public class OpenAppRequest extends HttpsBaseRequest {

	private String user_id, token, product_id, ap_sn, fap_sn;

	public OpenAppRequest(String user_id, String token, String product_id,
			String ap_sn, String fap_sn) {
		this.user_id = user_id;
		this.token = token;
		this.product_id = product_id;
		this.ap_sn = ap_sn;
		this.fap_sn = fap_sn;
	}

	@Override
	protected String buildParams(Object... params) {
		// The varargs passed in are ignored and pairs come only from the fields, so a null field
		// goes out as the text "null".
		String[] paramkey = new String[] { "user_id=" + user_id,
				"token=" + token, "product_id=" + product_id,
				"ap_sn=" + ap_sn, "fap_sn=" + fap_sn };
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < paramkey.length; i++) {
				if (i != 0) {
					sb.append("&");
				}
				sb.append(paramkey[i]);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		// Returning null means no parsed object is produced for any reply.
		return null;
	}
}
