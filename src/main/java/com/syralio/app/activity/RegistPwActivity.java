/*
 * Registration screen where the user enters a phone number, an SMS verification code and a
 * password. Tapping retry requests a code for the number. On success a main-thread handler starts
 * a 60-second countdown that relabels the button each second and re-enables it at the end. Tapping
 * next-step sends the number, the MD5 of the password, the device id and the code to the
 * registration request, stores the returned user, loads its details and then opens
 * MainTabPagerActivity. The countdown and its remaining time live in static fields, so
 * clearCodeTimer reaches a timer started by any instance, and onDestroy drops pending handler
 * messages and cancels the timer.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.MD5Util;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

public class RegistPwActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.title_left_iv)
    private ImageView mLeftIv;

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    @ViewInject(R.id.pw_et)
    private EditText mPwEt;

    @ViewInject(R.id.eye_iv)
    private ImageView mEyeIv;

    @ViewInject(R.id.eye_layout)
    private RelativeLayout mEyeLayout;

    @ViewInject(R.id.nextstep)
    private Button mNextStep;

    @ViewInject(R.id.registpwactivity_deal)
    private LinearLayout mLinearDeal;

    /**
     * Milliseconds left on the current countdown. It is updated on each tick and reset to 0 by
     * clearCodeTimer, and because it is static it outlives this activity instance.
     */
    public static long codeTimer = 0;
    /**
     * Running countdown, or null when there is none. clearCodeTimer cancels and nulls it, and the
     * handler replaces it on each successful code request.
     */
    public static GetCodeTimer getCodeTimer = null;


    /**
     * Starts this screen with no extras, since everything it needs is typed in by the user.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, RegistPwActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the ViewInject fields are used only after
        // that call returns.
        setContentView(R.layout.registpwactivity);
        super.onCreate(savedInstanceState);
        // Registers this activity with ActivityManager; onDestroy removes it again.
        ActivityManager.addActivity(this);

        mTitleTv.setText(getString(R.string.registe));

        initViewClickListener();

        mPwEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });

        mobile_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit of the phone number re-evaluates both buttons. Once exactly 11 characters
            // are present the retry button is made clickable, the same length getSmsCode demands
            // before it sends anything.
            @Override
            public void afterTextChanged(Editable s) {
                refreshSmsbt();
                refreshLoginbt();
                if (s.length() == 11) {
                    retry_bt.setSelected(false);
                    retry_bt.setClickable(true);
                }
            }
        });
        // Focus starts on the phone number, the first field of the form.
        mobile_no.requestFocus();

        sms_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });

    }


    /**
     * Enables next-step only when phone, SMS code and password are all non-empty. The selected
     * state is used inversely, with true giving the disabled look. For example, a phone number and
     * password with an empty code field leave the button disabled.
     */
    private void refreshLoginbt() {
        if ((!TextUtils.isEmpty(mobile_no.getText())) && (!TextUtils.isEmpty(sms_et.getText())) &&
                !TextUtils.isEmpty(mPwEt.getText())) {
            mNextStep.setSelected(false);
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setSelected(true);
            mNextStep.setEnabled(false);
        }
    }

    /**
     * The retry button follows the phone field alone: it is enabled when the field holds any text,
     * and disabled and drawn selected when it is empty.
     */
    private void refreshSmsbt() {
        if (!TextUtils.isEmpty(mobile_no.getText())) {
            retry_bt.setSelected(false);
            retry_bt.setEnabled(true);
        } else {
            retry_bt.setSelected(true);
            retry_bt.setEnabled(false);
        }
    }

    /**
     * Routes the back icon, eye toggle, retry, next-step and agreement row to onClick below.
     */
    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mLeftIv.setOnClickListener(this);
        mEyeLayout.setOnClickListener(this);
        retry_bt.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        mLinearDeal.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.eye_layout:
                // A selected eye means the password is shown in plain text. Tapping flips between
                // the masked password input type and the visible-password variation.
                if (mEyeIv.isSelected()) {
                    mEyeIv.setSelected(false);
                    mPwEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mEyeIv.setSelected(true);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.nextstep:
                // Logs the Umeng event before validation, so it fires even when setPw rejects the
                // input.
                UmengHelper.onEvent(RegistPwActivity.this, "sign_in_enroll");
                setPw();
                break;
            case R.id.registpwactivity_deal:
                // The agreement row opens HeZhuShouActivity with loadLocal set to true.
                Intent intent = new Intent(RegistPwActivity.this, HeZhuShouActivity.class);
                intent.putExtra("loadLocal", true);
                startActivity(intent);
                break;
            case R.id.retry_bt:
                getSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the input, then sends the registration request. Checks run in order, and each
     * failing one shows its own toast and returns before any dialog is shown: network
     * availability, then a phone number of at least 6 characters after trimming, then a password
     * of at least 6 characters after trimming. For example, " abc12 " trims to 5 characters and is
     * rejected.
     */
    private void setPw() {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        String phone = mobile_no.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() < 6) {
            ToastUtil.shortToast(R.string.inputrightno);
            return;
        }
        String password = mPwEt.getText().toString().trim();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtil.shortToast(R.string.inputrightpw);
            return;
        }
        showLoadingDialog();
        // Only the MD5 of the trimmed password is sent, and the same hash is what gets stored on
        // the user object.
        final String pwd = MD5Util.str2md5(password);
        final String mPhoneNum = mobile_no.getText().toString().trim();

        // The request carries the phone number, hashed password, device id and trimmed SMS code.
        // The loading dialog stays up until one of the branches below dismisses it or the activity
        // finishes.
        HttpHelper.httpGet(
                HttpHelper.getRequestParams_Registe(mPhoneNum, pwd, DeviceUtil.getDeviceid(), sms_et.getText().toString().trim()),
                new ResultDTOCallback() {
                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        if (ResultHelper.isValid(resultDTO)) {
                            // A valid result is parsed from its result JSON into a User; a null
                            // parse just closes the dialog.
                            User user = ResultHelper.gsonToObj(resultDTO.result, User.class);

                            if (user != null) {
                                user.cellnumber = mPhoneNum;
                                user.password = pwd;
                                // The phone number and hashed password are copied onto the user
                                // before it is stored, and then the detail request fills in the
                                // rest. Navigation happens only when that request succeeds.
                                UserUtils.getInstance().refreshUser(user);
                                // 获取个人信息
                                UserUtils.getUserDetailNew(RegistPwActivity.this,new UserUtils.GetUserInfoListener() {

                                    @Override
                                    public void onSucess() {
                                        Log.v("RRR", "个人信息获取成功" + UserUtils.getInstance().getUser());
                                        // If no user is stored after the detail load, the screen
                                        // stays as it is.
                                        if (UserUtils.getInstance().getUser() == null) {
                                            return;
                                        }
                                        Log.v("RRR", "个人信息获取成功" + UserUtils.getInstance().getUser().getRole());
                                        jumpAccordRole();
                                        finish();
                                    }

                                    @Override
                                    public void onError() {
                                        Log.v("RRR", "个人信息获取失败");
                                        dismissLoadingDialog();
                                        ToastUtil.shortToast(R.string.requestfailed);
                                    }
                                });
                            } else {
                                dismissLoadingDialog();
                            }
                        } else if (resultDTO != null && resultDTO.code != null) {
                            if (resultDTO.code.equals("80000")) {
                                dismissLoadingDialog();
                                ResultHelper.registe_result80000(RegistPwActivity.this, resultDTO.codeStr, mPhoneNum);
                            } else {
                                dismissLoadingDialog();
                            }
                        } else {
                            dismissLoadingDialog();
                        }
                    }

                    // Navigates through jump, which opens the main tabs and finishes this screen.
                    private void jumpAccordRole() {
                        jump();
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        super.onError(e, isOnCallback);
                        dismissLoadingDialog();
                        ToastUtil.shortToast(R.string.requestfailed);
                    }

                    @Override
                    public void onFinished() {
                        Log.d("234", "234");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.finishActivity(this);
        // Drops any queued message so a countdown cannot be started after the screen is gone, then
        // cancels a running timer.
        getCheckCodeHandler.removeCallbacksAndMessages(null);
        clearCodeTimer();
    }

    /**
     * Opens MainTabPagerActivity through IntentUtil and closes this screen.
     */
    private void jump() {
        ActivityManager.hasActivity(MainTabPagerActivity.class);
        IntentUtil.gotoActivity(this, MainTabPagerActivity.class);
        finish();
    }

    @ViewInject(R.id.mobile_no)
    private EditText mobile_no;

    @ViewInject(R.id.sms_et)
    private EditText sms_et;

    @ViewInject(R.id.retry_bt)
    private Button retry_bt;

    /**
     * Requests an SMS code for the trimmed phone number, which must be at least 11 characters. The
     * retry button is locked while the request runs. Failure paths unlock it, and success leaves
     * it locked for the countdown.
     */
    private void getSmsCode() {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else if (mobile_no.getText().toString().trim().length() < 11) {
            ToastUtil.shortToast(R.string.inputrightno);
        } else {
            showLoadingDialog();
            retry_bt.setSelected(true);
            retry_bt.setClickable(false);
            HttpHelper.httpGet(
                    HttpHelper.getRequestParams_SmsCode(mobile_no.getText().toString().trim(), "0"),
                    new ResultDTOCallback() {
                        @Override
                        public void onSuccess(ResultDTO resultDTO) {
                            if (ResultHelper.isValid(resultDTO)) {
                                clearCodeTimer();
                                // The countdown is started through the handler rather than here,
                                // so it is created in a later message. onFinished below calls
                                // clearCodeTimer, and if that runs in this same callback pass it
                                // finds no new timer yet to cancel.
                                getCheckCodeHandler.sendEmptyMessage(0);
                            } else {
                                retry_bt.setSelected(false);
                                retry_bt.setClickable(true);
                                ToastUtil.shortToast(R.string.requestfailed);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // An error resets any countdown and makes the button usable again.
                            clearCodeTimer();
                            retry_bt.setSelected(false);
                            retry_bt.setClickable(true);
                            ToastUtil.shortToast(R.string.requestfailed);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                            Log.d("123", "123");
                        }

                        @Override
                        public void onFinished() {
                            Log.d("1234", "1234");
                            clearCodeTimer();
                            retry_bt.setText(R.string.getvercode);
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Bound to the main looper, so the toast and the timer, whose ticks write to retry_bt, are
     * created on the UI thread. The message content is ignored.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);
            // The countdown runs 60,000 ms in total with a tick every 1,000 ms. It is stored in
            // the static field so that clearCodeTimer can cancel it.
            getCodeTimer = new GetCodeTimer(60 * 1000, 1000);
            getCodeTimer.start();
        }

    };

    /**
     * Countdown that shows the seconds left on the retry button and restores the button when done.
     */
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 45,300 ms remaining shows 45.
            codeTimer = millisUntilFinished;
            retry_bt.setText((millisUntilFinished / 1000) + "秒后重试");
        }

        @Override
        public void onFinish() {
            retry_bt.setText("获取验证码 ");
            clearCodeTimer();
            retry_bt.setSelected(false);
            retry_bt.setClickable(true);
        }
    }


    /**
     * Cancels and forgets the static timer if there is one, and zeroes the remaining time. Calling
     * it when there is no timer only zeroes codeTimer.
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        codeTimer = 0;
    }

}
