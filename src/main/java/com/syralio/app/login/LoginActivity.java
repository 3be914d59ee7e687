/*
 * Login screen reached through the /login/login route, offering SMS-code login, the default, and
 * password login, both using one phone field. Taps are validated here and handed to the
 * LoginContract presenter, whose results come back through the View methods. Those methods dismiss
 * the loading dialog, store each code's send time and open GetSmsActivity. A one-minute window per
 * phone number, kept in preferences under LoginConst keys, decides whether a new code is requested
 * or the code screen opens directly. The screen closes with RESULT_OK only when a
 * LoginSuccessEvent arrives, not in showLoginPassSuccess.
 */
package com.syralio.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.growingio.GrowingIOHelper;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.StatusBarCompat;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.HeZhuShouActivity;
import com.syralio.app.sms.GetSmsActivity;
import com.syralio.app.util.KeyboardChangeListener;

@Route(path = "/login/login")
public class LoginActivity extends FragmentActivity implements IActivity, LoginContract.View {

    public static final String TAG = "LoginActivity";
    private TextView mTvLogin;
    private TextView mTvForgetPw;
    private ImageView mIvTitle;
    private EditText mEtPass;
    private TextView mTvSmsPassChange;
    private LinearLayout mLLPass;
    private TextView mTvHint;
    private ImageView mImageBack;
    private TextView mTvRegisterProtocol;

    public static void show(Activity activity) {
        // Opens this screen through the same path declared in @Route.
        ARouterIntentUtils.showNoParameter(activity, "/login/login", 1);
    }

    /**
     * Values of loginMode: password or SMS login.
     */
    class LoginMode {
        public static final int LOGIN_PASS = 1;
        public static final int LOGIN_SMS = 2;
    }

    private Context mContext = this;
    private LoginContract.Presenter mPresenter;
    private EditText mEtPhone;

    /**
     * Flipped only by the mode toggle, together with the password row and hint; the login button
     * and the keyboard title image read it.
     */
    private int loginMode = LoginMode.LOGIN_SMS;
    private ImageView mIvLogo;
    private RelativeLayout mRlRootView;

    @Override
    public int onCreateView() {
        UmengBaseHelpr.onEvent(mContext, "log_in_code");
        return R.layout.activity_base_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Set in onResume rather than once, so the status bar color is reapplied each time the
       // screen returns to the foreground.
       StatusBarCompat.setStatusBarColorMoreThan5(this, getResources().getColor(R.color.login_in_status));
    }

    /**
     * mPresenter is assigned only in setPresenter, so the click handlers depend on that call
     * having happened once LoginPresent is created. Registering on the event bus here is matched
     * by unregistering in onDestroy.
     */
    @Override
    public void initView() {
        //Presenter
        new LoginPresent(mContext, this);
        //事件订阅
        EventBusManager.register(this);
        mRlRootView = findViewById(R.id.rl_base_login_root);
        mRlRootView.setBackgroundResource(R.drawable.login_background);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mEtPhone = (EditText) findViewById(R.id.activity_login_sms_name);
        mEtPhone.clearFocus(); //失去焦点
        mEtPass = (EditText) findViewById(R.id.activity_login_sms_pass);
        mLLPass = (LinearLayout) findViewById(R.id.ll_pass);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvLogin = (TextView) findViewById(R.id.tv_activity_login_login);

        mIvTitle = (ImageView) findViewById(R.id.iv_title);
        mTvForgetPw = (TextView) findViewById(R.id.activity_login_forget_pw);
        mTvSmsPassChange = (TextView) findViewById(R.id.tv_activity_login_sms_pass_login_change);
        mTvRegisterProtocol = (TextView) findViewById(R.id.register_hint_click);
        mImageBack = (ImageView) findViewById(R.id.activity_login_sms_close);
        // Listeners are attached last, after every field they use has been looked up.
        initViewListener();
    }


    @Override
    public void initData() {
        GrowingIOHelper.setViewContent(mTvLogin, "按钮_登录页_验证码登录");
    }

