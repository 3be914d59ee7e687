/*
 * Sends a user id and token as a two-field query string and hands back the raw response body
 * unparsed.
 */
package com.syralio.app.net.https.request;

import com.syralio.app.net.https.HttpsBaseRequest;

public class ScoreRequest extends HttpsBaseRequest {
    
    @Override
    protected String buildParams(Object... args) {
        String params = null;
        try {
            // args[0] and args[1] must be Strings; otherwise the exception is caught and
            // buildParams returns null.
            String userId = (String) args[0];
            String token = (String) args[1];
            
            StringBuilder pars = new StringBuilder();
            pars.append("user_id=").append(userId)
                            .append("&")
                            .append("token=").append(token);
            
            params = pars.toString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected Object parseData(String body) throws Exception {
        // Callers receive the body String as-is and must parse it themselves.
        return body;
    }
}
