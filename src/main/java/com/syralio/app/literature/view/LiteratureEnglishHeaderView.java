/*
 * Header for the English literature list that forwards taps on its filter icon and advanced-search
 * icon to one listener as int codes. Child lookup and click wiring wait until XML inflation has
 * finished, and a null listener makes both taps do nothing.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.literature.R;

public class LiteratureEnglishHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Here CLICK_TO_SEARCH is 1, while the Chinese header uses 2 for it, so callers must compare
     * against this class's constants.
     */
    public final static int CLICK_FILTER = 0;
    public final static int CLICK_TO_SEARCH = 1;

    private ImageView mIvSearchFilterType;
    private ImageView mIvToAdvancedSearch;

    public interface OnClickBtnListener {
        void onClick(int clickType);
    }

    private OnClickBtnListener mOnClickBtnListener;

    public LiteratureEnglishHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both image views come from the inflated XML, so they can be looked up only once inflation
     * has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
        initListener();


    }

    private void initView() {
        mIvSearchFilterType = findViewById(R.id.iv_search_filter_type);
        mIvToAdvancedSearch = findViewById(R.id.iv_to_advanced_search);
    }

    private void initListener() {
        mIvSearchFilterType.setOnClickListener(this);
        mIvToAdvancedSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // Taps made before a listener is registered are dropped, and any other view id sends no
        // callback.
        if (mOnClickBtnListener == null) return;
        if (viewId == R.id.iv_search_filter_type) {
            mOnClickBtnListener.onClick(CLICK_FILTER);
        } else if (viewId == R.id.iv_to_advanced_search) {
            mOnClickBtnListener.onClick(CLICK_TO_SEARCH);
        }
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.mOnClickBtnListener = listener;
    }

}
