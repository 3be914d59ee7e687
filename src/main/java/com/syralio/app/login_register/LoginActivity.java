/*
 * Login screen that inflates its layout, binds the loop-view field by annotation injection, then
 * gives that view a fixed background drawable.
 */
package com.syralio.app.login_register;

import android.os.Bundle;

import com.syralio.app.BaseActivity;
import com.syralio.app.R;
import com.renvitor.base.view.kevin.loopview.AdLoopView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {


    @ViewInject(R.id.activity_login_loopview)
    private AdLoopView mAdLoopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Injection must follow setContentView so that R.id.activity_login_loopview exists in the
        // inflated hierarchy; otherwise mAdLoopView stays null and the next line fails.
        x.view().inject(this);
        mAdLoopView.setBackgroundResource(R.drawable.icon_bmj);
    }


}
