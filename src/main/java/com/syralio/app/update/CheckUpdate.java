/*
 * Asks the update server for the latest version after a 200 ms delay and routes the answer. The
 * request carries the OS tag and the access-point serial from APUtils. A parsed VersionInfo has
 * its app_version saved to preferences. UpdateManager then decides whether that version is newer
 * and, if so, takes over with the caller's skip callback. Toasts for "already latest" and for
 * errors appear unless the instance was built with isNotShowToast set.
 */
package com.syralio.app.update;

import android.content.Context;
import android.os.Handler;

import com.syralio.app.manager.SPManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本更新
 */
public class CheckUpdate {

    private static final String TAG = CheckUpdate.class.getSimpleName();
    private Context context;
    /**
     * When true, the no-update and error toasts are suppressed; a found update still goes to
     * UpdateManager.
     */
    private boolean isNotShowToast = false;

    public CheckUpdate(Context context) {
        this.context = context;
    }

    public CheckUpdate(Context context, boolean isNotShowToast) {
        this.context = context;
        this.isNotShowToast = isNotShowToast;
    }

    /**
     * 开始检查更新
     *
     * @param onSkipUpdate 有新版本的时跳过更新执行的事件 主要是跳过更新的时候执行自己的事件
     */
    public void onCheckUpdate(final UpdateManager.OnSkipUpdate onSkipUpdate) {

        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("app_os", "android_b");
                    jsonData.put("sn", APUtils.getApSn());

                    JSONObject json = new JSONObject();
                    // The inner object is stored as a string, so the outer JSON holds escaped text
                    // such as {"data":"{\"app_os\":\"android_b\",\"sn\":...}"}, and that whole
                    // text is appended after jsonString=.
                    json.put("data", jsonData.toString());

                    String url = HttpUrlManager.getInstance().getCheckUpdate() + "?jsonString=";

                    RequestManager.instance().addRequest(context, UrlUtils.getGetUrl(url + json.toString()),
                            new JsonListener<JSONObject>() {
                                @Override
                                public void getResult(JSONObject t) {
                                    if (t != null) {
                                        VersionInfo verInfo = JsonTools.getObject(t.toString(), VersionInfo.class);
                                        if (verInfo != null) {
                                            // The server's version is saved with a synchronous
                                            // commit before the comparison, whether or not it
                                            // turns out to be newer.
                                            SPManager.getInitialize(context).getSharedPreferences().edit().putString(SPManager.VERSION, verInfo.getApp_version()).commit();
                                            if (UpdateManager.isNewVersionChecked(verInfo.getApp_version())) {
                                                UpdateManager updateManager = new UpdateManager(context, verInfo);
                                                updateManager.setSkipUpdate(onSkipUpdate);
                                                updateManager.checkUpdateInfo();
                                            } else {
                                                if(!isNotShowToast)
                                                    ToastUtil.shortToast("已是最新版本");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void getError(String errorMsg) {
                                    if (!isNotShowToast)
                                        ToastUtil.shortToast(errorMsg != null ? errorMsg : "检查更新失败");
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 200);


    }

}
