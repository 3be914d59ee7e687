/*
 * A login screen that fills in the stored phone number and hands the phone and password to
 * UserUtils.onLogin. On success it posts a LoginSuccessNotifyEvent that carries the action read
 * from the intent, then closes. Register and forgot-password open other screens; a successful
 * password reset, reported through onActivityResult, also closes this screen. Leaving through the
 * back key or the title bar's left button notifies LoginWatchedImp watchers with null.
 */
package com.syralio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.event.LoginSuccessNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.LoginWatchedImp;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * Reachable through show, which records in the intent what should follow a successful login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.login_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.mobile_no)
    private EditText mPhoneET;
    @ViewInject(R.id.password)
    private EditText mPwdET;
    @ViewInject(R.id.login)
    private Button mLoginBtn;
    @ViewInject(R.id.regist)
    private TextView mRegistTV;
    @ViewInject(R.id.forget_pwd)
    private TextView mForgetPwdTV;

    /**
     * One of the Action constants, read from "type_key" with NONE as the default; it is passed
     * unchanged in the success event.
     */
    private int mAction;//操作类型

    /**
     * 跳转到当前页面
     *
     */
    public static void show(Context context, int action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type_key", action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);

        updateTitlebar();

        mAction = getIntent().getIntExtra("type_key", Action.NONE);

        // Pre-fills the last known phone number so the user usually types only the password.
        if (!StringUtil.isEmpty(UserUtils.getCellnumber())) {
            mPhoneET.setText(UserUtils.getCellnumber());
        }
    }

    @Override
    @OnClick({R.id.login, R.id.regist, R.id.forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // 登录
            case R.id.login:
                login();
                break;

            // 注册
            case R.id.regist:
                gotoActivity(RegisterActivity.class);
                break;

            // 忘记密码
            case R.id.forget_pwd:
                // Started for a result so onActivityResult can close this screen after a reset;
                // this relies on getContext returning this Activity, since FindPwdActivity.show
                // casts it.
                FindPwdActivity.show(getContext(), FindPwdActivity.REQUEST_CODE);
                break;
        }
    }

    /**
     * 登录成功后的动作或者登录的类型
     */
    public static class Action {
        /**
         * Values placed in the intent by show and sent back in LoginSuccessNotifyEvent, so
         * listeners can resume the task that required login.
         */
        public static final int NONE = 0;       //普通登录
        public static final int SPEED_CARD = 1; // 申请[我的一键加速]
        public static final int DOCTOR_VERIFY = 2;  //申请[医护身份认证]
    }

    private void login() {
        // Only checks that the fields are not empty; the number's format is not checked here,
        // unlike on the password-reset screen.
        if (TextUtils.isEmpty(mPhoneET.getText())) {
            ToastUtil.shortToast("请输入登录的手机号码");
        } else if (TextUtils.isEmpty(mPwdET.getText())) {
            ToastUtil.shortToast("请输入密码");
        } else {
            String cellnumber = mPhoneET.getText().toString();
            String password = mPwdET.getText().toString();

            showLoadingDialog();

            UserUtils.onLogin(getContext(), cellnumber, password, new JsonListener<JSONObject>() {

                // On failure only the dialog is dismissed; any user-facing message has to come
                // from onLogin.
                @Override
                public void getError(String errorMsg) {
                    dismissLoadingDialog();
                }

                @Override
                public void getResult(JSONObject response) {
                    // The event is posted before finish, so subscribers receive the action while
                    // this screen is still closing.
                    EventBusManager.postEvent(new LoginSuccessNotifyEvent(mAction));
                    dismissLoadingDialog();
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same null notification as the title bar's left button, so both ways of leaving
        // without logging in reach the watchers.
        LoginWatchedImp.getInstance().notifyWatchers(null);
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("用户登录");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parentView, View child) {

            }

            @Override
            public void onRight2Clicked(View parentView, View child) {

            }

            @Override
            public void onLeftClicked(View parentView, View child) {
                finish();

                LoginWatchedImp.getInstance().notifyWatchers(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the password reset closes login; a cancelled reset returns the
        // user here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 找回密码
                case FindPwdActivity.REQUEST_CODE:
                    finish();
                    break;
            }
        }
    }
}
