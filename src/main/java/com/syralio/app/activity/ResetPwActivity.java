/*
 * Last step of a password reset: the phone number and SMS code from the previous step arrive as
 * extras, and the user types a new password. Typing enlarges the text and shows a hint under the
 * field. The eye toggle switches between masked and plain text, playing a Lottie animation when
 * revealing. Submitting sends the MD5 of the password with the code and phone number to
 * PersonalInfoService, posts ResetPwSuccessEvent, then logs in with the new plain password through
 * LoginUtils and finishes with RESULT_OK on success.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.MD5Util;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.event.ResetPwSuccessEvent;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.LoginUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class ResetPwActivity extends BaseActivity {

    @ViewInject(R.id.title_left_iv)
    private ImageView mLeftIv;

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    @ViewInject(R.id.nextstep)
    private TextView mNextStep;

    @ViewInject(R.id.phone_tv)
    private TextView mPhoneTv;

    @ViewInject(R.id.pw_et)
    private EditText mPwEt;


    @ViewInject(R.id.eye_iv)
    private ImageView mEyeIv;

    @ViewInject(R.id.eye_layout)
    private RelativeLayout mEyeLayout;

    /**
     * Phone number and SMS code taken from the launching intent; the reset request needs both.
     */
    public String mPhoneNum;
    public String mSmsCode;

    /**
     * Extra key shared by show and onCreate for the SMS code.
     */
    public static final String SMSCODE = "smsCode";
    private RelativeLayout mRLInput;
    private TextView mTvBelowHint;
    private LottieAnimationView mLottieAnimationView;
    /**
     * Activity context passed to the API callback and to LoginUtils.
     */
    private Context mContext = this;

    /**
     * Callers supply the phone number and the code already obtained, and both are passed through
     * unchanged.
     */
    public static void show(Context context, String phoneNum, String smsCode) {
        Intent intent = new Intent(context, ResetPwActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra(SMSCODE, smsCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected views are used only after it
        // returns.
        setContentView(R.layout.resetpwactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        mPhoneNum = getIntent().getStringExtra("phoneNum");
        mSmsCode = getIntent().getStringExtra(SMSCODE);
        mRLInput = (RelativeLayout) findViewById(R.id.rl_input);
        mTvBelowHint = (TextView) findViewById(R.id.tv_below_hint);
        // The hint starts hidden and appears only once the field holds non-blank text.
        mTvBelowHint.setVisibility(View.INVISIBLE);
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_view_look_pw);
        mPhoneTv.setText(mPhoneNum);
        mTitleTv.setText(getString(R.string.resetpw));
        initViewClickListener();

        // Focus goes to the password field and the window asks for the soft keyboard to be
        // visible, so typing can start right away.
        mPwEt.setFocusable(true);
        mPwEt.setFocusableInTouchMode(true);
        mPwEt.requestFocus();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();

        mPwEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text switches to 19sp with 0.4em letter spacing and shows the hint.
                // Empty or whitespace-only text returns to 14sp with no spacing and hides the
                // hint. Letter spacing exists only from API 21, hence the version check.
                float letterSpacing;
                // 监控密码框是否有输入内容，没有的话密码提示语隐藏，字号变小
                if (!TextUtils.isEmpty(mPwEt.getText().toString().trim())) {
                    mTvBelowHint.setVisibility(View.VISIBLE);
                    mPwEt.setTextSize(19);
                    letterSpacing = 0.4f;
                } else {
                    mTvBelowHint.setVisibility(View.INVISIBLE);
                    mPwEt.setTextSize(14);
                    letterSpacing = 0.0f;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPwEt.setLetterSpacing(letterSpacing);
                }
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent, then runs resetpw.
                VdsAgent.onClick(this, v);
                resetpw();
            }
        });
    }


    private void refreshLoginbt() {
        if (!TextUtils.isEmpty(mPwEt.getText())) {
            mNextStep.setSelected(false);
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setSelected(true);
            mNextStep.setEnabled(false);
        }
    }


    /**
     * xUtils binds the back icon and the eye toggle to this method.
     */
    @Event(value = {R.id.title_left_iv, R.id.eye_layout})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.eye_layout:
                // A selected eye means the password is currently visible. Hiding restores the
                // masking transformation and swaps the Lottie view back for the static icon.
                // Revealing removes masking, moves the cursor to the end of the trimmed text and
                // plays the animation in place of the icon.
                if (mEyeIv.isSelected()) {
                    mEyeIv.setSelected(false);
                    mPwEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEyeIv.setVisibility(View.VISIBLE);
                    mLottieAnimationView.setVisibility(View.GONE);
                } else {
                    mEyeIv.setSelected(true);
                    mPwEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwEt.setSelection(mPwEt.getText().toString().trim().length());
                    playEyeAnimation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the static eye icon and plays the reveal animation loaded from the
     * json/lottie_hidden_pw.json asset.
     */
    private void playEyeAnimation() {
        mEyeIv.setVisibility(View.GONE);
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.setAnimation("json/lottie_hidden_pw.json");
        mLottieAnimationView.playAnimation();
    }


    /**
     * Validates and submits the new password: the network must be available and the password at
     * least 6 characters. Unlike in registration it is not trimmed, so spaces count toward the
     * length and are part of the hash. For example, "12345 " passes with 6 characters.
     */
    private void resetpw() {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        final String password = mPwEt.getText().toString();
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtil.shortToast(R.string.inputrightpw);
            return;
        }
        showLoadingDialog();
        final String pwd = MD5Util.str2md5(password);
        mRLInput.requestFocus();
        mRLInput.setFocusable(true);
        mRLInput.setFocusableInTouchMode(true);
        // The request carries the hashed password, the code and the phone number. On success the
        // dialog closes, ResetPwSuccessEvent is posted, and the plain password is used to log in.
        // On failure only the dialog closes.
        ApiManager.getInitialize(PersonalInfoService.class).fogetModifyPwd(pwd, mSmsCode, mPhoneNum).enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                dismissLoadingDialog();
                EventBusManager.postEvent(new ResetPwSuccessEvent());
                login(password);
            }

            @Override
            public void onFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.finishActivity(this);
    }


    /**
     * Logs in with the phone number and the new password. On success the caller gets RESULT_OK and
     * this screen finishes; on failure the screen stays open and nothing further happens here.
     */
    private void login(final String password) {
        LoginUtils.loginPass(mContext, mPhoneNum, password, new LoginUtils.LoginPassListener() {
            @Override
            public void loginPassSuccess() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void loginPassFailure(String errorMsg) {

            }
        });
    }
}
