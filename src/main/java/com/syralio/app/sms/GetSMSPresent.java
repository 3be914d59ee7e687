/*
 * Turns the SMS-code screen's requests into network calls and reports each outcome back to the
 * view. A code login stores the returned user before telling the view. The view then asks for the
 * profile, and a successful profile load posts a LoginSuccessEvent before the view is told. Code
 * checking for password recovery calls a Retrofit service and passes the server's verdict or error
 * message through.
 */
package com.syralio.app.sms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvitor.base.LifeCycleVariable;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.api.services.PersonalInfoService;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import retrofit2.Response;

import org.xutils.http.RequestParams;

public class GetSMSPresent implements GetSMSContract.Presenter {

    private GetSMSContract.View mView;
    private Context mContext;

    /**
     * Wires both sides: the view receives this presenter through setPresenter, so callers only
     * need to create the object. The context must be an Activity, because getUserInfo casts it to
     * open the check screen.
     */
    public GetSMSPresent(Context mContext, GetSMSContract.View homeView) {
        this.mContext = mContext;
        this.mView = homeView;
        this.mView.setPresenter(this);
    }


    @Override
    public void loginSMS(final String phoneNum, String smsCodePass) {
        String deviceId = DeviceUtil.getDeviceid();
        RequestParams url = HttpHelper.getRequestParams_loginSMSCode(phoneNum, smsCodePass, deviceId);
        // The request runs asynchronously and only onSuccess is handled here. A result that fails
        // ResultHelper.isValid counts as a failed login.
        HttpHelper.httpPost(url, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO dto) {
                if (ResultHelper.isValid(dto)) {
                    UmengBaseHelpr.onEvent(mContext, "log_in_verificationcode_logindone");
                    User user = ResultHelper.gsonToObj(dto.result, User.class);
                    // If the result does not parse to a user, the view is told the login failed.
                    if (user != null) {
                        // The parsed user is given the phone number used to log in. The stored
                        // user is refreshed before the view is told, because the view reacts by
                        // calling getUserInfo at once.
                        user.cellnumber = phoneNum;
                        LifeCycleVariable.setRegUser(user.isReg());
                        UserUtils.getInstance().refreshUser(user);
                        mView.showLoginSuccess(user);
                        // Push registration and the device uploads start only after the view has
                        // been told, and the application-wide flag is set last.
                        UserUtils.getInstance().registPushID();
                        UserUtils.getInstance().uploadDeviceInfo();
                        UserUtils.getInstance().uploadDevice(mContext);
                        SyraLioApplication.isRegistXiaoMiID = true;

                    } else {
                        mView.showLoginFailure();
                    }
                } else {
                    mView.showLoginFailure();
                }
            }
        });

    }

    @Override
    public void getUserInfo() {
        UserUtils.getInstance().getUserDetailNew(mContext, new UserUtils.GetUserInfoListener() {

            @Override
            public void onSucess() {
                //有认证信息,则跳过认证page
                if (!UserUtils.getInstance().hasCheckPass() && !UserUtils.getInstance().checcking()) {
                    UmengBaseHelpr.onEvent(mContext,"log_in_verificationcode_logindone_toidentify");
                    // The check screen opens only when verification has not passed, is not in
                    // progress, has not failed and the profile is not improved; in any other case
                    // only the events are logged.
                    if (!UserUtils.getInstance().hasCheckPass() && !UserUtils.getInstance().checcking() && !UserUtils.getInstance().hasCheckFail() && !UserUtils.getInstance().isImproved()) {
                        ActivityShowManager.startCheckActivity((Activity) mContext, 1);
                    }
                    if ("unauth".equals(UserUtils.getInstance().getUser().getAuthStates())) {
                        UmengBaseHelpr.onEvent(mContext,"log_in_verificationcode_logindone_in_identify");
                    }
                }

                // The event is posted before the null check. Subscribers, including the code
                // screen, therefore hear of the login even when no user is stored, and only a
                // stored user leads to the view's success call.
                EventBusManager.postEvent(new LoginSuccessEvent());

                if (UserUtils.getInstance().getUser() == null) {
                    return;
                }
                APUtils.getIsNetOpen(mContext);
                mView.showGetUserInfoSuccess();
            }

            @Override
            public void onError() {
                Log.v("RRR", "个人信息获取失败");
                mView.showGetUserInfoFailure();
            }
        });

    }

    @Override
    public void confirmSmsCode(String phoneNum, String code) {

        // Both outcomes reach the view. A false result passes the server's error message, and a
        // failed call passes the callback's message.
        ApiManager.getInitialize(PersonalInfoService.class).valicode(phoneNum, code).enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                if (response.body().getResult()) {
                    mView.confirmSmsCodeSuccess();
                } else {
                    mView.confirmSmsCodeFailure(response.body().getErrorMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                mView.confirmSmsCodeFailure(msg);
            }
        });

    }

    /**
     * Nothing starts here; the presenter does no work until the view calls it.
     */
    @Override
    public void start() {

    }
}
