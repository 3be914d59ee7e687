/*
 * Requests one page of score records: buildParams joins five string arguments into a query string
 * and parseData turns the response's result member into a list of ScoreItem.
 */
package com.syralio.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.score.bean.ScoreItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScoreListRequest extends HttpsBaseRequest {
    
    @Override
    protected String buildParams(Object... args) {
        String params = null;
        // args must hold these five values as Strings in this order; with fewer entries or a
        // non-String one, the exception is caught and null is returned.
        String[] paramKeys = { "user_id=", "token=", "score_type=", "pageno=",
                        "pagesize=" };
        try {
            StringBuilder sb = new StringBuilder();
            for(int i=0;i<paramKeys.length;i++){
                String v;
                if(i != 0 ){
                    sb.append("&");
                }
                
                v=(String)args[i];
                
                sb.append(paramKeys[i])
                .append(v);
            }
            params = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected Object parseData(String body) throws Exception {
        JSONObject jsonObject=new JSONObject(body);
        // Only the result member is read; other top-level fields in the body are ignored.
        return JSON.parseObject(jsonObject.getString("result"), new TypeReference<ArrayList<ScoreItem>>() {});
    }
}
