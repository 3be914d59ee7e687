/*
 * Presenter for the login screen. It passes SMS-code requests and mobile-plus-code logins to
 * shared utility calls, then sends each asynchronous success or failure back to the view it was
 * built with. The constructor registers itself on that view before any request can be made.
 */
package com.syralio.app.login;

import android.content.Context;

import com.renvitor.base.util.SMSCodeUtils;
import com.syralio.app.util.LoginUtils;

public class LoginPresent implements LoginContract.Presenter {

    private Context mContext;
    private LoginContract.View mView;

    public LoginPresent(Context context, LoginContract.View view) {
        this.mContext = context;
        this.mView = view;

        this.mView.setPresenter(this);
    }

    @Override
    public void getLoginSMSCode(final String phone, final String SMSType, final String verifyCode) {
        // phone and SMSType are final so the anonymous listener can give the same values back to
        // the view on success.
        SMSCodeUtils.getChangePassSMSCode(mContext, SMSType, phone, verifyCode, new SMSCodeUtils.GetSMSCodeListener() {
            @Override
            public void onSMSCodeSuccess() {
                mView.showLoginSMSCodeSuccess(phone, SMSType);
            }

            @Override
            public void onSMSCodeError(String message) {
                mView.showLoginSMSCodeFailure(message);
            }
        });
    }

    @Override
    public void loginPass(String mobile, String code) {
        LoginUtils.loginPass(mContext, mobile, code, new LoginUtils.LoginPassListener() {
            @Override
            public void loginPassSuccess() {
                // The view is checked before each login result is shown.
                if (mView != null) {
                    mView.showLoginPassSuccess();
                }
            }

            @Override
            public void loginPassFailure(String errorMsg) {
                if (mView != null) {
                    mView.showLoginPassFailure(errorMsg);
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
