/*
 * A screen for entering an SMS verification code during registration or password reset, with a
 * 60-second resend countdown. show passes the flow type and the phone number. onCreate maps the
 * type to mSmstype, sets the texts and posts a message that starts the countdown with retry
 * disabled. Next step checks the code through PersonalInfoService for a reset, or through
 * HttpHelper for registration, and then opens ResetPwActivity or RegistPwActivity. Retry requests
 * a new code and restarts the countdown when the request succeeds. A ResetPwSuccessEvent closes
 * the screen, and onDestroy unregisters the activity and stops this instance's timer.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.ResetPwSuccessEvent;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.ResultHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class SmsActivity extends BaseActivity {

    @ViewInject(R.id.title_left_iv)
    private ImageView mLeftIv;
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.sms_et)
    private EditText mSmsEt;
    @ViewInject(R.id.nextstep)
    private Button mNextStep;
    @ViewInject(R.id.hint_tv)
    private TextView mHintTv;
    @ViewInject(R.id.retry_bt)
    private Button mRetryBt;
    @ViewInject(R.id.role_tv)
    private TextView mRoleTv;

    private Context mContext = this;
    public static final String TYPE_FORGETPW = "type_forgetpw";
    public String mType;
    public static final String PHONENUM = "phoneNum";
    public static final String TYPE = "type";
    public String mPhoneNum;
    public static final String TYPE_REGISTE = "type_registe";
    /**
     * This handler is bound to the main looper, so network callbacks can message it. Each message
     * shows the "sent" toast, drops any timer this instance owns, and starts a fresh countdown of
     * 60 000 ms that ticks every 1000 ms. The new timer is stored both in the shared static field
     * and in this instance's field.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);
            clearCodeTimer();
            getCodeTimer = new GetCodeTimer(60 * 1000, 1 * 1000);
            mCodeTimer = getCodeTimer;
            getCodeTimer.start();
        }
    };
    public String mSmstype;
    public static final String SMSTYPE_0 = "0";
    public static final String SMSTYPE_1 = "1";
    /**
     * These are static, so the timer and its remaining milliseconds are shared by every instance.
     * Each instance also keeps its own timer, and clearCodeTimer stops only that one.
     */
    public static  long codeTimer;
    public static GetCodeTimer getCodeTimer;
    private GetCodeTimer mCodeTimer;

    public static void show(Context context, String type, String phoneNum) {
        Intent mIntent = new Intent(context, SmsActivity.class);
        mIntent.putExtra(TYPE, type);
        mIntent.putExtra(PHONENUM, phoneNum);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @ViewInject fields are read further down in this method, so they must already be
        // bound by the time super.onCreate returns.
        setContentView(R.layout.smsactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        EventBusManager.register(this);
        mType = getIntent().getStringExtra(TYPE);
        mPhoneNum = getIntent().getStringExtra(PHONENUM);
        // This needs a non-null type extra. A type other than the two constants leaves mSmstype
        // null and the hint and title unchanged.
        if (mType.equals(TYPE_REGISTE)) {
            mSmstype = SMSTYPE_0;
            mHintTv.setText(getString(R.string.smsreach) + mPhoneNum);
            mTitleTv.setText(getString(R.string.registe));
        } else if (mType.equals(TYPE_FORGETPW)) {
            mSmstype = SMSTYPE_1;
            mHintTv.setText(getString(R.string.forgetpw_smsreach));
            mTitleTv.setText(getString(R.string.forgetpw));
        }
        mSmsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshLoginbt();
            }
        });
        mSmsEt.requestFocus();
        // The countdown starts as soon as the screen opens. The retry button stays disabled until
        // GetCodeTimer.onFinish enables it again.
        getCheckCodeHandler.sendEmptyMessage(0);
        mRetryBt.setSelected(true);
        mRetryBt.setClickable(false);
    }

    /**
     * Next step is enabled only while the code field holds text. The selected state serves as the
     * disabled look, so it is always the opposite of enabled.
     */
    private void refreshLoginbt() {
        if (!TextUtils.isEmpty(mSmsEt.getText())) {
            mNextStep.setSelected(false);
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setSelected(true);
            mNextStep.setEnabled(false);
        }
    }

    @Event({R.id.title_left_iv, R.id.nextstep, R.id.retry_bt})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.nextstep:
                confirmSmsCode();
                break;
            case R.id.retry_bt:
                getSmsCode();
                break;
        }
    }

    /**
     * The activity is registered with EventBusManager in onCreate, so a ResetPwSuccessEvent posted
     * after a reset closes this screen.
     */
    public void onEventMainThread(ResetPwSuccessEvent mResetPwSuccessEvent) {
        finish();
    }

    /**
     * 验证短信验证码
     */
    private void confirmSmsCode() {
        //检查网络
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // The code is trimmed, so input made only of spaces counts as empty here, even though
        // refreshLoginbt enables the button for it.
        String smsCode = mSmsEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.shortToast(R.string.inputrightsms);
            return;
        }

        // Each branch dismisses the dialog in its own way: the reset branch in onSuccess and
        // onFail, and the registration branch in onFinished.
        showLoadingDialog();
        if (mType.equals(TYPE_FORGETPW)) {
            ApiManager.getInitialize(PersonalInfoService.class).valicode(mPhoneNum, smsCode).enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext) {
                @Override
                public void onSuccess(Response<BaseDTO<Boolean>> response) {
                    dismissLoadingDialog();
                    // A true result moves on with the phone number and the trimmed code. A false
                    // result keeps the user here with an error toast.
                    if (response.body().getResult()) {
                        ResetPwActivity.show(SmsActivity.this, mPhoneNum, mSmsEt.getText().toString().trim());
                    }else
                    {
                        ToastUtil.shortToast(R.string.sms_error);
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    dismissLoadingDialog();
                    ToastUtil.shortToast( R.string.requestfailed );
                }
            });
        } else if (mType.equals(TYPE_REGISTE)) {
            // The registration check sends the phone number, the code and mSmstype, which is
            // SMSTYPE_0 for this flow.
            HttpHelper.httpGet(HttpHelper.getRequestParams_SmsCodeConfirm(mPhoneNum, smsCode, mSmstype), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO result) {
                    // ResultHelper.isValid decides whether to move on. An invalid result leaves
                    // the user on this screen with no message from this callback.
                    if (ResultHelper.isValid(result)) {
                        if (mType.equals(TYPE_REGISTE)) {
                            RegistPwActivity.show(SmsActivity.this);
                        } else if (mType.equals(TYPE_FORGETPW)) {
                            ResetPwActivity.show(SmsActivity.this, mPhoneNum, mSmsEt.getText().toString().trim());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    ToastUtil.shortToast( R.string.requestfailed);
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 重新获取验证码
     */
    private void getSmsCode() {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Retry is locked before the request, so it cannot be sent twice while waiting. Each
        // failure path unlocks it, and on success the restarted countdown unlocks it when it ends.
        mRetryBt.setSelected(true);
        mRetryBt.setClickable(false);
        HttpHelper.httpGet(HttpHelper.getRequestParams_SmsCode(mPhoneNum, mSmstype), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    clearCodeTimer();
                    // This goes back through the handler, so a successful resend shows the toast
                    // and starts a new 60-second countdown.
                    getCheckCodeHandler.sendEmptyMessage(0);
                } else {
                    mRetryBt.setSelected(false);
                    mRetryBt.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // An error also stops any running countdown, so the user can retry at once instead
                // of waiting.
                clearCodeTimer();
                mRetryBt.setSelected(false);
                mRetryBt.setClickable(true);
                ToastUtil.shortToast( R.string.requestfailed);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.d("123", "123");
                mRetryBt.setSelected(false);
                mRetryBt.setClickable(true);
            }

            @Override
            public void onFinished() {
                Log.d("123", "123");
            }
        });
    }

    /**
     * GetCodeTimer is an inner class, so each timer updates the mRetryBt of the activity that
     * created it. It also mirrors the remaining time into the static codeTimer.
     */
    class GetCodeTimer extends CountDownTimer {
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeTimer = millisUntilFinished;
            // Integer division drops the fraction, so 59 400 ms left shows "59秒后重试".
            mRetryBt.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            mRetryBt.setText("获取验证码 ");
            clearCodeTimer();
            // The label is restored first, then the timer is cleared and retry is unlocked.
            mRetryBt.setSelected(false);
            mRetryBt.setClickable(true);
        }
    }

    /**
     * Safe to call repeatedly. It cancels and drops this instance's timer; if that is the shared
     * timer, it is dropped too and the remaining time is reset to 0.
     */
    public void clearCodeTimer() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            if (getCodeTimer == mCodeTimer) {
                getCodeTimer = null;
                codeTimer = 0;
            }
            mCodeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // A CountDownTimer keeps running until it is cancelled, so this stops it from updating the
        // button of a destroyed screen.
        clearCodeTimer();
        // This pairs with ActivityManager.addActivity in onCreate.
        ActivityManager.finishActivity(this);
    }
}
