/*
 * Runs the screen where the user enters an SMS code, either to log in or to recover a password, as
 * chosen by the "from_key" extra. On open, a countdown keeps the resend link disabled, timed from
 * the last send stored in preferences for that phone and mode. A completed code goes to the
 * presenter, whose callbacks close the screen after login or open the reset screen. An SMS resend
 * stores a new send time and restarts the countdown, while a voice request is throttled for 60
 * seconds by an in-memory flag.
 */
package com.syralio.app.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.SMSCodeUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.verify.code.VerifyCodeView;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ResetPwActivity;

public class GetSmsActivity extends FragmentActivity implements IActivity, GetSMSContract.View {

    private Context mContext = this;
    private TextView mTvTitle;
    private TextView mTvGetSmsPhone;
    private VerifyCodeView mVerifyCodeView;
    private TextView mTvVoiceVerify;
    private TextView mTvRegainCode;
    private TextView mTvContactService;

    /**
     * Phone number from the "id" extra. It keys the stored send time and is sent with every
     * request.
     */
    private String mPhone = "";
    //来源页面
    private int mFrom = 1;

    /**
     * Set by the presenter's constructor through setPresenter.
     */
    private GetSMSContract.Presenter mGetSMSPresent;
    /**
     * Millisecond time of the last SMS send for this phone and mode, read in getBundleDate and
     * used by the handler to resume the countdown.
     */
    private long mCountDownTime = 0;

    /**
     * Puts the phone under "id" and the mode under "from_key". getBundleDate reads the same keys,
     * so both places must change together.
     */
    public static void show(Context context, String phone, int from) {
        Intent intent = new Intent(context, GetSmsActivity.class);
        intent.putExtra("id", phone);
        intent.putExtra("from_key", from);
        context.startActivity(intent);
    }


    /**
     * These values are what "from_key" carries and what mFrom is compared with.
     */
    public class GetSMSType {
        // 验证码登录 , 忘记密码
        public static final int VERIFICATION_CODE_LOGIN = 1;
        public static final int FORGET_PASS = 2;
    }

