/*
 * Footer row that shows a load-more message and a progress bar for one of four Status values.
 * initView must run before setStatus, since setStatus writes to the two child views that initView
 * looks up, and the bound object is read as the status int.
 */
package com.syralio.app.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.app.R;

/**
 * description：CustomRecyclerView加载更多view
 */
public class RecyclerLoadMoreView extends CustomRecyclerItemView {
    private TextView mLoadMoreView;
    private ProgressBar mLoadMoreProgress;
    private int mStatus = Status.LOADING;
    private Context mContext;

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
        // The object is unboxed as an int, so anything other than an Integer throws
        // ClassCastException and null throws NullPointerException.
        int status = (int) object;
        setStatus(status);
    }


    /**
     * Only LOADING shows the progress bar; an unknown value is stored in mStatus but leaves the
     * text and progress bar as they were.
     */
    public void setStatus(int status) {
        this.mStatus = status;
        switch (status) {
            case Status.LOADING:
                mLoadMoreView.setText(mContext.getString(R.string.loading));
                mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            case Status.CLICK_LOAD:
                mLoadMoreView.setText(mContext.getString(R.string.pull_up_load));
                mLoadMoreProgress.setVisibility(View.GONE);
                break;
            case Status.LOAD_DONE:
                mLoadMoreView.setText(mContext.getString(R.string.all_load_done));
                mLoadMoreProgress.setVisibility(View.GONE);
                break;
            case Status.CLEAR_HISTORY:
                mLoadMoreView.setText(mContext.getString(R.string.clear_history));
                mLoadMoreProgress.setVisibility(View.GONE);
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * CLICK_LOAD is 0, the default of an unset int field, while this view starts at LOADING.
     */
    public static class Status{
        public static final int LOADING = 1;
        public static final int CLICK_LOAD = 0;
        public static final int LOAD_DONE = 2;
        public static final int CLEAR_HISTORY = 3;
    }
}
