/*
 * Declares both halves of the SMS-code screen. The view gets one callback per outcome of code
 * login, profile loading and code checking, and the presenter takes the three requests that lead
 * to those callbacks.
 */
package com.syralio.app.sms;

import com.renvitor.base.api.bean.User;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class GetSMSContract {
    public interface View extends BaseView<Presenter> {

        void showLoginSuccess(User user);

        void showLoginFailure();

        void showGetUserInfoSuccess();

        void showGetUserInfoFailure();

        void confirmSmsCodeSuccess();

        void confirmSmsCodeFailure(String msg);

    }

    public interface Presenter extends BasePresenter {

        /*
         * 验证码登录
         * */
        void loginSMS(String phoneNum, String code);

        /*
        * 获取个人信息
        * */
        void getUserInfo();

        /*
        * 校验手机短信验证码
        * */
        void confirmSmsCode(String phoneNum, String code);

    }
}
