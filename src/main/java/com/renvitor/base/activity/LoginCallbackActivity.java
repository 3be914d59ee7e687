/*
 * Runs a callback once the user is logged in. show calls onLogin right away when the user is
 * already logged in; otherwise it stores the callback in a static field and opens this screen,
 * which starts login and reports the outcome from onActivityResult. Each path clears the field
 * after use, so a stored callback is called at most once.
 */
package com.renvitor.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UtilImplSet;

/**
 * 用户是否登录,不登录先去登录,登陆成功再回调
 */
public class LoginCallbackActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilImplSet.getUserUtils().startLoginActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(loginCallback != null){
            // A non-OK result calls onCancel whatever the request code. An OK result calls onLogin
            // only for request code 1 and otherwise calls neither.
            if(resultCode == Activity.RESULT_OK){
                if(requestCode == 1){
                    loginCallback.onLogin();
                }
            }else {
                loginCallback.onCancel();
            }

        }
        // Drops the static reference, so the next show starts with no leftover callback.
        loginCallback = null;
        finish();
    }

    private static LoginCallback loginCallback;

    public static void show(Context context,LoginCallback loginCallback){
        LoginCallbackActivity.loginCallback = loginCallback;
        boolean isLogin = UtilImplSet.getUserUtils().isLogin(context, false);
        if(isLogin){
            LoginCallbackActivity.loginCallback = null;
            loginCallback.onLogin();
        }else {
            IntentManager.startActivity(context,LoginCallbackActivity.class);
        }
    }


    /**
     * 登录回调接口
     */
    public interface LoginCallback{
        /**
         * 登录成功后调用
         */
        public void onLogin();

        /**
         * 取消,close等
         */
        public void onCancel();
    }
}
