/*
 * Lets a logged-in user set a new password that is confirmed by an SMS code. Tapping "send SMS"
 * validates the new password and requests a code for the user's cell number. On success, a
 * main-looper handler starts a 60-second countdown that rewrites the send label each second.
 * Submit checks the password length, that both entries match and that the code has six characters,
 * then sends the MD5 of the password with the code. A successful change fires a logout request,
 * clears local login state, returns RESULT_OK and finishes. The timer and its remaining time are
 * static, so they are shared across instances; clearCodeTimer resets both, and onDestroy cancels
 * them.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.MD5Util;
import com.renvitor.base.util.SMSCodeUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.verify.code.VerifyCodeView;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.LogoutService;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseLoginActivity implements View.OnClickListener {
    private final String TAG="ChangePassActivity";
    @ViewInject(R.id.commontilte)
    CommonTitle commontilte;
    /**
     * Set to this activity in the constructor and used wherever a Context is passed.
     */
    private Context mContext;
    @ViewInject(R.id.activity_change_pass_change_phone_connect_service)
    TextView mTvChangePhoneConnectService;
    @ViewInject(R.id.activity_change_pass_send_sms)
    TextView mTvSendSms;
    @ViewInject(R.id.activity_change_pass_eye_layout)
    RelativeLayout mRlEye;
    @ViewInject(R.id.activity_change_pass_eye_iv)
    ImageView mImageEye;
    @ViewInject(R.id.activity_change_pass_new_pass)
    EditText activityChangePassNewPass;
    @ViewInject(R.id.activity_change_pass_sure_pass)
    EditText activityChangePassSurePass;
    @ViewInject(R.id.activity_change_pass_sms)
    VerifyCodeView activityChangePassSms;
    @ViewInject(R.id.activity_change_pass_submit)
    Button mBtnChangePassSubmit;
    /**
     * Static, so it outlives any one activity instance; clearCodeTimer cancels it and sets it to
     * null.
     */
    public static GetCodeTimer getCodeTimer;
    /**
     * The milliseconds left at the last tick, or 0 after clearCodeTimer.
     */
    public static long codeTimer;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    public ChangePasswordActivity()
    {
        this.mContext = this;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {
        mBtnChangePassSubmit.setOnClickListener(this);
        mTvChangePhoneConnectService.setOnClickListener(this);
        mTvSendSms.setOnClickListener(this);
        mRlEye.setOnClickListener(this);

        SpannableString spannableString=new SpannableString(mTvChangePhoneConnectService.getText().toString());
        // Characters 0 to 10 are grey and 10 to the end are blue, so the label text must be at
        // least 10 characters long or setting the span fails.
        StringUtil.setForegroundColorSpan(spannableString, ContextCompat.getColor(getContext(),R.color.color_696E7B),0,10);
        StringUtil.setForegroundColorSpan(spannableString, ContextCompat.getColor(getContext(),R.color.primary_blue),10,spannableString.length());
        mTvChangePhoneConnectService.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_change_pass_change_phone_connect_service:
                IntentManager.callService(mContext);
                break;
            case R.id.activity_change_pass_eye_layout:
                // The selected state of the eye icon means the password is visible; only the
                // new-password field is toggled, and the confirmation field stays masked.
                if (mImageEye.isSelected()) {
                    mImageEye.setSelected(false);
                    activityChangePassNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                } else {
                    mImageEye.setSelected(true);
                    activityChangePassNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
                // Changing the transformation moves the caret, so it is put back at the end of the
                // trimmed text. With "abc  " it lands at 3, before the trailing spaces.
                if (!TextUtils.isEmpty(activityChangePassNewPass.getText().toString().trim())) {
                    activityChangePassNewPass.setSelection(activityChangePassNewPass.getText().toString().trim().length());//设置光标始终在最后
                }
                break;
            case R.id.activity_change_pass_send_sms:
                String newPassTem = activityChangePassNewPass.getText().toString();
                // The length is inclusive and measured untrimmed: "12345" is rejected and "123456"
                // is accepted.
                if (TextUtils.isEmpty(newPassTem) || newPassTem.length() < 6 || newPassTem.length() > 20) {
                    ToastUtil.shortToast(R.string.app_modify_psd_limit_prompt);
                    return;
                }
                getSmsCode();
                break;
            case R.id.activity_change_pass_submit:
                String newPass = activityChangePassNewPass.getText().toString();
                String smsCode = activityChangePassSms.getEditContent();
                if (TextUtils.isEmpty(newPass) || newPass.length() < 6 || newPass.length() > 20) {
                    ToastUtil.shortToast(R.string.app_modify_psd_limit_prompt);
                    return;
                }
                if (!newPass.equals(activityChangePassSurePass.getText().toString())) {
                    ToastUtil.shortToast("新密码和确认密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.shortToast(R.string.app_modify_psd_code_not_epmpty);
                    return;
                }

                // The code must be exactly six characters; its content is not checked here.
                if (smsCode.length()!= 6) {
                    ToastUtil.shortToast(R.string.app_modify_code_error_prompt);
                    return;
                }
                // Only the MD5 of the raw password is sent; the SMS code is passed as typed.
                modifyPwd(MD5Util.str2md5(newPass), smsCode);
                break;
        }
    }

    private void modifyPwd(String newPwd, String vCode) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        Call<BaseDTO> call1 = ApiManager.getInitialize(BaseAPIService.class).modifyPwd2(newPwd, vCode);
        call1.enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                ToastUtil.shortToast(R.string.app_modify_psd_success);
                //退出账号
                ApiManager.getInitialize(LogoutService.class).logout().enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        APUtils.getIsNetOpen(getContext());
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.v(TAG, "msg===" + msg);
                    }
                });
                SyraLioApplication.sBoolSign = false;
                UserUtils.getInstance().logout();
                // RESULT_OK tells a caller that started this activity for a result that the
                // password changed and the session was dropped.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        // Routes the no-argument call made in getSmsCode to the one-argument variant with true.
        showLoadingDialog(true);
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed first, so a queued message cannot start a new timer
        // after the activity is gone. Cancelling the timer then stops onTick from writing to this
        // activity's views.
        getCheckCodeHandler.removeCallbacksAndMessages(null);
        clearCodeTimer();
        super.onDestroy();
    }

    /****
     * 清除计时器
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            // The timer is cancelled before the field is nulled; nulling alone would leave the old
            // countdown running.
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        codeTimer = 0;
    }

    private void getSmsCode() {
        // Six spaces pass onClick's 6–20 length check but are stopped here, because trimming
        // leaves an empty string.
        if (TextUtils.isEmpty(activityChangePassNewPass.getText().toString().trim())) {
            ToastUtil.shortToast(R.string.app_modify_input_newpsd);
            return;
        }

        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        //获取短信验证码
        SMSCodeUtils.getChangePassSMSCode(mContext, "2", UtilImplSet.getUserUtils().getUser().cellnumber, "1", new SMSCodeUtils.GetSMSCodeListener() {
            @Override
            public void onSMSCodeSuccess() {
                mTvSendSms.setEnabled(false);
                dismissLoadingDialog();
                // Any earlier timer is cleared before the handler starts a new one, so only one
                // countdown drives the label.
                clearCodeTimer();
                getCheckCodeHandler.sendEmptyMessage(0);
            }

            @Override
            public void onSMSCodeError(String msg) {
                clearCodeTimer();
                dismissLoadingDialog();
                mTvSendSms.setEnabled(true);
                // On error the send label is restored and re-enabled so the user can retry at
                // once.
                mTvSendSms.setText(getResources().getString(R.string.send_smscode));
            }
        });
    }


    /**
     * Bound to the main looper, so the countdown is created and started on the main thread
     * whatever thread delivers the SMS callback. Any message starts a 60000 ms timer that ticks
     * every 1000 ms.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);
            getCodeTimer = new GetCodeTimer(60000, 1000);
            getCodeTimer.start();
        }
    };

    /****倒计时****/
    class GetCodeTimer extends CountDownTimer {
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value: 59999 ms shows "59s", and 999 ms shows "0s".
            codeTimer = millisUntilFinished;
            mTvSendSms.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {
            mTvSendSms.setText(getString(R.string.app_modify_psd_regain_code));
            // Restores the label, resets the static timer state and re-enables sending once 60
            // seconds have passed.
            clearCodeTimer();
            mTvSendSms.setEnabled(true);
        }
    }
}
