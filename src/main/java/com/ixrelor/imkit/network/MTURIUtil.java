/*
 * Builds request URLs by appending name=value pairs to a URL prefix. The create overloads join
 * parallel name and value arrays with '&' and can add a token pair. encodeUrl instead turns an
 * MTHttpParameters set into a URL-encoded query string that starts with '?'.
 */
package com.ixrelor.imkit.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MTURIUtil {
    private static final String TAG = "URIUtil";
    private static final boolean D = false;
    private static final boolean DC = false;

    /**
     * Delegates with other set to true, so a non-empty loginToken is added whenever pairs are
     * built.
     */
    public static String create(String uriTemple, String[] paraname, Object[] paravalue, String loginToken) {
        return create(uriTemple, paraname, paravalue, true, loginToken);
    }

    /**
     * Converts both lists to arrays and takes the token-adding path; a null list throws here,
     * before the array overload's null check is reached.
     */
    public static String create(String uriTemple, List<String> paraname, List<String> paravalue, String loginToken) {
        return create(uriTemple, paraname.toArray(new String[0]), paravalue.toArray(), loginToken);
    }

    /**
     * Names and values are matched by index, and no '?' is inserted, so uriTemple must already end
     * with whatever separator the query needs.
     */
    public static String create(String uriTemple, String[] paraname, Object[] paravalue, boolean other,
                                String loginToken) {
        // Null or mismatched-length arrays yield null rather than a partial URL.
        if (null == paraname || null == paravalue || paraname.length != paravalue.length) {
            return null;
        }
        StringBuilder temp = new StringBuilder("");
        // With no pairs the template comes back unchanged and no token is added, even when other
        // is true.
        if (paraname.length == 0) {
            return uriTemple;
        }

        // Values are appended in their String.valueOf form without URL encoding; e.g. names
        // {"a","b"} and values {1,"x"} give "a=1&b=x".
        temp.append(paraname[0]);
        temp.append("=");
        temp.append(paravalue[0]);
        for (int i = 1; i < paraname.length; i++) {
            temp.append("&");
            temp.append(paraname[i]);
            temp.append("=");
            temp.append(paravalue[i]);
        }

        // 所有的接口都加上LoginToken
        if (other && loginToken != null && !loginToken.equals("")) {
            // The token always follows the other pairs, e.g. "a=1&token=T".
            temp.append("&");
            temp.append("token");
            temp.append("=");
            temp.append(loginToken);
        }

        uriTemple = uriTemple + temp;
        return uriTemple.toString();
    }

    /**
     * Unlike create, both keys and values pass through URLEncoder with UTF-8, and the result
     * includes the leading '?'. A null parameter set, or one whose values are all null, gives an
     * empty string.
     */
    public static String encodeUrl(MTHttpParameters parameters) throws UnsupportedEncodingException {
        if (null == parameters) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        boolean first = true;
        for (String key : parameters.getKeySet()) {
            Object value = parameters.getParameter(key);

            // Null values are dropped entirely, so they neither emit a key nor consume the leading
            // '?'.
            if (value == null) {
                continue;
            }

            if (first) {
                url.append("?");
                first = false;
            } else {
                url.append("&");
            }

            String paramValue = String.valueOf(value);
            url.append(URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(paramValue, "utf-8"));
        }
        return url.toString();
    }
}