    private void initViewListener() {

        //监听键盘的弹出与收起
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // With the keyboard up, the logo is hidden, the background switches to the half
                // version and a title image for the current mode is shown; closing the keyboard
                // reverses all three.
                if (isShow) {
                    mIvLogo.setVisibility(View.GONE); //隐藏图标
                    mRlRootView.setBackground(getResources().getDrawable(R.drawable.login_background_half)); //背景改变
                    mIvTitle.setVisibility(View.VISIBLE);
                    if (loginMode == LoginMode.LOGIN_PASS) {
                        mIvTitle.setImageResource(R.drawable.ic_login_pass);
                    } else if (loginMode == LoginMode.LOGIN_SMS) {
                        mIvTitle.setImageResource(R.drawable.ic_login_sms);
                    }


                } else {
                    mIvLogo.setVisibility(View.VISIBLE);  //显示图标
                    mRlRootView.setBackground(getResources().getDrawable(R.drawable.login_background)); //背景改变
                    mIvTitle.setVisibility(View.GONE);
                }
            }
        });

        mTvSmsPassChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The password row's visibility is the toggle's state: visible means password
                // mode, so a tap switches to SMS, and the reverse. The login button's analytics
                // label is kept in step with the mode.
                if (mLLPass.getVisibility() == View.VISIBLE) {
                    mLLPass.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.VISIBLE);
                    mTvSmsPassChange.setText(R.string.pass_login);
                    loginMode = LoginMode.LOGIN_SMS;
                    GrowingIOHelper.setViewContent(mTvLogin, "按钮_登录页_验证码登录");
                } else {
                    mLLPass.setVisibility(View.VISIBLE);
                    mTvHint.setVisibility(View.GONE);
                    mTvSmsPassChange.setText(R.string.code_login);
                    loginMode = LoginMode.LOGIN_PASS;
                    GrowingIOHelper.setViewContent(mTvLogin, "按钮_登录页_密码登录");
                }
            }
        });

        mTvForgetPw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String phone = mEtPhone.getText().toString().trim();
                // Only checks that the trimmed number has at least 11 characters; its characters
                // themselves are not checked.
                if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                    forgetPass(phone);
                } else {
                    ToastUtil.shortToast(R.string.please_input_right_phone);
                }

            }
        });


        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengBaseHelpr.onEvent(mContext, "log_in_code_login");
                String phone = mEtPhone.getText().toString().trim();
                // Shared check for both modes, so a short phone number stops here before any
                // mode-specific work.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtil.shortToast(getResources().getString(R.string.please_input_right_phone));
                    return;
                }

                // Password mode checks the password, then the network, then shows the loading
                // dialog before calling the presenter; showLoginPassSuccess or
                // showLoginPassFailure dismisses the dialog.
                if (loginMode == LoginMode.LOGIN_PASS) {
                    UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode_codelogin");
                    String pass = mEtPass.getText().toString();
                    if (TextUtils.isEmpty(pass)) {
                        ToastUtil.shortToast(getResources().getString(R.string.please_input_right_pass));
                        return;
                    }

                    if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                        ToastUtil.shortToast(R.string.nonetwork);
                        return;
                    }

                    DialogManager.getInitialize().showLoadingDialog(mContext);
                    mPresenter.loginPass(phone, pass);
                } else if (loginMode == LoginMode.LOGIN_SMS) {
                    UmengBaseHelpr.onEvent(mContext, "log_in_code_verificationcodelogin");
                    // SMS mode does its own network and resend-window checks in loginSMS.
                    loginSMS(phone);
                }

            }
        });

        mTvRegisterProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the registration agreement page, passing the loadLocal and title extras.
                Intent intent = new Intent(mContext, HeZhuShouActivity.class);
                intent.putExtra("loadLocal", true);
                intent.putExtra("title", "注册协议");
                startActivity(intent);

            }
        });

        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


    /**
     * Reached from the forgot-password link after the phone check. A code is requested only when
     * the last forgot-password code for this phone is at least 60 seconds old.
     */
    public void forgetPass(String phone){
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        long preSendTime = SPManager.getLong(LoginConst.FORGET_SMS_TIME + phone);
        // Example: a code sent 20 seconds ago gives 60000 - 20000 = 40000 ms left, so the code
        // screen opens with 2 and no new request is sent; at 60 seconds or more leftTime is zero
        // or below.
        long leftTime = 60 * 1000 - (System.currentTimeMillis() - preSendTime);
        // codeType 3 marks the request as forgot-password, so the success callback stores the time
        // under FORGET_SMS_TIME and opens GetSmsActivity with 2.
        if (leftTime <= 0) {
            //重新发送请求
            //1:登录获取验证码	3:忘记密码
            mPresenter.getLoginSMSCode(phone, "3", "1");
        } else {
            //跳转
            GetSmsActivity.show(mContext, phone, 2);
        }
    }

    /**
     * Uses the same one-minute window as forgetPass but is keyed by LOGIN_SMS_TIME, so login and
     * reset codes for one phone are timed separately. The unregistered-number dialog also calls
     * it.
     */
    public void loginSMS(String phone) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        long preSendTime = SPManager.getLong(LoginConst.LOGIN_SMS_TIME + phone);
        long leftTime = 1 * 60 * 1000 - (System.currentTimeMillis() - preSendTime);
        if (leftTime <= 0) {
            //重新发送请求
            //1:登录获取验证码	3:忘记密码
            DialogManager.getInitialize().showLoadingDialog(mContext);
            // codeType 1 is login; either presenter callback dismisses the loading dialog shown
            // just before.
            mPresenter.getLoginSMSCode(phone, "1", "1");

        } else {
            //跳转
            GetSmsActivity.show(mContext, phone, 1);
        }
    }


    /**
     * Only codeType "1" or "3" leads anywhere; any other value just closes the dialog and shows
     * the toast. The send time is saved with commit before navigating, so a loginSMS or forgetPass
     * within the next 60 seconds skips the request.
     */
    @Override
    public void showLoginSMSCodeSuccess(String phone, String codeType) {
        //1:登录获取验证码	3:忘记密码
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
        ToastUtil.shortToast(R.string.sms_send);

        // Each key is the prefix followed by the phone number, so every phone has its own timer.
        if (codeType.equals("1")) {
            //存储
            SPManager.getInitialize().getSharedPreferences().edit()
                    .putLong(LoginConst.LOGIN_SMS_TIME + phone,
                            System.currentTimeMillis())
                    .commit();
            //跳转   手机验证码登录
            GetSmsActivity.show(mContext, phone, 1);
        } else if (codeType.equals("3")) {
            //存储
            SPManager.getInitialize().getSharedPreferences().edit()
                    .putLong(LoginConst.FORGET_SMS_TIME + phone,
                            System.currentTimeMillis())
                    .commit();
            //跳转  重置密码
            GetSmsActivity.show(mContext, phone, 2);
        }

    }


    @Override
    public void showLoginSMSCodeFailure(String errorMessage) {
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
        // Error code 901, compared as the string "901", means the phone is not registered and
        // opens the register prompt; any other message is shown as a toast.
        if (errorMessage.equals(String.valueOf(901))) {
            //手机号未注册
            unRegisterDialog(LoginMode.LOGIN_SMS);

        } else {
            ToastUtil.shortToast(errorMessage);
        }
    }


    /**
     * Only records the event and closes the dialog; the screen closes when LoginSuccessEvent
     * arrives.
     */
    @Override
    public void showLoginPassSuccess() {
        //收集数据
        UmengBaseHelpr.onEvent(mContext, "log_in_code_logindone");

        DialogManager.getInitialize().dismissLoadingDialog(mContext);
    }

    @Override
    public void showLoginPassFailure(String errorMessage) {
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
        // Only 901 is acted on here; other failure messages just close the loading dialog.
        if (errorMessage.equals(String.valueOf(901))) {
            //手机号未注册
            unRegisterDialog(LoginMode.LOGIN_PASS);
        }

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Runs for each LoginSuccessEvent while registered, from initView until onDestroy; it returns
     * RESULT_OK to the caller and closes the screen.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 弹出未注册的提示
     *
     * @param loginMode
     */
    private void unRegisterDialog(int loginMode) {
        // Confirming rereads the phone field and starts SMS login, which is subject to the
        // one-minute resend window; cancel does nothing.
        BaseDialogUtils.showCommentDialog(mContext, "提示", getString(R.string.app_immediately_register),
                "您的手机号尚未注册，是否马上注册？",
                new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        String phone = mEtPhone.getText().toString().trim();
                        loginSMS(phone);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
    }
}
