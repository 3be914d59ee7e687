/*
 * Response envelope filled by JsonResponseParser. It carries a success flag, an error message,
 * result and total as strings, and two code strings.
 */
package com.syralio.app.data;

import com.syralio.app.api.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 第一个json返回值
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ResultDTO {
    public String result;
    public String total;
    public boolean success;
    public String errorMsg;
    public String code;
    public String codeStr;
}
