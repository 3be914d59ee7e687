/*
 * Fetches one speed card's detail by id, sending id=value and mapping the response's result member
 * onto a SpeedCardDetailItem.
 */
package com.syralio.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.score.bean.SpeedCardDetailItem;

import org.json.JSONObject;

public class SpeedCardDetailRequest extends HttpsBaseRequest {

    @Override
    protected String buildParams(Object... args) {
        String params = null;
        try {
            // A missing or non-String first argument throws inside the try, so params stays null.
            String id = (String) args[0];//统一用string

            StringBuilder pars = new StringBuilder();
            pars.append("id=").append(id);
            params = pars.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected Object parseData(String body) throws Exception {
        JSONObject jsonObject=new JSONObject(body);
        // The TypeReference maps the result JSON text straight onto the bean; a missing result key
        // makes getString throw, and that exception leaves parseData.
        return JSON.parseObject(jsonObject.getString("result"), new TypeReference<SpeedCardDetailItem>() {});
    }
}
