/*
 * Logs a user in with a phone number and password and reports the outcome through
 * LoginPassListener. loginPass posts the login request. On a valid reply it stores the returned
 * User and then fetches the user's detailed profile. Only after that fetch succeeds does it post
 * LoginSuccessEvent and call loginPassSuccess. Every failure path ends in loginPassFailure, with
 * either the server's code or "-1".
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.MD5Util;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;

public class LoginUtils {
    /**
     * Callback for loginPass: exactly one of its methods is called per login attempt that reaches
     * a server response or a network error.
     */
    public interface LoginPassListener{
        void loginPassSuccess();
        void loginPassFailure(String code);
    }
    /**
     * The context must be an Activity if the account may need verification, because the detail
     * callback casts it to start the check screen.
     */
    public static void loginPass(final Context context, final String phone, String password, final LoginPassListener listener){
        // The password is passed through MD5Util.str2md5 first. This transformed value, not the
        // plain text, is sent and later stored on the User.
        final String pwd = MD5Util.str2md5(password);

        // The request carries the phone number, the transformed password and the device id. The
        // callback below runs asynchronously.
        HttpHelper.httpPost(HttpHelper.getRequestParams_login(phone, pwd, DeviceUtil.getDeviceid()), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO data) {
                // isValid already shows a toast or clears the session for error codes, so the else
                // branch only forwards data.code.
                if (ResultHelper.isValid(data)) {
                    UmengBaseHelpr.onEvent(context, "log_in_code_logindone");
                    User user = ResultHelper.gsonToObj(data.result, User.class);
                    if (user != null) {
                        //登录成功
                        user.cellnumber = phone;
                        user.password = pwd;
                        UserUtils.getInstance().refreshUser(user);
                        ToastUtil.shortToast(context.getResources().getString(R.string.base_login_success));
                        //获取用户详细信息
                       UserUtils.getInstance().getUserDetailNew(context, new UserUtils
                               .GetUserInfoListener() {
                           @Override
                           public void onSucess() {
                               // The profile fetch may leave no user, for example if a 401
                               // elsewhere cleared it. In that case neither the listener nor the
                               // event is notified.
                               if (UserUtils.getInstance().getUser() == null){
                                   return;
                               }
                               // Unverified accounts that are not under review are tracked. The
                               // check screen opens only if the account has also not failed review
                               // and is not marked improved.
                               if (!UserUtils.getInstance().hasCheckPass() && !UserUtils
                                       .getInstance().checcking()) {
                                   UmengBaseHelpr.onEvent(context,
                                           "log_in_code_logindone_toidentify");
                                   if (!UserUtils.getInstance().hasCheckPass() && !UserUtils.getInstance().checcking()
                                           && !UserUtils.getInstance().hasCheckFail() && !UserUtils
                                           .getInstance().isImproved()) {
                                       ActivityShowManager.startCheckActivity((Activity) context,
                                               1);
                                   }
                                   if ("unauth".equals(UserUtils.getInstance().getUser().getAuthStates())) {
                                       UmengBaseHelpr.onEvent(context,
                                               "log_in_code_logindone_in_identify");
                                   }
                               }
                               EventBusManager.postEvent(new LoginSuccessEvent());
                               APUtils.getIsNetOpen(context);
                               // Success is signalled only after the login event is posted and
                               // APUtils.getIsNetOpen has been called.
                               listener.loginPassSuccess();
                           }

                           @Override
                           public void onError() {
                               Log.v("RRR","个人信息获取失败");
                               listener.loginPassFailure("-1");
                           }
                       });
                        //用户登录后注册推送ID。
                        UserUtils.getInstance().registPushID();
                        //上传设备信息
                        UserUtils.getInstance().uploadDeviceInfo();
                        UserUtils.getInstance().uploadDevice(context);
                        SyraLioApplication.isRegistXiaoMiID = true;
                    }else{
                        listener.loginPassFailure(data.code);
                    }
                }else{
                    listener.loginPassFailure(data.code);
                }
            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The superclass handler runs first. The listener then receives "-1" as the code
                // for transport failures.
                super.onError(ex, isOnCallback);
                listener.loginPassFailure("-1");
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });



    }

}
