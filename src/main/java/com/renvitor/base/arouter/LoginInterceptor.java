/*
 * Sends users without a user ID to the login screen when they open one of four listed routes, and
 * lets every other navigation through. At priority 5 it runs before CheckInterceptor, so a
 * logged-out user never reaches the verification prompt.
 */
package com.renvitor.base.arouter;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;

/**
 * Description： 登录拦截器
 */
@Interceptor(name = "login", priority = 5)
public class LoginInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        switch (postcard.getPath()) {
            case "/route/doctorHomePage":
            case "/contact/friendList":
            case "/patient/personCenter":
            case "/caseHelp/edit":
                // The original postcard is discarded on this branch; only the login route is
                // opened.
                if (!UtilImplSet.getUserUtils().hasUserID()) {
                    //到登录界面
                    callback.onInterrupt(null);
                    ARouterIntentUtils.showNoParameter("/login/login");
                    return;
                }
                break;
            default:
                break;
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Registers this instance with EventBusManager for the handler below, which only logs
        // LoginSuccessEvent and does not affect routing.
        EventBusManager.register(this);
        Log.e("LoginInterceptor", "LoginInterceptor");
    }


    public void onEventMainThread(LoginSuccessEvent event) {
        Log.e("LoginSuccessEvent", "LoginSuccessEvent");
    }
}
