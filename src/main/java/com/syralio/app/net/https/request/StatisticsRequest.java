/*
 * Sends eight fields of a StatisticsBean as name-value pairs and takes no data from the reply.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.bean.StatisticsBean;
import com.syralio.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatisticsRequest extends BaseRequest2 {

	@Override
	protected NameValuePair[] buildParams(Object... args) {
		// args[0] must be a StatisticsBean; with no try here, a wrong type or missing argument
		// throws out of buildParams.
		StatisticsBean statisticsBean = (StatisticsBean) args[0];
		
		// The array size matches the eight pairs filled below; adding a field means growing it
		// too.
		NameValuePair[] nvps = new NameValuePair[8];

		nvps[0] = new BasicNameValuePair("device_id", statisticsBean.getDeviceId());
		nvps[1] = new BasicNameValuePair("product_id", statisticsBean.getProductId());
		nvps[2] = new BasicNameValuePair("sn", statisticsBean.getApSn());
		nvps[3] = new BasicNameValuePair("os", statisticsBean.getOs());
		nvps[4] = new BasicNameValuePair("product_type", statisticsBean.getProductType());
		nvps[5] = new BasicNameValuePair("type", statisticsBean.getType());
		nvps[6] = new BasicNameValuePair("user_id", statisticsBean.getUserId());
		nvps[7] = new BasicNameValuePair("biz_code", statisticsBean.getBizCode());
		
		return nvps;
	}

	@Override
	protected Object parseData(BaseResult result) throws Exception {
		// Always yields null, so no parsed data comes back.
		return null;
	}
}
