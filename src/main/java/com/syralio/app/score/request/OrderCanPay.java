/*
 * Asks whether an order can be paid, using the signed-in user's id and token from UserUtils plus
 * the order id given at construction, and returns the reply as an org.json JSONObject.
 */
package com.syralio.app.score.request;

import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.user.UserUtils;

import org.json.JSONObject;

public class OrderCanPay extends HttpsBaseRequest {

	private String orderId;

	public OrderCanPay(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void setBaseUrl(String baseUrl) {
		// The argument is ignored; the URL always comes from HttpUrlManager's order-can-pay
		// address.
		super.setBaseUrl(HttpUrlManager.getInstance().getOrderCanPay());
	}

	@Override
	protected String buildParams(Object... params) {
		StringBuilder sb = new StringBuilder();
		sb.append("user_id=").append(UserUtils.getUserid()).append("&token=")
				.append(UserUtils.getToken()).append("&order_id=")
				.append(orderId);
		return sb.toString();
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		// A body that is not a JSON object makes the constructor throw JSONException out of this
		// method.
		return new JSONObject(dataStr);
	}

}
