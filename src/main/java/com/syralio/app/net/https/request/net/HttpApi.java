/*
 * Contract for GET and POST requests built from a base URL and name-value parameters, each
 * returning a string.
 */
package com.syralio.app.net.https.request.net;

import org.apache.http.NameValuePair;

public interface HttpApi {
	public String doGetRequest(String preUrl, NameValuePair[] params);

	public String doPostRequest(String preUrl, NameValuePair[] params,
			String objData);

}