    @Override
    public int onCreateView() {
        UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode");
        return R.layout.activity_login_get_sms;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy, and lets the LoginSuccessEvent posted by the
        // presenter close this screen.
        EventBusManager.register(this);
        // Extras are read first because the title, the phone text and the stored send time below
        // all depend on mFrom and mPhone.
        getBundleDate();
        mTvTitle = (TextView) findViewById(R.id.tv_login_get_sms_title);
        mTvGetSmsPhone = (TextView) findViewById(R.id.tv_get_sms_phone);
        mVerifyCodeView = (VerifyCodeView) findViewById(R.id.vc_verify_code_view);
        mTvVoiceVerify = (TextView) findViewById(R.id.tv_voice_verify);
        mTvRegainCode = (TextView) findViewById(R.id.tv_regain_code);
        mTvContactService = (TextView) findViewById(R.id.tv_connect_service);


        // Fires once the code view reports complete input. It calls mGetSMSPresent, which is only
        // set at the end of this method.
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                    ToastUtil.shortToast(R.string.nonetwork);
                    return;
                }
                if (mFrom == GetSMSType.VERIFICATION_CODE_LOGIN) {
                    //验证码登录显示loading
                    DialogManager.getInitialize().showLoadingDialog(mContext);
                    //登录接口
                    mGetSMSPresent.loginSMS(mPhone, mVerifyCodeView.getEditContent());

                } else if (mFrom == GetSMSType.FORGET_PASS) {
                    // Recovery checks the code without a loading dialog. Success opens the reset
                    // screen with the phone and the code.
                    mGetSMSPresent.confirmSmsCode(mPhone, mVerifyCodeView.getEditContent());
                }
            }

            @Override
            public void invalidContent() {
            }
        });
        // mFrom stays 1 (code login) when the extra is absent. A value other than 1 or 2 leaves
        // the title unset and makes a completed code do nothing.
        if (mFrom == GetSMSType.VERIFICATION_CODE_LOGIN) {

            mTvTitle.setText(getResources().getString(R.string.code_login_no_arrow));

        } else if (mFrom == GetSMSType.FORGET_PASS) {

            mTvTitle.setText(getResources().getString(R.string.login_find_pass));
        }
        if (!TextUtils.isEmpty(mPhone)) {
            mTvGetSmsPhone.setText(mPhone);
        }

        //重新获取
        mTvRegainCode.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        // The link starts disabled on every open, so the screen assumes a code was just sent. The
        // queued message starts the countdown that re-enables the link, and it runs after initView
        // returns.
        mTvRegainCode.setEnabled(false);
        clearCodeTimer();
        getCheckCodeHandler.sendEmptyMessage(0);
        initViewClick();

        //控制类
        new GetSMSPresent(mContext, this);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);//解除注册
        // Dropping pending messages keeps a queued countdown from starting after the screen is
        // gone.
        getCheckCodeHandler.removeCallbacksAndMessages(null);
        // Stops only this screen's own timer; the shared one may belong to a newer instance.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            if (getCodeTimer == mCodeTimer) {
                clearCodeTimer();
            }
            mCodeTimer = null;
        }
    }

    private void getBundleDate() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("from_key")) {
                mFrom = bundle.getInt("from_key", GetSMSType.VERIFICATION_CODE_LOGIN);
            }
            if (bundle.containsKey("id")) {
                mPhone = bundle.getString("id");
                // The mode picks the preference key ("login_sms_time" or "forget_sms_time" plus
                // the number), so the two modes keep separate send times for the same phone.
                if (mFrom == GetSMSType.VERIFICATION_CODE_LOGIN) {
                    mCountDownTime = SPManager.getLong("login_sms_time" + mPhone);
                } else if (mFrom == GetSMSType.FORGET_PASS) {
                    mCountDownTime = SPManager.getLong("forget_sms_time" + mPhone);
                }
            }

        }
    }

    private void initViewClick() {
        UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode_bytel");
        // If offline at this point, a toast is shown, and the click listeners are still attached.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        }

        //语音验证
        mTvVoiceVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Confirming the dialog clears boolClick and asks for a voice code (type "2"). The
                // flag is not saved, so a reopened screen allows another request at once.
                if (boolClick) {
                    //点击一次后60s之内不可再点击
                    BaseDialogUtils.showVoiceDialog(mContext, "提示", "确定", "我们会发送语音验证码，请保持电话通畅并注意接听来电", new BaseDialogUtils.DialogCallBack() {
                        @Override
                        public void clickSure() {
                            boolClick = false;
                            // new Handler() binds to the looper of the click's thread, the main
                            // thread, so the flag is reset there after 60 000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolClick = true;
                                }
                            }, 60 * 1000);
                            getSMSCode(mPhone, "2");
                        }

                        @Override
                        public void clickCancel() {

                        }
                    });
                } else {
                    ToastUtil.shortToast("您获取验证码过于频繁，请稍后重试");
                }

            }
        });
        //重新获取
        mTvRegainCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //这儿刷新的时候的loading
                if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                    ToastUtil.shortToast(R.string.nonetwork);
                    return;
                }

                DialogManager.getInitialize().showLoadingDialog(mContext);

                //登录或者修改密码时调用接口重新获取验证码
                mTvRegainCode.setEnabled(false);
                mTvRegainCode.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
                // Type "1" asks for an SMS. Its success restarts the 60 s countdown, its error
                // re-enables the link, and both callbacks dismiss the loading dialog.
                getSMSCode(mPhone, "1");
            }
        });

        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode_contact");

                BaseDialogUtils.showCommentDialog(mContext, "", "拨打", "有疑问请拨打客服热线，400-555-0100", new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        IntentManager.callService(GetSmsActivity.this);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });

            }
        });
    }

    /*
    * 获取sms验证码
    * */
    private void getSMSCode(String phoneNum, final String SMSType) {
        // bizType tells the server the purpose: "1" for code login and "3" for recovery. Any other
        // mode keeps "1".
        String bizType = "1";
        if (mFrom == GetSMSType.VERIFICATION_CODE_LOGIN) {
            //验证码登录
            bizType = "1";
        } else if (mFrom == GetSMSType.FORGET_PASS) {
            //找回密码
            bizType = "3";
        }

        SMSCodeUtils.getChangePassSMSCode(mContext, bizType, phoneNum, SMSType, new SMSCodeUtils.GetSMSCodeListener() {


            @Override
            public void onSMSCodeSuccess() {


                DialogManager.getInitialize().dismissLoadingDialog(mContext);

                if (SMSType.equals("1")) {
                    //1是短信，2是语音
                    if (mFrom == GetSMSType.VERIFICATION_CODE_LOGIN) {
                        // Only an SMS send stores the time, and commit writes it synchronously, so
                        // a reopened screen resumes from here. A voice send leaves both the
                        // countdown and the stored time alone.
                        SPManager.getInitialize().getSharedPreferences().edit().putLong("login_sms_time" + mPhone, System.currentTimeMillis()).commit();
                    } else if (mFrom == GetSMSType.FORGET_PASS) {
                        SPManager.getInitialize().getSharedPreferences().edit().putLong("forget_sms_time" + mPhone, System.currentTimeMillis()).commit();
                    }
                    // The new timer becomes both this screen's own timer and the shared current
                    // one, so clearCodeTimer and onDestroy can cancel it.
                    getCodeTimer = new GetCodeTimer(60000, 1000);
                    mCodeTimer = getCodeTimer;
                    getCodeTimer.start();

                } else if (SMSType.equals("2")) {

                }
            }

            @Override
            public void onSMSCodeError(String error) {


                DialogManager.getInitialize().dismissLoadingDialog(mContext);

                // On error the link is restored at once, with the same colour and text as when a
                // countdown finishes, so the user can retry.
                mTvRegainCode.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
                mTvRegainCode.setText(getResources().getString(R.string.regain_code));
                clearCodeTimer();
                mTvRegainCode.setEnabled(true);

            }
        });
    }

    @Override
    public void showLoginSuccess(User user) {

        UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode_logindone");

        // isReg picks the toast: registration success for a new user, login success otherwise.
        if (user.isReg()) {
            ToastUtil.shortToast(getResources().getString(R.string.auth_register_success));
        } else {
            ToastUtil.shortToast(getResources().getString(R.string.base_login_success));

        }
        DialogManager.getInitialize().dismissLoadingDialog(mContext);

        // The profile fetch follows. Its success sets RESULT_OK and finishes, and the
        // LoginSuccessEvent it posts also finishes the screen through onEventMainThread.
        mGetSMSPresent.getUserInfo();

    }

    @Override
    public void showLoginFailure() {
        DialogManager.getInitialize().dismissLoadingDialog(mContext);
        // Clearing the code lets the user type it again, and completing it sends a new login.
        mVerifyCodeView.cleanContent();
    }

    @Override
    public void showGetUserInfoSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showGetUserInfoFailure() {
    }

    @Override
    public void confirmSmsCodeSuccess() {
        // The code is read again from the code view and passed on with the phone; this screen
        // stays open.
        ResetPwActivity.show(mContext, mPhone, mVerifyCodeView.getEditContent());
    }

    @Override
    public void confirmSmsCodeFailure(String msg) {
        mVerifyCodeView.cleanContent();
        ToastUtil.shortToast(msg);
    }

    /**
     * Receives the LoginSuccessEvent delivered while registered, including the one the presenter
     * posts after this screen's own login, and closes the screen.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void setPresenter(GetSMSContract.Presenter presenter) {
        mGetSMSPresent = presenter;
    }

    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Remaining time is 60 s minus the time since the stored send. For example, a send 20
            // 000 ms ago gives 40 000 ms. A send a minute or more ago gives 0 or less, so a full
            // 60 s countdown starts instead.
            long countTimer = 60 * 1000 - (System.currentTimeMillis() - mCountDownTime);
            if (countTimer <= 0) {
                countTimer = 60 * 1000;
            }
            getCodeTimer = new GetCodeTimer(countTimer, 1000);
            mCodeTimer = getCodeTimer;
            getCodeTimer.start();
        }
    };
    /**
     * Static, so this is shared by every instance of the screen. getCodeTimer holds the most
     * recently started timer; each screen cancels only its own.
     */
    public static long codeTimer = 0;
    public static GetCodeTimer getCodeTimer;
    // This screen's own timer; getCodeTimer may belong to a newer instance.
    private GetCodeTimer mCodeTimer;


    /**
     * Inner class, so it updates this screen's resend link. It ticks every 1000 ms until the given
     * time runs out.
     */
    class GetCodeTimer extends CountDownTimer {


        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The shared codeTimer gets the remaining milliseconds, and the label shows whole
            // seconds: 59 999 ms shows "重新获取 59s".
            codeTimer = millisUntilFinished;
            mTvRegainCode.setText("重新获取 " + millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            mTvRegainCode.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
            mTvRegainCode.setText(getResources().getString(R.string.regain_code));
            clearCodeTimer();
            mTvRegainCode.setEnabled(true);

        }
    }

    /**
     * Cancels and drops this screen's running timer and zeroes codeTimer. With no timer running,
     * it only zeroes codeTimer.
     */
    public void clearCodeTimer() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            if (getCodeTimer == mCodeTimer) {
                getCodeTimer = null;
            }
            mCodeTimer = null;
        }
        codeTimer = 0;
    }

    /**
     * True allows a voice request. It is an instance field, so each new screen starts with it
     * true.
     */
    boolean boolClick = true;


}
