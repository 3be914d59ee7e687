/*
 * Stops navigation to four listed routes while the user's verification check has not passed, and
 * shows a verification dialog with a route-specific prompt instead. Passed users and all other
 * routes continue unchanged. At priority 6 it runs after LoginInterceptor at priority 5, so routes
 * both cover check login first.
 */
package com.renvitor.base.arouter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.R;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.UtilImplSet;

/**
 * Description： 认证拦截器
 */
@Interceptor(name = "check", priority = 6)
public class CheckInterceptor implements IInterceptor {

    /**
     * Set once in init and used only to resolve prompt strings, so process relies on init having
     * run first.
     */
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (UtilImplSet.getUserUtils().hasCheckPass()) {
            callback.onContinue(postcard);
            return;
        }
        String message = null;
        switch (postcard.getPath()) {
            case "/patient/personCenter":
                message = mContext.getString(R.string.base_person_center_auth_prompt);
                break;
            case "/caseHelp/edit":
                message = mContext.getString(R.string.base_case_help_auth_prompt);
                break;
            case "/contact/friendList":
                // The caller's extras choose the wording: bool_key true gives the group-chat
                // prompt, otherwise the work-tab prompt formatted with the contacts label.
                Boolean isGroup = postcard.getExtras().getBoolean("bool_key");
                if (isGroup) {
                    message = mContext.getString(R.string.dialog_auth_to_group_chat);
                } else {
                    String contact = mContext.getString(R.string.contacts);
                    message = mContext.getString(R.string.dialog_auth_to_work_tab, contact);
                }
                break;
            case "/contact/scanAddFriend":
                message = mContext.getString(R.string.dialog_auth_to_add_friend);
                break;
            default:
                callback.onContinue(postcard);
                return;
        }
        //到认证弹窗
        callback.onInterrupt(null);
        // Navigation is already interrupted here, so if there is no current activity or it is
        // finishing, the route is dropped and no dialog appears.
        Activity currentActivity = BaseApplication.mInstance.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            String finalMessage = message;
            // process may run off the main thread, so the dialog is posted to the activity's UI
            // thread.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogManager.onAuth(currentActivity, null, finalMessage);
                }
            });
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
