/*
 * Pairs the login view and presenter: the view asks the presenter to send SMS codes or to log in
 * with a password, and the presenter reports back through the four show methods.
 */
package com.syralio.app.login;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class LoginContract {

    public interface View extends BaseView<Presenter> {

        /**
         * flag receives the codeType of the request; LoginActivity acts on "1" and "3".
         */
        void showLoginSMSCodeSuccess(String phone, String flag);

        void showLoginSMSCodeFailure(String errorMessage);

        void showLoginPassSuccess();

        void showLoginPassFailure(String errorMessage);

    }

    public interface Presenter extends BasePresenter {

        /**
         * 获取短信验证码
         *
         * @param phone
         * @param codeType 1:登录获取验证码	3:忘记密码
         * @param sendType 发送方式
         */
        void getLoginSMSCode(String phone, String codeType, String sendType);

        /**
         * 密码登录
         *
         * @param phone
         * @param phones
         */
        void loginPass(String phone, String phones);
    }

}
