/*
 * Static actions that a WebView page can trigger in the host app: toasts, alert dialogs, closing
 * the hosting Activity, starting a login, returning device and user values, and opening a
 * department screen. Each method takes the hosting WebView first and reaches the app through its
 * Context, so several need that Context to be an Activity or, more narrowly, a WebBridgeActivity.
 * The two callback methods answer the page through JsCallback.apply. When login is needed, they
 * place the answer in a LoginListener registered on the activity, so the reply arrives only when
 * that activity calls the listener with the logged-in user.
 */
package com.syralio.app.net.webviewbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.syralio.app.R;
import com.syralio.app.bean.User;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StringUtil;
import com.garlevel.health.guahao.activity.GuaHaoDepartmentActivity;
import com.garlevel.health.guahao.bean.StationInfo;

import java.util.HashMap;
import java.util.Map;

public class HostJsScope {
    private static String TAG = HostJsScope.class.getSimpleName();

    public static void toast(WebView view, String content) {
        Toast.makeText(view.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * isShowLong is passed straight through as the Toast duration, so the page should send 0 for
     * LENGTH_SHORT or 1 for LENGTH_LONG.
     */
    public static void toast(WebView view, String content, int isShowLong) {
        Toast.makeText(view.getContext(), content, isShowLong).show();
    }

    /**
     * Shows the milliseconds elapsed since the epoch timestamp the page supplies; for example, a
     * time 1000 ms before now shows "1000".
     */
    public static void testLossTime(WebView view, long time) {
        alert(view, String.valueOf(System.currentTimeMillis() - time));
    }

    /**
     * Builds a titled dialog that can't be cancelled and whose only button dismisses it, so the
     * user must tap OK to close it.
     */
    public static void alert(WebView webView, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());

        builder.setTitle(webView.getContext().getString(R.string.dialog_title));
        builder.setMessage(content);
        builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    public static void alert(WebView wb, int content) {
        alert(wb, String.valueOf(content));
    }

    public static void alert(WebView wb, boolean content) {
        alert(wb, String.valueOf(content));
    }

    /**
     * Finishes the hosting Activity, and does nothing when the WebView's Context is not an
     * Activity.
     */
    public static void goBack(WebView view) {
        if (view.getContext() instanceof Activity) {
            Activity current = (Activity) view.getContext();
            current.finish();
        }
    }

    /**
     * Runs on the UI thread because it touches the activity and starts another one, and the cast
     * requires the WebView to live in a WebBridgeActivity. The page gets its answer later, when
     * the activity calls the registered listener, as a string that joins user id and token with
     * "===", e.g. "42===abc".
     */
    public static void loginCallBack(final WebView view, String backMsg, final JsCallback jsCallback) {

        TaskExecutor.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebBridgeActivity activity = (WebBridgeActivity) view.getContext();
                activity.setLoginListener(new LoginListener() {
                    @Override
                    public void call(User user) {
                        try {
                            jsCallback.apply(user.getUserid() + "===" + user.getToken());
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }
                    }

                });
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * backMsg is a comma-separated list of keys such as "device_id,token". split does no trimming,
     * so " token" with a leading space matches no key and is skipped, as is any unknown key. If
     * user_id or token is requested but currently empty, the reply waits until login completes;
     * otherwise it is built at once.
     */
    public static void getParamCallBack(final WebView view, String backMsg, final JsCallback jsCallback) {

        final String[] backMsgs = backMsg.split(",");

        boolean isNeedLogin = false;
        // The first pass sets isNeedLogin when a requested user_id or token is empty; the reply
        // map itself is built in a later pass.
        for (String key : backMsgs) {
            System.out.println(key);
            if (key.equals("device_id")) {

                DeviceUtil.getDeviceid();

            } else if (key.equals("jPushid")) {

                DeviceUtil.getJPushid();

            } else if (key.equals("mac")) {

                DeviceUtil.getMac();

            } else if (key.equals("sn")) {

                APUtils.getApSn();

            } else if (key.equals("user_id")) {

                if (StringUtil.isEmpty(UserUtils.getUserid())) {
                    isNeedLogin = true;
                }
            } else if (key.equals("token")) {
                if (StringUtil.isEmpty(UserUtils.getToken())) {
                    isNeedLogin = true;
                }
            } else if (key.equals("phone")) {
                UserUtils.getCellnumber();
            }
        }

        if (isNeedLogin) {
            // Deferred path: the map is built inside the listener, so user_id and token are read
            // after login has stored them.
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebBridgeActivity activity = (WebBridgeActivity) view.getContext();
                    activity.setLoginListener(new LoginListener() {
                        @Override
                        public void call(User user) {
                            try {

                                Map<String, String> back = new HashMap<String, String>();

                                for (String key : backMsgs) {
                                    if (key.equals("device_id")) {

                                        back.put("device_id", DeviceUtil.getDeviceid());

                                    } else if (key.equals("jPushid")) {

                                        back.put("jPushid", DeviceUtil.getJPushid());

                                    } else if (key.equals("mac")) {

                                        back.put("mac", DeviceUtil.getMac());

                                    } else if (key.equals("sn")) {

                                        back.put("sn", APUtils.getApSn());

                                    } else if (key.equals("user_id")) {

                                        back.put("user_id", UserUtils.getUserid());
                                    } else if (key.equals("token")) {
                                        back.put("token", UserUtils.getToken());
                                    } else if (key.equals("phone")) {
                                        back.put("phone", UserUtils.getCellnumber());
                                    }
                                }


                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("result", back);

                                jsCallback.apply(jsonObject);
                            } catch (JsCallback.JsCallbackException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Immediate path: the reply has the shape {"result": {key: value}} with one entry for
            // each recognised key, e.g. "mac,phone" gives result.mac and result.phone. A key
            // listed twice just overwrites its own entry.
            try {
                Log.d(TAG, backMsg);

                Map<String, String> back = new HashMap<String, String>();

                for (String key : backMsgs) {
                    if (key.equals("device_id")) {

                        back.put("device_id", DeviceUtil.getDeviceid());

                    } else if (key.equals("jPushid")) {

                        back.put("jPushid", DeviceUtil.getJPushid());

                    } else if (key.equals("mac")) {

                        back.put("mac", DeviceUtil.getMac());

                    } else if (key.equals("sn")) {

                        back.put("sn", APUtils.getApSn());

                    } else if (key.equals("user_id")) {

                        back.put("user_id", UserUtils.getUserid());
                    } else if (key.equals("token")) {
                        back.put("token", UserUtils.getToken());
                    } else if (key.equals("phone")) {
                        back.put("phone", UserUtils.getCellnumber());
                    }
                }


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", back);

                jsCallback.apply(jsonObject);
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setH5Title(WebView view, String title) {
        System.out.println("setH5Title == " + title);
    }

    public static void sendToast(WebView view, String toastCatent) {
        toast(view, toastCatent);
    }


    /**
     * 新增／编辑病历成功
     */
    public static void createHealthRecordSuc(WebView view, String id) {
        // Returns RESULT_OK to the opener and adds the id as a long under "id_key" only when one
        // was sent. Long.valueOf throws NumberFormatException for a non-numeric id such as "12a".
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("id_key", Long.valueOf(id));
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Dispatches a named native action. It returns early on an empty name or null content, then
     * parses content into a StationInfo. Only the name "1" acts, opening the department screen for
     * that station; any other name is parsed and then ignored.
     */
    public static void callNative(WebView view, String name, org.json.JSONObject content) {
        if (StringUtil.isEmpty(name) || content == null) {
            return;
        }
        // get Object
        StationInfo info = JsonTools.getObject(content.toString(), StationInfo.class);
        if (name.equals("1")) {
            GuaHaoDepartmentActivity.show(view.getContext(), info.getStation_id());
        }
    }

    /**
     * Unlike goBack, this casts without checking, so a Context that is not an Activity throws
     * ClassCastException.
     */
    public static void closeWeb(WebView view) {
        ((Activity) view.getContext()).finish();
    }

}
