/*
 * Implements the push callbacks by parsing the route-info string as a JSON object and passing it,
 * with the title, to PushMsgArrivedHandler on arrival or to PushJumpHandler on click; a new push
 * ID is stored and then registered.
 */
package com.syralio.app.push;

import android.text.TextUtils;

import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPushReceiverImpl extends CommonPushReceiver {
    @Override
    public void onPushMsgArrived(String title,String routeInfo) {

        try {
            // Malformed route text throws JSONException, which is only logged, so the handler is
            // not called.
            JSONObject pushRouteJson = new JSONObject(routeInfo);
            PushMsgArrivedHandler.messagePushArrived(mContext, pushRouteJson,title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushClicked(String title,String routeInfo) {

        try {
            JSONObject pushRouteJson = new JSONObject(routeInfo);
            PushJumpHandler.jump(mContext, pushRouteJson,title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPushId(String pushId) {
        // Null or empty IDs are dropped, so nothing is stored or registered for them.
        if(!TextUtils.isEmpty(pushId)) {
            DeviceUtil.setPushId(pushId);
            UserUtils.registPushID();
        }
    }
}
