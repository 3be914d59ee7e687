/*
 * Opens the screen that a tapped push notification points to. jump first records the open in two
 * analytics channels, then routes: a non-empty routingUrl wins and ends the call; otherwise the
 * string flag selects a screen, with login checks for some flags and the main tab activity as the
 * fallback. Helpers cover flags that need extra work: marking a task status change in shared
 * preferences, resolving a doctor image ID, and opening the DuiBa screen with or without a parsed
 * address. Every exception inside routing is caught and only logged.
 */
package com.syralio.app.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvitor.base.Constants;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.activity.JudgeActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.MessageActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.common.module.duiba.DuiBaActivity;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.healthmanage.module.patient.manage.warning.UnTreatedWarningActivity;
import com.syralio.app.push.util.DeviceInfoUtil;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;
import com.syralio.app.util.VideoJumpUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpHandler {

    /**
     * Analytics run before the null check, so a click is counted even when pushRouteJson is null,
     * in which case no screen opens.
     */
    public static void jump(Context context, JSONObject pushRouteJson,String title) {

        umengPushClickRate(context,title);
        bigDataPushClickRate(context,title);
        if (pushRouteJson != null) {
            try {
                // Stays empty when the JSON has no flag; the empty string matches no case and
                // reaches the default branch.
                String flag = "";
                if (pushRouteJson.has("routingUrl")) {
                    String routinUrl = pushRouteJson.getString("routingUrl");
                    // An empty routingUrl is treated like a missing one, and routing continues
                    // with flag.
                    if(!TextUtils.isEmpty(routinUrl)) {
                        //个人中心特殊处理。
                        if (routinUrl.contains("/app/personalInfo")) {
                            // Without refId this branch opens nothing but still returns below, so
                            // flag is never consulted.
                            if (pushRouteJson.has("refId")) {
                                String uid = pushRouteJson.getString("refId");
                                ARouterIntentUtils.showPersonalActivity(uid);
                            }
                        } else {
                            ARouterIntentUtils.showSchameFilterActivity(routinUrl);
                            UmengBaseHelpr.onEvent(context, "open_push");
                        }
                        // Any non-empty routingUrl ends here, so the flag-based routing below only
                        // runs for pushes without one.
                        return;
                    }
                }
                if(pushRouteJson.has("flag")) {
                    flag = pushRouteJson.getString("flag");
                }
                switch (flag) {
                    case "0":
                        // Flags 0, 1 and 6 pass a tab code plus a value read from url, notice_id
                        // or zx_id; a missing key makes getString throw JSONException, caught
                        // below, so no screen opens.
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class, "0",
                                pushRouteJson.getString("url"));
                        break;
                    case "1":
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class, "1",
                                pushRouteJson.getString("notice_id"));
                        break;
                    case "2":
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class);
                        break;
                    case "3":
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class);
                        break;
                    case "4":
                        // Signed-out users are sent to login instead of the message screen; the
                        // push target itself is not handed on.
                        if (!UserUtils.hasDDUserID()) {
                            IntentUtil.gotoLoginActivityNewTask(context);
                            return;
                        }
                        MessageActivity.show(context);
                        break;
                    case "5":
                        if (!UserUtils.hasDDUserID()) {
                            IntentUtil.gotoLoginActivityNewTask(context);
                            return;
                        }
                        MessageActivity.show(context);
                        break;
                    case "6":
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class, "6",
                                pushRouteJson.getString("zx_id"));
                        break;
                    case "7":
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class);
                        break;
                    case "10":
                        //尚未登录
                        if (!UserUtils.hasDDUserID()) {
                            IntentUtil.gotoLoginActivityNewTask(context);
                            return;
                        }
                        // meeting_id arrives as a string; a non-numeric value makes parseInt
                        // throw, which the catch below only logs, so JudgeActivity is not started.
                        int meetingID = Integer.parseInt(pushRouteJson.getString("meeting_id"));

                        Intent intent = new Intent(context, JudgeActivity.class);
                        intent.putExtra("isPush", true);//通过推送进入页面标记。
                        intent.putExtra("meetingID", meetingID);
                        // The context comes from a broadcast receiver rather than an activity, and
                        // Android requires this flag to start an activity from such a context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentManager.startJudgeActivityPush(context, intent);
                        break;
                    case "11":
                        // Flags 11 to 16 all share this one helper.
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "12":
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "13":
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "14":
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "15":
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "16":
                        goToTaskDetail(context, pushRouteJson);
                        break;
                    case "100":
                        UnTreatedWarningActivity.show(context);
                        break;
                    case "19":
                    case "20":
                    case "21":
                    case "22":
                    case "23":
                    case "24":
                    case "26":
                    case "27":
                    case "28":
                    case "33":
                        // These ten flags all lead to the message list, without the login check
                        // used for flags 4 and 5.
                        MessageActivity.show(context);
                        break;
                    case "30":
                        String regUserId = UserUtils.getInstance().getUser().getRegUserId();
                        FansActivity.showNewTask(context, regUserId);
                        break;
                    case "31":
                        WebBridgeActivity.show(context, Constants.SIGN_CALENDAR);
                        break;
                    case "32":
                        goDuiBaActivity(context, pushRouteJson);
                        break;
                    case "37":
                        // Flags 37, 34, 36 and 38 do nothing when refId is absent; where refId is
                        // parsed as an int, a non-numeric value throws and is only logged by the
                        // catch below.
                        if (pushRouteJson.has("refId")) {
                            InformationDetailActivity.show(context,Integer.parseInt(pushRouteJson.getString("refId")));
                        }
                        break;
                    case "29":
                        goDoctorImageDetail(context,pushRouteJson);
                        break;
                    case "34":
                        if (pushRouteJson.has("refId")) {
                            TopicQuestionDetailActivity.show(context, Integer.parseInt(pushRouteJson.getString("refId")));
                        }
                        break;
                    case "36":
                        if (pushRouteJson.has("refId")) {
                            TopicAnswerDetailActivity.show(context, Integer.parseInt(pushRouteJson.getString("refId")));
                        }
                        break;
                    case "35":
                        if (pushRouteJson.has("refId")) {
                            // TopicAskActivity takes refId as a string, so no number parsing
                            // happens in this case.
                            TopicAskActivity.show(context, pushRouteJson.getString("refId"));
                        }
                        break;
                    case "38": //视频跳转
                        if (pushRouteJson.has("refId")) {
                            String refId = pushRouteJson.getString("refId");
                            // A new VideoJumpUtil is built for each tap and started right away
                            // with the numeric refId.
                            VideoJumpUtil videoJumpUtil = new VideoJumpUtil(context,Integer.parseInt(refId));
                            videoJumpUtil.start();
                        }
                        break;
                    default:
                        // Reached for any flag not listed, such as "8" or "25", and for a missing
                        // flag.
                        IntentManager.startActivityClearAll(context, MainTabPagerActivity.class);
                        break;
                }

            } catch (Exception e) {
                // Catching Exception also covers NumberFormatException from parseInt, so bad
                // numeric fields only get logged.
                e.printStackTrace();
            }
        }
    }

    /**
     * 标记任务状态变更，并读取 taskId 与 noticeId
     */
    private static void goToTaskDetail(Context context, JSONObject pushRouteJson) {
        Boolean notifyTaskChange = true;
        // commit writes synchronously, so NOTIFY_TASK_STATUS_CHANGE is already true when the reads
        // below run.
        SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.NOTIFY_TASK_STATUS_CHANGE, notifyTaskChange).commit();
        try {
            // Each read throws JSONException when its key is missing or not numeric; that is only
            // logged, and the preference above stays written.
            pushRouteJson.getInt("taskId");
            pushRouteJson.getInt("noticeId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same task status change preference as goToTaskDetail, then opens the doctor image
     * detail in a new task.
     */
    private static void goDoctorImageDetail(Context context,JSONObject pushRouteJson) {
        Boolean notifyTaskChange = true;
        SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.NOTIFY_TASK_STATUS_CHANGE, notifyTaskChange).commit();
        try {
            // refId is preferred, then photo_id, then 0; e.g. {"photo_id":7} opens image 7 and {}
            // opens with 0. A present but non-numeric value throws JSONException and nothing
            // opens.
            int refId = pushRouteJson.has("refId") ?pushRouteJson.getInt("refId"):(pushRouteJson.has("photo_id")?pushRouteJson.getInt("photo_id"):0);
            DoctorImageDetailActivity.startActionNewTask(context,refId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到兑吧界面,
     * @param context
     * @param pushRouteJson
     */
    private static void goDuiBaActivity(Context context, JSONObject pushRouteJson){

        try {
            // The empty default makes a missing refId and an empty refId take the same path.
            String refId = "";
            if(pushRouteJson.has("refId")) {
                refId = pushRouteJson.getString("refId");
            }

            //没有地址时直接打开兑吧。
            if(TextUtils.isEmpty(refId)) {
                DuiBaActivity.show(context);
            } else {
                //兑吧集成地址可能要解析,
                DuiBaActivity.show(context,StringUtil.analysisDuiBaUrl(refId),true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed refId read still opens the default DuiBa page, while a failed address
            // decode below opens nothing.
            DuiBaActivity.show(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 推送点击率统计
     * @param title
     */
    private static void umengPushClickRate(Context context,String title) {

        // Both events carry the title under msgTitle; at most one vendor-specific event is sent,
        // checked in order with the first match winning, and the all-devices event is always sent
        // after it.
        Map<String, String> map = new HashMap<>();
        map.put("msgTitle", title);

        if (DeviceInfoUtil.isHuawei()) {
            UmengBaseHelpr.onEvent(context, "Open_number_huawei", map);
        } else if (DeviceInfoUtil.isXiaomi()) {
            UmengBaseHelpr.onEvent(context, "Open_number_mi", map);
        } else if (DeviceInfoUtil.isOppo()) {
            UmengBaseHelpr.onEvent(context, "Open_number_oppo", map);
        }

        UmengBaseHelpr.onEvent(context, "Open_number_all", map);
    }

    /**
     * 打开率统计
     */
    private static void bigDataPushClickRate(Context context, String title) {

        // The event name is the title appended to a fixed prefix; title "Sale" gives
        // push_open_Sale, and a null title gives push_open_null by Java string concatenation.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("push_open_" + title);
    }


}
