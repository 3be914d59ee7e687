/*
 * Builds, in code, a vertical, horizontally centred column with an image above a text, 60 dp of
 * padding above and below, and 15 dp between the two. Both children start empty; setEmptyIcon and
 * setEmptyPrompt fill them from resource ids and may be called again to swap them.
 */
package com.melritix.app.module.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.toolkit.utils.UiUtil;

/**
 * 商城列表的空数据视图：图标加提示文字
 */
public class MallCommonEmptyView extends LinearLayout {

    private final ImageView mIvEmptyIcon;
    private final TextView mTvEmptyPrompt;

    /**
     * Passes null attributes to the two-argument constructor, which builds both children.
     */
    public MallCommonEmptyView(Context context) {
        this(context, null);
    }

    public MallCommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // dip2px scales by screen density and rounds, e.g. 60 dp at density 2 gives 120 px.
        int padding = UiUtil.dip2px(context, 60);
        setPadding(0, padding, 0, padding);
        mIvEmptyIcon = new ImageView(context);
        addView(mIvEmptyIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvEmptyPrompt = new TextView(context);
        // Centred gravity keeps a prompt that wraps onto several lines centred within its own box.
        mTvEmptyPrompt.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = UiUtil.dip2px(context, 15);
        addView(mTvEmptyPrompt, params);
    }

    public void setEmptyIcon(@DrawableRes int resId) {
        mIvEmptyIcon.setImageResource(resId);
    }

    public void setEmptyPrompt(@StringRes int resId) {
        mTvEmptyPrompt.setText(resId);
    }
}
