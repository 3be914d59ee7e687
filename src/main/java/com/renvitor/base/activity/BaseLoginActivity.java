/*
 * Base screen that holds off building its view until login is settled: onCreate sets the subclass
 * layout, then calls loginInitView at once, or, when isNeedLogin is true, only if the user utility
 * reports a login. A later activity result with request code 1 either runs loginInitView with the
 * saved state or closes the screen.
 */
package com.renvitor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.UtilImplSet;

public abstract class BaseLoginActivity extends BaseActivity {
    public static final String NEED_LOGIN_KEY = "need_login_key";
    /**
     * Kept so that loginInitView can still get the original saved state when it runs later from
     * onActivityResult.
     */
    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(initContentResID());
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (isNeedLogin()) {
            boolean isLogin = UtilImplSet.getUserUtils().isLogin(this,true);
            if (isLogin) {
                loginInitView(mSavedInstanceState);
            }
        } else {
            loginInitView(mSavedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录页面返回的结果:成功则初始化界面,否则关闭当前页面
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                loginInitView(mSavedInstanceState);
            } else {
                finish();
            }
        }
    }


    /**
     * 设置布局内容id
     */
    public abstract int initContentResID();

    public boolean isNeedLogin() {

        return true;
    }

    /**
     * 登录校验通过(或无需登录)后初始化界面
     * @param savedInstanceState
     */
    public abstract void loginInitView(Bundle savedInstanceState);

}
