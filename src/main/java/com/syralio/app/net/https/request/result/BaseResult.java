/*
 * Holds the success flag, code, error message and result of a reply. parse builds one from JSON
 * text, and error builds a failed one locally.
 */
package com.syralio.app.net.https.request.result;

import org.json.JSONObject;

/**
 * 旧版接口的返回：{"success":true,"code":"0","errorMsg":"","result":...}
 */
public class BaseResult {
    public static final String CODE_UNAUTHORIZED = "401";
    private boolean success;
    private String code;
    private String errorMsg;
    private Object result;

    /** 解析返回内容 */
    public static BaseResult parse(String body) throws Exception {
        // Throws JSONException when the body is not a JSON object.
        JSONObject json = new JSONObject(body);
        BaseResult result = new BaseResult();
        // A missing success field counts as false.
        result.success = json.optBoolean("success");
        // A present code is read as a string, so a numeric 0 becomes "0"; an absent code stays
        // null.
        result.code = json.has("code") ? json.optString("code") : null;
        result.errorMsg = json.optString("errorMsg", null);
        // Absent and JSON null both become Java null; otherwise the raw value is kept, such as a
        // JSONObject or JSONArray.
        result.result = json.has("result") && !json.isNull("result") ? json.get("result") : null;
        return result;
    }

    /** 请求失败 */
    public static BaseResult error(String code, String errorMsg) {
        // success stays false, so isSuccess is false for every error result.
        BaseResult result = new BaseResult();
        result.code = code;
        result.errorMsg = errorMsg;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isError401() {
        // Compares against the string "401", which the request classes set when they catch
        // UnauthorizedException.
        return CODE_UNAUTHORIZED.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
