package com.renvitor.base.activity;

import android.os.Bundle;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.UtilImplSet;

import org.xutils.x;

/**
 * A screen for signed-in, certified doctors only. Before its content is built the user must be
 * logged in (isNeedLogin; the login screen comes first, and cancelling it closes this screen) and
 * certified (isNeedCheck; an uncertified user is sent to the certification step instead and this
 * screen closes). Only then are initContentResID, checkInitView and initViewClickListener run.
 */
public abstract class BaseCheckActivity extends BaseActivity {

    /** 认证页的请求码 */
    public static final int REQUEST_CODE_CHECK = 2;

    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (!isNeedLogin()) {
            onLoginPassed();
            return;
        }
        LoginCallbackActivity.show(this, new LoginCallbackActivity.LoginCallback() {
            @Override
            public void onLogin() {
                onLoginPassed();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void onLoginPassed() {
        if (isFinishing()) {
            return;
        }
        if (isNeedCheck() && !UtilImplSet.getUserUtils().hasCheckPass()) {
            ActivityShowManager.startCheckActivity(this, REQUEST_CODE_CHECK);
            finish();
            return;
        }
        setContentView(initContentResID());
        x.view().inject(this);
        checkInitView(mSavedInstanceState);
        initViewClickListener();
    }

    /** 页面布局 */
    public abstract int initContentResID();

    /** 通过登录和认证后初始化页面 */
    public abstract void checkInitView(Bundle savedInstanceState);

    /** 是否需要登录 */
    public boolean isNeedLogin() {
        return true;
    }

    /** 是否需要认证 */
    public boolean isNeedCheck() {
        return true;
    }
}
