/*
 * Search header bar built from an inflated layout: the back icon finishes the hosting Activity,
 * and taps on the search area go to a listener the caller supplies. Each setter returns this so a
 * caller can chain background, title image, hint and listener in one expression.
 */
package com.syralio.app.common.module.guide.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.common.R;

/**
 * @Desc 搜索框头部
 */
public class CrmHomeSearchView extends LinearLayout {

    private Context mContext;
    private LinearLayout mLlRoot;
    private ImageView mIvLeftBack;
    private ImageView mIvTitle;
    private RelativeLayout mRlSearch;
    /**
     * Null until setOnClickSearchListener is called; taps on the search area do nothing until
     * then.
     */
    private OnClickListener mOnClickSearchListener;
    private TextView mTvSearchHint;

    public CrmHomeSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.crm_view_search, this);
        initView();
        initListener();
    }

    private void initView() {
        mLlRoot = findViewById(R.id.ll_root);
        mIvLeftBack = findViewById(R.id.iv_left_back);
        mIvTitle = findViewById(R.id.iv_title);
        mRlSearch = findViewById(R.id.rl_search);
        mTvSearchHint = findViewById(R.id.tv_search_hint);
    }

    private void initListener() {
        mIvLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes when the view's context is itself an Activity; with a wrapping
                // context, back does nothing.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
        mRlSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSearchListener != null) {
                    mOnClickSearchListener.onClick(v);
                }
            }
        });
    }

    /**
     * Expects a drawable resource id, resolved through the stored context.
     */
    public CrmHomeSearchView setBackgroundImg(int resId) {
        mLlRoot.setBackground(ContextCompat.getDrawable(mContext, resId));
        return this;
    }

    public CrmHomeSearchView setTitleImg(int resId) {
        mIvTitle.setImageResource(resId);
        return this;
    }

    /**
     * Read when a click happens, so the listener can be set or replaced at any time after
     * construction.
     */
    public CrmHomeSearchView setOnClickSearchListener(OnClickListener onClickSearchListener) {
        this.mOnClickSearchListener = onClickSearchListener;
        return this;
    }

    public CrmHomeSearchView setSearchHint(String searchHint) {
        mTvSearchHint.setText(searchHint);
        return this;
    }
}
