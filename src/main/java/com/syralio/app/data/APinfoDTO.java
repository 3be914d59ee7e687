/*
 * Holds one `ap` string, filled from an HTTP response body by JsonResponseParser.
 */
package com.syralio.app.data;

import com.syralio.app.api.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class APinfoDTO {
	public	String 	ap;
}
