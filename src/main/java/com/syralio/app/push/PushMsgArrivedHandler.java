/*
 * Reacts to a push that has arrived but has not been tapped. messagePushArrived reads the string
 * flag from the route JSON, posts an unread-count refresh for most flags, and for known flags
 * sends a broadcast or bus event so open screens can update, refetching user info for flags 4 and
 * 5. It then records arrival analytics with a target value picked from the route fields and with
 * the title. Any exception is caught and logged, which also skips the analytics that had not yet
 * run.
 */
package com.syralio.app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.activity.MessageActivity;
import com.syralio.app.event.IdentityStatusChangeEvent;
import com.syralio.app.event.MeetingPushEvent;
import com.syralio.app.event.MessageUnReadRefreshEvent;
import com.syralio.app.push.util.DeviceInfoUtil;
import com.syralio.app.util.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushMsgArrivedHandler {
    private static final String TAG = "PushArrived";

    public static void messagePushArrived(Context context, JSONObject pushRouteJson,String title) {
        try {
            // No flag leaves an empty string, which matches no case, so only the refresh event and
            // the analytics run.
            String flag = "";
            if(pushRouteJson.has("flag")) {
                flag = pushRouteJson.getString("flag");
            }
            // Only flags 4 and 5 use it, to cancel the notification tied to MessageActivity.
            NotificationManager mNotificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // Flags 4 and 5 skip the unread refresh; they refetch user info through getUserInfo
            // instead.
            if (!flag.equals("4") && !flag.equals("5")) {
                EventBusManager.postEvent(new MessageUnReadRefreshEvent());
            }
            switch (flag) {
                case "0":
                    // Flags 0 to 3, 6 and 7 send broadcasts with no extras, so receivers learn
                    // only the event kind from the action.
                    Intent it = new Intent();
                    it.setAction("com.melritix.zixun.type.zero");
                    context.sendBroadcast(it);
                    break;
                case "1":
                    Intent it2 = new Intent();
                    it2.setAction("com.melritix.zixun.type.one");
                    context.sendBroadcast(it2);
                    break;
                case "2":
                    // Flag 2 also refreshes the friend request list before its broadcast.
                    UserUtils.getFriendRequestList();
                    Intent it3 = new Intent();
                    it3.setAction("com.melritix.zixun.type.two");
                    context.sendBroadcast(it3);
                    break;
                case "3":
                    Intent it4 = new Intent();
                    it4.setAction("com.melritix.zixun.type.three");
                    context.sendBroadcast(it4);
                    break;
                case "4":
                    Log.v(TAG,"这是审核通过推送信息");
                    BaseActivityUtil.cancleNotify(context, MessageActivity.class,mNotificationManager);
                    Intent itShenhe = new Intent();
                    itShenhe.setAction("com.melritix.shenhe.pass");
                    // LocalBroadcastManager delivers only to receivers in this app's process,
                    // unlike the context broadcasts used by the other flags.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(itShenhe);
                    getUserInfo(context);
                    break;
                case "5":
                    Log.v(TAG,"这是驳回推送信息"+BaseActivityUtil.isTopActivity(context, MessageActivity.class));
                    BaseActivityUtil.cancleNotify(context, MessageActivity.class,mNotificationManager);
                    Intent itShenheRefuse = new Intent();
                    itShenheRefuse.setAction("com.melritix.shenhe.refuse");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(itShenheRefuse);
                    getUserInfo(context);
                    break;
                case "6":
                    Log.v(TAG,"6666666666666666666666666");
                    Intent it6 = new Intent();
                    it6.setAction("com.melritix.zixun.type.six");
                    context.sendBroadcast(it6);
                    break;
                case "7":
                    Log.v(TAG,"77777777777777777777777777777");
                    Intent consult = new Intent();
                    consult.setAction("com.melritix.zixun.type.seven");
                    context.sendBroadcast(consult);
                    break;
                case "10":
                    Log.v(TAG,"1010101010");
                    // Flag 10 posts MeetingPushEvent on the event bus instead of sending a
                    // broadcast.
                    EventBusManager.postEvent(new MeetingPushEvent(true));
                    break;

            }
            Map<String, String> map = new HashMap<>();
            String nonConsider = "";
            // The target is the first non-empty value of routingUrl, url, zx_id and refId, in that
            // order; e.g. {"url":"","refId":"9"} yields "9", and if none is set it stays empty.
            if(pushRouteJson.has("routingUrl") && !TextUtils.isEmpty(pushRouteJson.getString("routingUrl"))) {
                nonConsider = pushRouteJson.getString("routingUrl");
            } else if(pushRouteJson.has("url") && !TextUtils.isEmpty(pushRouteJson.getString("url"))) {
                nonConsider = pushRouteJson.getString("url");
            } else if(pushRouteJson.has("zx_id") && !TextUtils.isEmpty(pushRouteJson.getString("zx_id"))) {
                nonConsider = pushRouteJson.getString("zx_id");
            } else if(pushRouteJson.has("refId") && !TextUtils.isEmpty(pushRouteJson.getString("refId"))) {
                nonConsider = pushRouteJson.getString("refId");
            }
            map.put("mi_push", nonConsider);
            UmengBaseHelpr.onEvent(context, "android_push", map);

            // Reached only when nothing above threw, so an earlier failure skips both arrival
            // statistics.
            umengPushTouchRate(context,title);
            bigDataPushTouchRate(context,title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getUserInfo(Context context ){
        // The identity change event is posted only after a successful fetch that leaves a cached
        // user; a failed fetch is only logged.
        UserUtils.getUserDetailNew(context, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                if (UserUtils.getInstance().getUser() == null) {
                    return;
                }
                EventBusManager.postEvent(new IdentityStatusChangeEvent());
            }
            @Override
            public void onError() {
                Log.v("RRR","个人信息获取失败");
            }
        });
    }

    /**
     * 统计推送触发率
     */
    private static void umengPushTouchRate(Context context,String title) {

        Map<String, String> map = new HashMap<>();
        map.put("msgTitle", title);

        // At most one vendor-specific event is sent, first match winning, and the all-devices
        // event always follows, as in the click statistics.
        if(DeviceInfoUtil.isHuawei()) {
            UmengBaseHelpr.onEvent(context,"Touch_number_huawei",map);
        } else if(DeviceInfoUtil.isXiaomi()) {
            UmengBaseHelpr.onEvent(context,"Touch_number_mi",map);
        } else if(DeviceInfoUtil.isOppo()) {
            UmengBaseHelpr.onEvent(context,"Touch_number_oppo",map);
        }

        UmengBaseHelpr.onEvent(context,"Touch_number_all",map);
    }

    /**
     * 触达率统计
     */
    private static void bigDataPushTouchRate(Context context, String title) {

        // Title "Sale" gives the event push_service_Sale; a null title gives push_service_null.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("push_service_" + title);
    }
}
