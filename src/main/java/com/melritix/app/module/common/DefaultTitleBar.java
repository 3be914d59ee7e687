/*
 * Wraps a title bar already inflated into a window or fragment view (container, title text,
 * right-hand text, back icon) and offers setters to style it, most of which return this so calls
 * can be chained. Either constructor looks the views up once through init, and every setter then
 * writes to those cached views. The layout holding rl_title, title, right_txt and back must
 * therefore already be inflated into the given view. The back icon is wired to this object by
 * default, which finishes the host activity, until setBackClickListener replaces that listener.
 */
package com.melritix.app.module.common;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.melritix.app.module.mall.R;

public class DefaultTitleBar implements View.OnClickListener {
    /**
     * Root that init searches for the title bar views; with the activity constructor it is the
     * whole window decor view.
     */
    private View mDecorView;
    private FragmentActivity mActivity;

    private RelativeLayout mRlTitle;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvBack;

    /**
     * When decorView is null, no field is set and init is skipped. The activity comes from the
     * fragment, so the fragment must be attached for finish and resource lookups to reach an
     * activity.
     */
    public DefaultTitleBar(View decorView, BaseFragment baseFragment) {
        if (decorView != null) {
            this.mDecorView = decorView;
            this.mActivity = baseFragment.getActivity();
            init(mDecorView);
        }
    }

    /**
     * Searches the window decor view, so the activity's content view must already be set when this
     * runs.
     */
    public DefaultTitleBar(FragmentActivity activity) {
        this.mDecorView = activity.getWindow().getDecorView();
        this.mActivity = activity;
        init(mDecorView);
    }

    private void init(View view) {
        mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        mTvTitle = (TextView) view.findViewById(R.id.title);
        mTvRight= (TextView)view.findViewById(R.id.right_txt);
        mIvBack = (ImageView) view.findViewById(R.id.back);
        // Default back handling: this object's onClick finishes the activity.
        mIvBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        // Only the back icon is given this listener; clicks on any other id are ignored.
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color 颜色
     */
    public DefaultTitleBar setBackgroundColor(int color) {
        mRlTitle.setBackgroundColor(color);
        return this;
    }

    /**
     * 取标题栏TextView控件
     */
    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * 设置标题栏文字
     *
     * @param id 字符串ID
     */
    public DefaultTitleBar setmTvTitle(@StringRes int id) {
        // A resource id of 0 is read as "no text" and clears the title instead of looking up a
        // string.
        String text = (id != 0) ? mActivity.getResources().getString(id) : "";
        return setmTvTitle(text);
    }

    /**
     * 设置标题栏文字和颜色
     *
     * @param id    字符串ID
     * @param color 颜色值
     */
    public DefaultTitleBar setmTvTitle(@StringRes int id, @ColorRes int color) {
        String text = (id != 0) ? mActivity.getResources().getString(id) : "";
        return setmTvTitle(text, color);
    }

    /**
     * 设置标题栏文字
     *
     * @param text 字符串
     */
    public DefaultTitleBar setmTvTitle(String text) {
        mTvTitle.setText(text);
        return this;
    }

    /**
     * 设置标题栏文字和颜色
     *
     * @param text  字符串
     * @param color 颜色值
     */
    public DefaultTitleBar setmTvTitle(String text, @ColorRes int color) {
        mTvTitle.setText(text);
        if (color != 0) {
            // Here color is a color resource id resolved through the activity's resources; 0 keeps
            // the current text color.
            mTvTitle.setTextColor(mActivity.getResources().getColor(color));
        }
        return this;
    }

    /**
     * 设置标题栏左边返回键响应
     *
     * @param listener 点击事件
     */
    public DefaultTitleBar setBackClickListener(View.OnClickListener listener) {
        // Replaces the default listener, so the activity is no longer finished unless the new
        // listener does it.
        mIvBack.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置返回键图片
     *
     * @param res 图片资源
     */
    public DefaultTitleBar setBackRes(@DrawableRes int res) {
        mIvBack.setImageResource(res);
        return this;
    }

    /**
     * 设置右边文字的监听
     *
     * @param textRes 点击文本的资源
     * @param click   点击事件
     */
    public void setRightTxtClick(int textRes, View.OnClickListener click) {
        this.setRightTxtClick(textRes, 0, click);
    }

    /**
     * 设置右边文字的监听
     *
     * @param textRes 点击文本的资源
     * @param click   点击事件
     * @param colorId 文字的颜色id
     */
    public void setRightTxtClick(int textRes, int colorId, View.OnClickListener click) {
        // The right text is only ever made visible here; no method in this class hides it again.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(textRes);
        if (colorId != 0) {
            // colorId goes to setTextColor as is, with no resource lookup; 0 keeps the layout's
            // color.
            mTvRight.setTextColor(colorId);
        }
        mTvRight.setOnClickListener(click);
    }
}
