/*
 * Shows the paging state at the bottom of the list, with setStatus turning a Status code into
 * footer text, a progress bar and visibility. initView must find both child views before any
 * status is set, and onBindViewHolder passes the bound Integer to setStatus. CustomRecyclerView
 * sends its load status here through the adapter, and CUSTOM_SKIP adds tip text with an arrow and
 * a click action.
 */
package com.renvitor.base.view.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitor.base.R;

/**
 * Description: 提供列表底部显示的加载更多功能
 */

public class RecyclerLoadMoreView extends CustomRecyclerItemView {

    public static final int DEFAULT_STATUS = -1;

    public static class Status {
        // 设置None。表示UI隐藏
        public static final int NONE = DEFAULT_STATUS;
        // 表示上拉加载
        public static final int CLICK_LOAD = 0;
        // 设置正在加载状态
        public static final int LOADING = 1;
        // 设置全部数据加载完成
        public static final int LOAD_DONE = 2;
        // 自定义条目状态的提示文案
        public static final int CUSTOM_SKIP = 3;
    }

    private Context mContext;
    /**
     * Last code passed to setStatus, stored even when the switch below has no case for it.
     */
    private int mStatus = DEFAULT_STATUS;
    private TextView mLoadMoreView;
    private ProgressBar mLoadMoreProgress;

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mLoadMoreView = (TextView) findViewById(R.id.load_more_text);
        mLoadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object is unboxed, so a null or non-Integer object throws.
        setStatus((Integer) object);
    }

    public void setStatus(int status) {
        setStatus(status, 0, null);
    }

    public void setStatus(int status, int customSkipTipRes, OnClickListener customSkipTipClick) {
        mStatus = status;
        // Made visible first, so NONE is the only status that hides the view.
        setVisibility(View.VISIBLE);
        if (status != Status.CUSTOM_SKIP) {
            // The arrow and click action belong to CUSTOM_SKIP alone, and every other status
            // removes them.
            mLoadMoreView.setCompoundDrawables(null, null, null, null);
            mLoadMoreView.setOnClickListener(null);
        }
        switch (status) {
            case Status.NONE:
                setVisibility(View.GONE);
                break;
            case Status.CLICK_LOAD:
                mLoadMoreView.setText(mContext.getString(R.string.pull_up_load));
                mLoadMoreProgress.setVisibility(GONE);
                break;
            case Status.LOADING:
                mLoadMoreView.setText(mContext.getString(R.string.loading));
                mLoadMoreProgress.setVisibility(VISIBLE);
                break;
            case Status.LOAD_DONE:
                mLoadMoreView.setText(mContext.getString(R.string.all_load_done));
                mLoadMoreProgress.setVisibility(GONE);
                break;
            case Status.CUSTOM_SKIP:
                // With resource 0 only the progress bar changes, and the previous text stays. The
                // arrow and the click listener set here are cleared by the other statuses.
                if (customSkipTipRes != 0) {
                    mLoadMoreView.setText(mContext.getString(customSkipTipRes));
                    Drawable drawable = getResources().getDrawable(R.drawable.rightarrow);
                    // The arrow keeps its minimum width, and its height is cut to two thirds with
                    // integer division done first. Example: a minimum height of 31 gives 31 / 3 =
                    // 10, then 10 * 2 = 20.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() / 3 * 2);
                    mLoadMoreView.setCompoundDrawables(null, null, drawable, null);
                    mLoadMoreView.setOnClickListener(customSkipTipClick);
                }
                mLoadMoreProgress.setVisibility(GONE);
                break;
            // Unknown codes leave the view visible with its earlier text and progress bar state.
            default:
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }

}
