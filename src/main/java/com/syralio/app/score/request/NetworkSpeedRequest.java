/*
 * Sends the user id and token to the network-speed endpoint and turns the reply into a
 * NetworkSpeed bean kept inside the base class's BaseResult.
 */
package com.syralio.app.score.request;

import com.syralio.app.net.https.HttpsBaseRequest2;
import com.syralio.app.net.https.request.result.BaseResult;
import com.syralio.app.score.bean.NetworkSpeed;
import com.syralio.app.utils.JsonTools;

public class NetworkSpeedRequest extends HttpsBaseRequest2 {

	@Override
	protected String buildParams(Object... params) {
		// params[0] is the user id and params[1] the token; these casts sit outside the try, so a
		// wrong type or a short array throws to the caller.
		String uid = (String) params[0];
		String token = (String) params[1];
		try {
			StringBuilder pars = new StringBuilder();
			pars.append("user_id").append("=").append(uid).append("&")
					.append("token").append("=").append(token);
			return pars.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object parseData(BaseResult result) throws Exception {
		// The raw result is turned back into text, mapped onto NetworkSpeed, and written into the
		// same BaseResult, which is then returned.
		String json = result.getResult().toString();
		NetworkSpeed networkSpeed = JsonTools.getObject(json, NetworkSpeed.class);
		result.setResult(networkSpeed);
		return result;
	}

}
