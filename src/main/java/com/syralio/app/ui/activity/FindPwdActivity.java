/*
 * A password-reset screen: the user enters a phone number, asks for a verification code, then
 * submits the code with a new password. A code request runs only for a valid phone number; an
 * empty-string reply sends a message to a main-looper handler, which disables the button and
 * starts a 60-second countdown that re-enables it. The reset checks all three fields, hashes the
 * new password with MD5, sends it, and on a parsed User stores that user with the hash and
 * finishes with RESULT_OK. onDestroy drops pending handler messages and cancels the timer so
 * neither touches the views afterwards.
 */
package com.syralio.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syralio.app.R;
import com.syralio.app.bean.User;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.MD5Util;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.utils.VerifyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * @describe: 忘记密码页
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for startActivityForResult; LoginActivity passes it to show and matches it in
     * onActivityResult to close itself once a reset succeeds.
     */
    public static final int REQUEST_CODE = 0X11;

    @ViewInject(R.id.find_pwd_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.find_pwd_phone_et)
    private EditText mPhoneET;
    @ViewInject(R.id.find_pwd_verify_code_et)
    private EditText mVerifyCodeET;
    @ViewInject(R.id.find_pwd_new_pwd_et)
    private EditText mNewPwdET;
    @ViewInject(R.id.find_pwd_get_code_bt)
    private Button mGetVerifyCodeBtn;
    @ViewInject(R.id.find_pwd_next_bt)
    private Button mNextBtn;

    public static void show(Context context, int action) {
        // The context is cast to Activity because a result is needed, so callers must pass an
        // Activity; any other Context throws ClassCastException.
        Intent intent = new Intent(context, FindPwdActivity.class);
        ((Activity) context).startActivityForResult(intent, action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        ViewUtils.inject(this);

        updateTitlebar();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps a late code-sent message from starting a new timer on a
        // destroyed screen; the running timer is cancelled so its onTick and onFinish stop.
        getCheckCodeHandler.removeCallbacksAndMessages(null);
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.find_pwd_get_code_bt, R.id.find_pwd_next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            // The phone number is checked inside getVerifiedCode, not here.
            case R.id.find_pwd_get_code_bt:
                // 获取验证码
                getVerifiedCode(mPhoneET.getText().toString());
                break;

            // Checks run in order: phone, code, password. The first failure shows a toast and
            // returns, so next() runs only when all three pass.
            case R.id.find_pwd_next_bt:
                // 校验手机号
                if (!VerifyUtil.isMobileNO(mPhoneET.getText().toString())) {
                    ToastUtil.shortToast("请输入有效的手机号码");
                    return;
                }

                // 校验手机验证码
                if (!VerifyUtil.isVerifyCode(mVerifyCodeET.getText().toString())) {
                    ToastUtil.shortToast("请输入有效的验证码");
                    return;
                }

                // 校验密码
                if (!VerifyUtil.isLoginPwd(mNewPwdET.getText().toString())) {
                    ToastUtil.shortToast("请输入有效的密码");
                    return;
                }

                // 重置密码
                next();
                break;
        }
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("找回密码");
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
            }
        });
    }

    private void next() {
        showLoadingDialog();

        // Hashed once and kept final so the success callback can store the same hash on the user
        // that was sent to the server.
        final String md5 = MD5Util.str2md5(mNewPwdET.getText().toString());

        // 重置密码请求
        String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().resetPwd(), "cellnumber",
                mPhoneET.getText().toString(),
                "password",
                md5,
                "valicode",
                mVerifyCodeET.getText().toString());
        RequestManager.instance().addRequest(this, url, new JsonListener<JSONObject>() {

            @Override
            public void getResult(JSONObject result) {
                dismissLoadingDialog();
                // If the reply cannot be parsed into a User, the method returns with the dialog
                // already dismissed, and the screen stays open with no message.
                User user = JsonTools.getObject(result.toString(), User.class);
                if (user == null) {
                    return;
                }

                // The stored user carries the hash sent in the request, not the plain text the
                // user typed.
                user.setPassword(md5);
                UserUtils.setUser(user);

                ToastUtil.shortToast("找回成功");
                // RESULT_OK tells the caller the reset worked; LoginActivity finishes on it.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();

                // An empty error message dismisses the dialog without showing any toast.
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.shortToast(errorMsg);
                }
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param cellNumber 手机号
     */
    private void getVerifiedCode(String cellNumber) {
        // 检查输入的手机号是否有效
        if (VerifyUtil.isMobileNO(cellNumber)) {
            // 请求获取验证码
            String getCodeUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getCode(),
                    "cellnumber", cellNumber,
                    "type", "1",
                    "from", "2");
            // The request for the code needs the phone number to be valid; an invalid number only
            // shows the toast in the else branch.
            RequestManager.instance().addRequest(this, getCodeUrl, new JsonListener<String>() {

                @Override
                public void getResult(String result) {
                    // Success is an empty result. A non-empty result shows nothing and starts no
                    // countdown, so the button stays clickable.
                    if (StringUtil.isEmpty(result)) {
                        getCheckCodeHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void getError(String errorMsg) {
                    if (!StringUtil.isEmpty(errorMsg)) {
                        ToastUtil.shortToast(errorMsg);
                    }
                }
            });
        } else {
            ToastUtil.shortToast("请输入有效的手机号码");
        }
    }

    /**
     * A new timer is made for each successful code request; onDestroy cancels it and sets it to
     * null.
     */
    private GetCodeTimer mCodeTimer;

    /**
     * Bound to the main looper so the toast and button changes run on the UI thread, whichever
     * thread the network callback uses.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast("验证码已发送");

            // 开始倒计时
            mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background_disable);
            // Turning off clickable blocks further code requests until onFinish turns it back on.
            mGetVerifyCodeBtn.setClickable(false);
            // The countdown runs 60000 ms in total, ticking every 1000 ms.
            mCodeTimer = new GetCodeTimer(60000, 1000);
            mCodeTimer.start();
        }
    };

    /**
     * 倒计时类
     */
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the text, colour, background and clickable state that the handler and
            // onTick changed.
            mGetVerifyCodeBtn.setText("获取验证码 ");
            mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.text_color_blue));
            mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background);
            mGetVerifyCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45500 ms left shows "45秒后重试".
            mGetVerifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.darkgray));
        }
    }

}
