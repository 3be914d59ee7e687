/*
 * A verification screen with two states, picked by the int extra under PARAM_TYPE. With 0 it
 * invites the user to log in, and submit closes this screen and opens LoginActivity. With any
 * other value it says the submission is under review, shows a phone icon, and submit opens the
 * dialer. The title bar adds a home button only when the value is exactly 1.
 */
package com.syralio.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.manager.ActivitiesManager;
import com.syralio.app.ui.view.CommonTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 身份验证页
 */
public class IdentityVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; the value is an int that selects the screen's state.
     */
    public static final String PARAM_TYPE = "from";

    @ViewInject(R.id.identity_verify_activity_titlebar)
    private CommonTitle mTitleBar;

    @ViewInject(R.id.submit_layout)
    private LinearLayout mSubmitLayout;

    @ViewInject(R.id.prompt_text)
    private TextView mPromptTv;
    @ViewInject(R.id.tel_iv)
    private ImageView mTelIv;
    @ViewInject(R.id.submit_tv)
    private TextView mSubmitTv;

    /**
     * Stays 0 when the extra is missing, which gives the login-prompt state.
     */
    private int from = 0;

    /**
     * A null context is ignored and nothing starts.
     */
    public static void show(Context ctx, int from) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, IdentityVerifyActivity.class);
            intent.putExtra(PARAM_TYPE, from);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);

        ViewUtils.inject(this);
        // Read after view injection and before updateTitlebar, which also branches on it.
        from = getIntent().getIntExtra(PARAM_TYPE, 0);
        updateTitlebar();

        // Any non-zero value takes the else branch, including values other than 1; those values
        // still get no home button in the title bar.
        if (from == 0) {
            mPromptTv.setText("医护人员通过认证，即可畅享WiFi加速服务");
            mTelIv.setVisibility(View.GONE);
            mSubmitTv.setText("立即登录使用");
        } else {
            mPromptTv.setText("您的医护身份已成功提交，我们将于2小时内确认审核您的信息，请保持您的手机畅通。审核通过后您将畅享WiFi加速服务。");
            mTelIv.setVisibility(View.VISIBLE);
            mSubmitTv.setText("致电客服快速审核");
        }

    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("身份验证");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parentView, View child) {

            }

            @Override
            public void onRight2Clicked(View parentView, View child) {

            }

            @Override
            public void onLeftClicked(View parentView, View child) {
                finish();
            }
        });

        // The home button closes this screen and then opens the main activity with 0.
        if (from == 1) {
            mTitleBar.setRightText("首页");
            mTitleBar.setRightTextVisibility(View.VISIBLE);
            mTitleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    ActivitiesManager.showMainActivity(getContext(), 0);
                }
            });
        } else {
            mTitleBar.setRightTextVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.submit_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击提交
            case R.id.submit_layout:
                // State 0: this screen finishes before LoginActivity opens, so going back from
                // login does not return here.
                if (from == 0) {
                    finish();
                    gotoActivity(LoginActivity.class);
                } else {
                    //添加一个拨打电话的动作
                    Uri uri = Uri.parse("tel:" + "0100-00000000");
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;
        }
    }
}
