/*
 * Header for the authenticating and auth-failed screens: a status title and prompt whose text and
 * colours callers set, a contact-service icon, and a waiting animation. Views are bound in
 * onFinishInflate. The text and colour setters check for null, so calls made before inflation are
 * ignored. playWatingAnimation must only be called after inflation.
 */
package com.syralio.app.common.module.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.syralio.app.common.R;

/**
 * 认证中与认证失败界面顶部的布局
 */
public class AuthingOrAuthFailTopView extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvCallService;
    /**
     * Kept from the constructor and passed to the service call when the icon is tapped.
     */
    private Context mContext;
    /**
     * 认证中的等待圆圈动画
     */
    private LottieAnimationView mLottieAnimationView;

    public AuthingOrAuthFailTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTitle = (TextView) findViewById(R.id.tv_auth_status);
        mTvContent = (TextView) findViewById(R.id.tv_auth_status_prompt);
        mIvCallService = (ImageView) findViewById(R.id.iv_contact_service);
        mLottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_view_authing);

        mIvCallService.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentManager.callService(mContext);
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTvTitle(String title) {
        // Before inflation mTvTitle is null. The call is then dropped, not deferred, and the same
        // holds for the three setters below.
        if (this.mTvTitle != null) {
            this.mTvTitle.setText(title);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        if (this.mTvTitle != null) {
            this.mTvTitle.setTextColor(color);
        }
    }

    public void setTvContent(String content) {
        if (this.mTvContent != null) {
            this.mTvContent.setText(content);
        }
    }

    public void setContentTextColor(int color) {
        if (this.mTvContent != null) {
            this.mTvContent.setTextColor(color);
        }
    }

    /**
     * 设置认证中等待动画
     */
    public void playWatingAnimation() {
        // Made visible first so that the animation can be seen. Lottie then loads the named JSON
        // from the app's assets and plays it.
        mLottieAnimationView.setVisibility(View.VISIBLE);
        mLottieAnimationView.setAnimation("lottie_wating.json");
        mLottieAnimationView.playAnimation();
    }
}
