/*
 * Header that holds a search history view and a drug hot search view declared in XML, plus a
 * divider. A layout listener that is never removed runs after every layout pass. It shows the
 * divider when either child is visible and removes it when both are hidden or missing, so it
 * follows children that hide themselves after their own requests finish.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.syralio.app.common.R;

/**
 * @Desc crm搜索头
 */
public class CrmDrugHomeHeadView extends LinearLayout {

    private CrmSearchHistoryView mSearchHistoryView;
    private CrmDrugHotSearchView mHotSearchView;
    private Context mContext;
    private View mDivider;

    public CrmDrugHomeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Children are not looked up here, because XML children are only added after the
        // constructor returns; onFinishInflate does the lookup.
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
    }

    private void initView() {
        mSearchHistoryView = findViewById(R.id.search_history_view);
        mSearchHistoryView.setFrom("from_crm_drug_search");
        mHotSearchView = findViewById(R.id.hot_search_view);
        mDivider = findViewById(R.id.divider);
    }

    private void initListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isVisible(mSearchHistoryView) || isVisible(mHotSearchView)) {
                    // Visibility is only set when it actually changes, so this listener does not
                    // keep requesting new layouts that would call it again.
                    if (!isVisible(mDivider)) {
                        mDivider.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isVisible(mDivider)) {
                        mDivider.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * A null view counts as not visible, and so do INVISIBLE and GONE.
     */
    private boolean isVisible(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
