/*
 * Runs the sign-in screen: the phone and password fields drive whether the login button is
 * enabled, and a tap on it validates both values, sends them with the device id through
 * HttpHelper, and on a valid reply stores the parsed User through UserUtils before opening
 * MainTabPagerActivity and finishing. The same screen starts the forgot-password flow: it requests
 * an SMS code for the typed number and opens SmsActivity. It also opens registration and toggles
 * password visibility. The activity adds itself to ActivityManager when created and removes itself
 * when destroyed.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.MD5Util;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.mobile_no)
    private EditText mPhoneET;

    @ViewInject(R.id.password)
    private EditText mPwEt;

    @ViewInject(R.id.login)
    private Button mLoginBtn;

    @ViewInject(R.id.eye_layout)
    private RelativeLayout mEyeLayout;

    @ViewInject(R.id.right_tv)
    TextView rightTextView;

    @ViewInject(R.id.eye_iv)
    private ImageView mEyeIv;

    @ViewInject(R.id.forget_pwd)
    private TextView mForgetPwdTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The @ViewInject fields are used right after
        // this, and this class has no injection call of its own, so keep this order when editing
        // onCreate.
        setContentView(R.layout.loginactivity);
        super.onCreate(savedInstanceState);
        // Paired with ActivityManager.finishActivity in onDestroy.
        ActivityManager.addActivity(this);

        initViewClickListener();

        // Both watchers recheck the button after every edit, so its state always follows the
        // current contents of both fields.
        mPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        mPwEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        // Watchers fire only on changes, so the explicit refresh sets the starting state; with
        // both fields empty the button starts disabled.
        mPhoneET.requestFocus();
        refreshLoginbt();
    }
    

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mLoginBtn.setOnClickListener(this);
        mForgetPwdTV.setOnClickListener(this);
        mEyeLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

    }

    /**
     * The button is enabled only when both fields hold at least one character. The selected state
     * is used as its disabled look. For example, phone "138" with an empty password gives
     * selected=true and enabled=false. Length rules are left to login().
     */
    private void refreshLoginbt() {
        if (TextUtils.isEmpty(mPhoneET.getText())
                || TextUtils.isEmpty(mPwEt.getText())) {
            mLoginBtn.setSelected(true);
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setSelected(false);
            mLoginBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                UmengHelper.onEvent(this, "sign_in_enroll");
                gotoActivity(RegistPwActivity.class);
                break;
            case R.id.eye_layout:
                // The icon's selected state records whether the password is shown. Selected means
                // visible, so each tap flips the icon and swaps the input type to match.
                if (mEyeIv.isSelected()) {
                    mEyeIv.setSelected(false);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEyeIv.setSelected(true);
                    mPwEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.login:
                UmengHelper.onEvent(this, "sign_in_enter");
                login();
                break;
            case R.id.forget_pwd:
                UmengHelper.onEvent(this, "sign in_password");
                getSmsCode();
                break;

            default:
                break;
        }
    }

    /**
     * The network check comes first, then validation, then the request. The loading dialog is
     * shown only after validation passes, so a rejected input never leaves a dialog open.
     */
    private void login() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            final String cellnumber = mPhoneET.getText().toString().trim();
            final String password = mPwEt.getText().toString().trim();

            // Values are trimmed before checking, so spaces do not count toward length. A
            // 10-character number such as "1380013800" is rejected, and so is a 5-character
            // password such as "abc12". Only minimum lengths are checked.
            if (TextUtils.isEmpty(cellnumber) || cellnumber.length() < 11) {
                ToastUtil.shortToast(R.string.inputrightno);
                return;
            } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                ToastUtil.shortToast(R.string.inputrightpw);
                return;
            }
            // Avoids showing a dialog on an activity that is already closing.
            if (!isFinishing()) {
                showLoadingDialog();
            }

            // Only this converted password leaves the screen: it is sent in the request and saved
            // on the user.
            final String pwd = MD5Util.str2md5(password);

            Log.v("RRR", "cellnumber======" + cellnumber);

            RequestParams params = HttpHelper.getRequestParams_login(cellnumber, pwd, DeviceUtil.getDeviceid());
            HttpHelper.httpGet(params, new ResultDTOCallback() {

                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // the response carries the session token, so it is not logged
                    Log.v("RRR", "resultDTO.result===登录借口=======");
                    // An invalid result or an unparsable user dismisses the dialog here. On the
                    // success path the dialog is not dismissed, because jump() finishes the
                    // activity.
                    if (ResultHelper.isValid(resultDTO)) {
                        User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                        if (lUser != null) {
                            // The typed phone number and the converted password are written onto
                            // the parsed user before it is stored, so later calls get the values
                            // used for this login.
                            lUser.cellnumber = cellnumber;
                            lUser.password = pwd;
                            UserUtils.getInstance().refreshUser(lUser);
                            // Fetches user details with the fresh id and token, then registers the
                            // push id and uploads device info. After that the application-wide
                            // flag is set.
                            UserUtils.getUserDetail(lUser.userid, lUser.token, cellnumber, lUser.password, LoginActivity.this);
                            UserUtils.registXiaoMiPushID();
                            UserUtils.uploadDeviceInfo();
                            SyraLioApplication.isRegistXiaoMiID = true;


                            jump();
                        } else {
                            dismissLoadingDialog();
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    Log.v("RRR", "resultDTO.result===" + "登录借口" + "=====ex==" + ex);
                    Log.v("RRR", "ex====" + ex + "======isOnCallback===" + isOnCallback);
                    if (!isFinishing()) {
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                }
            });
        }
    }
    

    /**
     * Opens the main tab screen and closes the login screen so that Back does not return to it.
     */
    private void jump() {
        ActivityManager.hasActivity(MainTabPagerActivity.class);
        IntentUtil.gotoActivity(this, MainTabPagerActivity.class);
        finish();
    }
    
    
    /**
     * Requires a non-empty phone field but applies no length rule. The dialog is dismissed in
     * onFinished whatever the outcome. SmsActivity opens only when the result is valid, and it
     * receives the "type_forgetpw" mode and the number.
     */
    private void getSmsCode(){
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            final String mPhoneNum = mPhoneET.getText().toString().trim();
            if(TextUtils.isEmpty(mPhoneNum)){
                ToastUtil.shortToast(R.string.forgetpw_toasthint);
            }else{
                showLoadingDialog();
                RequestParams params = HttpHelper.getRequestParams_SmsCode(mPhoneNum, "1");
                HttpHelper.httpGet(params, new ResultDTOCallback() {
    
                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        if (ResultHelper.isValid(resultDTO)) {
                            SmsActivity.show(LoginActivity.this, "type_forgetpw", mPhoneNum);
                        }
                    }
                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate.
        ActivityManager.finishActivity(this);
    }
}
