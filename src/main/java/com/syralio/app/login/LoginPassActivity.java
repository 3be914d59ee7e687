/*
 * Password login screen. It checks the typed phone number and password, then sends a login POST
 * with the MD5 digest of the password and the device id. On a valid reply it stores the parsed
 * User, starts an asynchronous fetch of the full profile, and starts push and device registration.
 * When the profile fetch succeeds, it posts LoginSuccessEvent and, if a user is stored, finishes
 * with RESULT_OK. The forgot-password link requests an SMS code for the typed number and opens
 * SmsActivity, while the close and SMS-login links only finish. ActivityManager tracks the screen
 * from onCreate to onDestroy.
 */
package com.syralio.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.SmsActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.MD5Util;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginPassActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.activity_login_pass_close)
    private ImageView mImageClose;
    @ViewInject(R.id.activity_login_pass_loopview)
    private ImageView mImviewTop;
    @ViewInject(R.id.activity_login_pass_name)
    private EditText  mEditName;
    @ViewInject(R.id.activity_login_pass_pass)
    private EditText  mEditPass;
    @ViewInject(R.id.activity_login_pass_forgetPass)
    private TextView  mTextForgetPass;
    @ViewInject(R.id.activity_login_pass_sms_login)
    private TextView  mTextSMSLogin;
    @ViewInject(R.id.activity_login_pass_login)
    private TextView  mTextLogin;

    /**
     * Starts this screen. From an Activity context it passes 1 to IntentManager, the same value
     * that onActivityResult here and in LoginSMSActivity checks; from any other context it starts
     * without that value.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, LoginPassActivity.class);
        if(context instanceof  Activity){
            IntentManager.startActivity(context,intent,1);
        }else {
            IntentManager.startActivity(context,intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(R.layout.activity_login_pass);
        // Injection must run after setContentView so the @ViewInject fields are bound. initView
        // and initViewClickListener dereference those fields and would throw NullPointerException
        // if run before this.
        x.view().inject(this);
        initView();

        // 初始化监听器
        initViewClickListener();
    }

    private void initView(){
        mImviewTop.setImageResource(R.drawable.bg_login_banner);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTextForgetPass.setOnClickListener(this);
        mTextLogin.setOnClickListener(this);
        mTextSMSLogin.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close and SMS-login buttons behave alike here: both log the same event name and just
        // finish, returning to the screen below.
        switch (v.getId()) {
            case R.id.activity_login_pass_close:
                UmengHelper.onEvent(this, "Mine_Password_register_cancle");

                finish();
                break;
            case R.id.activity_login_pass_forgetPass:
                UmengHelper.onEvent(this, "sign in_password");

                // The forgot-password link does not reset anything itself. It requests an SMS code
                // for the typed number and, on a valid reply, opens SmsActivity with the
                // type_forgetpw mode.
                getSmsCode();
                break;
            case R.id.activity_login_pass_login:
                UmengHelper.onEvent(this, "Mine_Password_register");
                UmengHelper.onEvent(this, "sign_in_enter");

                login();
                break;
            case R.id.activity_login_pass_sms_login:
                UmengHelper.onEvent(this, "Mine_Password_register_cancle");

                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 登录
     */
    private void login() {
        // The network check comes first, so no dialog is shown and no input is read when offline.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);

            return;
        }
        final String cellnumber = mEditName.getText().toString().trim();
        final String password = mEditPass.getText().toString().trim();

        // Validation is by length only. The trimmed number needs at least 11 characters and the
        // password at least 6, so "1381234567" (10 characters) or "abc12" (5) stops here with a
        // toast and no request is sent.
        if (TextUtils.isEmpty(cellnumber) || cellnumber.length() < 11) {
            ToastUtil.shortToast(R.string.inputrightno);
            return;
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtil.shortToast(R.string.inputrightpw);
            return;
        }
        // The loading dialog is shown only while the screen is alive. Each reply path below
        // dismisses it again.
        if (!isFinishing()) {
            showLoadingDialog();
        }
        // Only this digest is sent. The same digest, not the plain text, is later stored in the
        // User and handed to the profile fetch.
        final String pwd = MD5Util.str2md5(password);
        Log.v("RRR", "cellnumber======"+cellnumber);

        RequestParams params = HttpHelper.getRequestParams_login(cellnumber, pwd, DeviceUtil.getDeviceid());

        HttpHelper.httpPost(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // The dialog is closed as soon as any reply arrives. The later dismiss calls in
                // the else branches repeat this one.
                dismissLoadingDialog();

                Log.v("RRR", "resultDTO.result===登录借口======="+resultDTO.result);

                if (ResultHelper.isValid(resultDTO)) {


                    // A null parse result is treated as a failed login, and the screen stays open
                    // for another try.
                    User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                    if (lUser != null) {
                        // The typed number and password digest are copied into the User before
                        // refreshUser stores it, so the stored credentials match the ones that
                        // were sent.
                        lUser.cellnumber = cellnumber;
                        lUser.password = pwd;
                        UserUtils.getInstance().refreshUser(lUser);
                        // The profile fetch is asynchronous. The push and device registration
                        // below start straight after it, without waiting for its result.
                        UserUtils.getInstance().getUserDetailNew(lUser.userid, lUser.token, cellnumber, pwd, LoginPassActivity.this, new UserUtils.GetUserInfoListener() {
                            @Override
                            public void onSucess() {
                                // The event is posted before the null check, so listeners hear of
                                // the login even when no user is stored and this screen stays
                                // open.
                                EventBusManager.postEvent(new LoginSuccessEvent());

                                if(UserUtils.getInstance().getUser()==null) {

                                } else{
                                    //根据角色调转
                                    APUtils.getIsNetOpen(LoginPassActivity.this);
                                    jumpAccordRole();

                                    // RESULT_OK lets a caller that is waiting on this screen's
                                    // result close itself too.
                                    setResult(Activity.RESULT_OK);
                                    LoginPassActivity.this.finish();
                                }
                            }

                            @Override
                            public void onError() {
                                // On profile failure only a log line is written. The user stays
                                // stored by refreshUser, and the screen stays open.
                                Log.v("RRR", "个人信息获取失败");
                            }
                        });
                        // 注册第三方推送
                        UserUtils.getInstance().registXiaoMiPushID();
                        UserUtils.getInstance().uploadDeviceInfo();
                        // The static flag is set right after the registration calls are started,
                        // not after they complete.
                        SyraLioApplication.isRegistXiaoMiID = true;


                    } else {

                        LoginPassActivity.this.dismissLoadingDialog();
                    }
                }else{
                    LoginPassActivity.this.dismissLoadingDialog();
                }

            }

            // Finishes MainTabPagerActivity only when isZheYiVersion is false and isZheYiUser is
            // true. Every other combination leaves the task as it is.
            private void jumpAccordRole() {
                if (!DeviceUtil.isZheYiVersion()) {
                    if(UserUtils.getInstance().isZheYiUser()){
                        ActivityManager.finishActivity(MainTabPagerActivity.class);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.v("RRR", "resultDTO.result===登录借口====="+"ex=="+ex);
                Log.v("RRR", "ex===="+ex+"======isOnCallback==="+isOnCallback);

                // Guarded by isFinishing so the dialog is not touched on a screen that is already
                // closing.
                if (!isFinishing()) {

                    LoginPassActivity.this.dismissLoadingDialog();
                }

            }

            @Override
            public void onFinished() {
                Log.d("234", "234");

            }


        });
    }
    private void getSmsCode() {

        // Unlike login, only emptiness is checked here, so a number of any length is sent.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);

            return;
        }
        final String mPhoneNum = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNum))  {
            ToastUtil.shortToast(R.string.forgetpw_toasthint);
        }else {

            showLoadingDialog();

            RequestParams params = HttpHelper.getRequestParams_SmsCode(mPhoneNum, "1");
            HttpHelper.httpGet(params, new ResultDTOCallback() {

                @Override
                public void onSuccess(ResultDTO resultDTO) {

                    // An invalid reply just leaves the user on this screen. onFinished closes the
                    // dialog in either case.
                    if (ResultHelper.isValid(resultDTO)) {

                        SmsActivity.show(LoginPassActivity.this,"type_forgetpw",mPhoneNum);
                    }

                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }

            });

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold. A RESULT_OK for request code 1 is passed on as this screen's own
        // RESULT_OK and the screen closes, so stacked login screens unwind together.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so ActivityManager does not keep this destroyed
        // screen in its list.
        ActivityManager.finishActivity(this);
    }

    private void jump() {
        MainTabPagerActivity.show(getContext());
    }
}
