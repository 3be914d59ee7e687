/*
 * SMS-code login screen. The user requests a code for a number of at least 11 characters; a
 * 60-second countdown then locks the request button, and the typed six-character code is posted
 * with the device id as the login. A valid reply is handled like the password screen: the parsed
 * User is stored with the number and code, the full profile is fetched, push and device
 * registration start, and a successful profile fetch finishes the screen with RESULT_OK. The
 * countdown lives in static fields shared by every instance, while each instance also keeps its
 * own timer reference so that teardown stops only that one. The screen also opens web pages named
 * in the launch extras or by an application flag, shows any launch data as a toast, and closes on
 * ResetPwSuccessEvent.
 */
package com.syralio.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.HeZhuShouActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.event.ResetPwSuccessEvent;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginSMSActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.activity_login_sms_close)
    private ImageView mImageClose;
    @ViewInject(R.id.activity_login_sms_loopview)
    private ImageView mImviewTop;
    @ViewInject(R.id.activity_login_sms_name)
    private EditText  mEditName;
    @ViewInject(R.id.activity_login_sms_pass)
    private EditText  mEditPass;
    @ViewInject(R.id.activity_login_sms_getSMS)
    private TextView mTextGetSMS;
    @ViewInject(R.id.activity_login_sms_pass_login)
    private TextView  mTextPassLogin;
    @ViewInject(R.id.activity_login_sms_login)
    private TextView  mTextLogin;



    //用户协议
    @ViewInject(R.id.register_hint_click)
    private TextView mTextRegisterHint;


    /**
     * Shared across all instances. It holds the countdown most recently started by any
     * LoginSMSActivity, or null once clearCodeTimer has run.
     */
    public static GetCodeTimer getCodeTimer = null;
    /**
     * Milliseconds left on the shared countdown. It is written on each tick and reset to 0 by
     * clearCodeTimer.
     */
    public static long codeTimer = 0;
    // This screen's own timer; getCodeTimer may belong to a newer instance.
    private GetCodeTimer mCodeTimer;




    /**
     * Starts this screen. From an Activity context it passes 1 to IntentManager; otherwise it
     * starts without that value.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, LoginSMSActivity.class);
        if(context instanceof  Activity){
            IntentManager.startActivity(context,intent,1);
        }else {
            IntentManager.startActivity(context,intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(R.layout.activity_login_sms);
        x.view().inject(this);
        // Extras are read before the views are set up, so a web page named in the launch intent
        // opens on top of this screen right away.
        getBundleData();
        initView();

        // 初始化监听器
        initViewClickListener();
    }
    private void getBundleData() {
        Log.v(TAG, "url-----跳转的链接---------");

        Bundle bundle = getIntent().getExtras();
        // Both the key and a non-empty value are needed; an empty string under imgTagUrl opens
        // nothing.
        if(bundle != null && bundle.containsKey("imgTagUrl")){
            String imgTagUrl = bundle.getString("imgTagUrl", "");
            Log.v(TAG, "url-----跳转的链接---------"+imgTagUrl);

            if(!StringUtil.isEmpty(imgTagUrl)) {
                WebBridgeActivity.show(getContext(),imgTagUrl);
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            intent.getAction();
            String dataString = intent.getDataString();
            Log.v(TAG, "dataString----------"+dataString);
            // Launch data is only shown as a long toast; it is not parsed or routed anywhere.
            if(dataString!=null){
                Toast.makeText(this,dataString, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the page opens, so mStrH5OpenLink is shown on one resume
        // only, not on every later one.
        if (SyraLioApplication.isTaskToot) {
            SyraLioApplication.isTaskToot = false;
            WebBridgeActivity.show(getContext(),SyraLioApplication.mStrH5OpenLink);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String url = getIntent().getDataString();
        Log.v(TAG, "url--onNewIntent---跳转的链接---------"+url);

        if (intent != null) {
            intent.getAction();
            // A newly delivered intent's data is shown as a toast, the same way as at launch.
            String dataString = intent.getDataString();
            Log.v(TAG, "dataString--onNewIntent--------"+dataString);
            if(dataString!=null){
                Toast.makeText(this,dataString, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 事件总线的处理
     * @param event 重置密码成功事件
     */
    public void onEventMainThread(ResetPwSuccessEvent event){
        // Delivered through EventBusManager, which registers this screen in initView and
        // unregisters it in onDestroy. A successful password reset closes this login screen.
        this.finish();
    }

    private void initView(){
        // Registration happens here, and onCreate calls initView once, matching the single
        // unregister in onDestroy.
        EventBusManager.register(this);
        mImviewTop.setImageResource(R.drawable.bg_login_banner);
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTextGetSMS.setOnClickListener(this);
        mTextLogin.setOnClickListener(this);
        mTextPassLogin.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
        mTextRegisterHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Password login opens on top of this screen. When it finishes with RESULT_OK,
        // onActivityResult closes this screen as well.
        switch (v.getId()) {
            case R.id.activity_login_sms_close:
                UmengHelper.onEvent(this, "Mine_SMS_registration_cancle");

                finish();
                break;
            case R.id.activity_login_sms_getSMS:
                getSmsCode();
                break;
            case R.id.activity_login_sms_login:
                UmengHelper.onEvent(this, "Mine_SMS_registration");

                UmengHelper.onEvent(this, "sign_in_enter");

                login();
                break;
            case R.id.register_hint_click:
                // The user-agreement link opens HeZhuShouActivity with loadLocal set to true.
                Intent intent = new Intent(this, HeZhuShouActivity.class);
                intent.putExtra("loadLocal", true);
                startActivity(intent);
                break;
            case R.id.activity_login_sms_pass_login:
                LoginPassActivity.show(getContext());
                break;
            default:
                break;
        }
    }
    /**
     * 登录
     */
    private void login() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);

            return;
        }
        final String cellnumber = mEditName.getText().toString().trim();
        final String password = mEditPass.getText().toString().trim();

        // Here the second field holds the SMS code and must be exactly 6 characters. Both "12345"
        // and "1234567" are rejected with the sms_length toast before any request is made.
        if (TextUtils.isEmpty(cellnumber) || cellnumber.length() < 11) {
            ToastUtil.shortToast(R.string.inputrightno);
            return;
        } else if (TextUtils.isEmpty(password) || password.length() != 6) {
            ToastUtil.shortToast(R.string.sms_length);
            return;
        }
        if (!isFinishing()) {
            showLoadingDialog();
        }
        Log.v("RRR", "cellnumber======"+cellnumber);

        // The code is sent as typed, not hashed, and the same plain code is stored in the User's
        // password field below. The password screen stores an MD5 digest instead.
        RequestParams params = HttpHelper.getRequestParams_loginSMSCode(cellnumber, password, DeviceUtil.getDeviceid());

        HttpHelper.httpPost(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // The dialog closes on any reply. The later dismiss calls in the else branches
                // repeat this one.
                dismissLoadingDialog();
                Log.v("RRR", "resultDTO.result===登录借口======="+resultDTO.result);

                if (ResultHelper.isValid(resultDTO)) {
                    final User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                    if (lUser != null) {
                        lUser.cellnumber = cellnumber;
                        lUser.password = password;
                        UserUtils.getInstance().refreshUser(lUser);
                        // The profile fetch is asynchronous. Registration below starts without
                        // waiting for it.
                        UserUtils.getInstance().getUserDetailNew(lUser.userid, lUser.token, cellnumber, password, LoginSMSActivity.this, new UserUtils.GetUserInfoListener() {
                            @Override
                            public void onSucess() {
                                EventBusManager.postEvent(new LoginSuccessEvent());
                                // LoginSuccessEvent has already been posted at this point. With no
                                // stored user the screen simply stays open.
                                if(UserUtils.getInstance().getUser()==null) {
                                    return;
                                }
                                Log.v("RRR", "个人信息获取成功"+UserUtils.getInstance().getUser());
                                Log.v("RRR", "个人信息获取成功"+UserUtils.getInstance().getUser().getRole());
                                APUtils.getIsNetOpen(LoginSMSActivity.this);

                                jumpAccordRole();

                                // RESULT_OK lets a caller that is waiting on this screen's result
                                // close too.
                                setResult(Activity.RESULT_OK);
                                LoginSMSActivity.this.finish();
                            }

                            @Override
                            public void onError() {
                                Log.v("RRR", "个人信息获取失败");
                            }
                        });
                        // 注册第三方推送
                        UserUtils.getInstance().registXiaoMiPushID();
                        UserUtils.getInstance().uploadDeviceInfo();
                        SyraLioApplication.isRegistXiaoMiID = true;


                    } else {

                        LoginSMSActivity.this.dismissLoadingDialog();
                    }
                }else{
                    LoginSMSActivity.this.dismissLoadingDialog();
                }

            }


            private void jumpAccordRole() {
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.v("RRR", "resultDTO.result===登录借口====="+"ex=="+ex);
                Log.v("RRR", "ex===="+ex+"======isOnCallback==="+isOnCallback);

                // Guarded by isFinishing so a closing screen's dialog is left alone.
                if (!isFinishing()) {

                    LoginSMSActivity.this.dismissLoadingDialog();
                }

            }

            @Override
            public void onFinished() {
                Log.d("234", "234");

            }
        });

    }

    //xtils获取验证码 倒计时
    private void getSmsCode() {

        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);

            return;
        }
        // Only length is checked before sending. A trimmed number shorter than 11 characters is
        // rejected; longer ones pass.
        if (mEditName.getText().toString().trim().length() < 11) {
            ToastUtil.shortToast(R.string.inputrightno);

            return;

        }

        showLoadingDialog();

        // The button is locked before the request so repeated taps cannot send several requests.
        // It is unlocked again on an invalid reply, on an error, or when the countdown ends.
        mTextGetSMS.setSelected(true);
        mTextGetSMS.setClickable(false);
        RequestParams params = HttpHelper.getRequestParams_Get_SMS_Code(mEditName.getText().toString().trim());
        HttpHelper.httpGet(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {

                if (ResultHelper.isValid(resultDTO)) {
                    // Any earlier shared countdown is cancelled first. The new one is then created
                    // by getCheckCodeHandler rather than directly in this callback.
                    clearCodeTimer();
                    getCheckCodeHandler.sendEmptyMessage(0);
                } else {
                    mTextGetSMS.setSelected(false);
                    mTextGetSMS.setClickable(true);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request drops the shared countdown and unlocks the button so the user
                // can ask again.
                clearCodeTimer();
                LoginSMSActivity.this.mTextGetSMS.setSelected(false);
                LoginSMSActivity.this.mTextGetSMS.setClickable(true);
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.d("123", "123");
            }

            @Override
            public void onFinished() {
                Log.d("1234", "1234");

                // Resets the shared timer state, puts back the getvercode label and closes the
                // loading dialog.
                clearCodeTimer();
                mTextGetSMS.setText(R.string.getvercode);
                dismissLoadingDialog();
            }
        });

    }
    /**
     * Runs on the main looper, so the timer is created on the UI thread and its onTick and
     * onFinish callbacks can safely update mTextGetSMS.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);
            // 60000 ms in 1000 ms steps gives about a minute of countdown, shown in whole seconds.
            // The same object is stored both in the shared static and in mCodeTimer so that
            // onDestroy can tell whose timer it is.
            getCodeTimer = new GetCodeTimer(60000, 1000);
            mCodeTimer = getCodeTimer;
            getCodeTimer.start();
        }
    };

    /**
     * An inner, non-static class so it can reach this activity's mTextGetSMS. It updates the
     * button label and the shared codeTimer.
     */
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeTimer = millisUntilFinished;
            // Integer division truncates: 59999 ms left shows as "59秒后重试".
            mTextGetSMS.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            // On expiry the shared state is cleared and the button can be tapped again for a new
            // code.
            mTextGetSMS.setText("获取验证码 ");
            clearCodeTimer();
            mTextGetSMS.setSelected(false);
            mTextGetSMS.setClickable(true);
        }
    }

    /**
     * Acts on the static timer, not on mCodeTimer, so a call from any instance stops whichever
     * countdown was started last. The null check makes repeated calls harmless.
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        codeTimer = 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold. A RESULT_OK for request code 1 is passed on and this screen
        // closes too, so the login chain unwinds together.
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
        EventBusManager.unregister(this);
        // Dropping pending messages keeps a queued start message from creating a countdown after
        // this screen is gone.
        getCheckCodeHandler.removeCallbacksAndMessages(null);
        // Stops only this screen's own timer; the shared one may belong to a newer instance.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            // clearCodeTimer also nulls the static and zeroes codeTimer, so it runs only when the
            // shared timer is this screen's own.
            if (getCodeTimer == mCodeTimer) {
                clearCodeTimer();
            }
            mCodeTimer = null;
        }
        // Pairs with addActivity in onCreate so ActivityManager does not keep this destroyed
        // screen in its list.
        ActivityManager.finishActivity(this);
    }

    private void jump() {
        MainTabPagerActivity.show(getContext());
    }
}
