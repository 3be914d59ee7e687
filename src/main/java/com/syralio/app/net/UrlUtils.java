/*
 * Builds a GET address by pairing the varargs as name and value in order and appending them as a
 * UTF-8 form-encoded query after a question mark.
 */
package com.syralio.app.net;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {

	public static String getGetUrl(String url, String... params) {
		// Integer division drops an odd trailing element, so ("a","1","b") yields only a=1; with
		// no params the address comes back unchanged.
		NameValuePair[] nvp = new NameValuePair[params.length / 2];
		for (int i = 0; i < params.length / 2; i++) {
			nvp[i] = new BasicNameValuePair(params[i * 2], params[i * 2 + 1]);
		}
		if (params != null) {
			String param = URLEncodedUtils.format(new ArrayList<NameValuePair>(Arrays.asList(nvp)), "UTF-8");

			if (params != null && params.length > 0) {
				url = new StringBuilder(url).append("?").append(param).toString();
			}
		}

		return url;
	}
}
