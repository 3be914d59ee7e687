/*
 * Header for the clinic guide home page. It groups search history, hot searches and
 * recommendations. A divider shows only while the search history or hot search block is visible.
 * The children are looked up in onFinishInflate, so they must be declared inside this view in the
 * inflated XML. A global layout listener then re-checks the divider after every layout pass.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.syralio.app.common.R;

public class CrmClinicHomeHeadView extends LinearLayout{

    private CrmSearchHistoryView mSearchHistoryView;
    private CrmClinicHotSearchView mClinicHotSearchView;
    private CrmClinicHomeRecommendView mRecommentInfoView;
    private View mDivider;
    private Context mContext;


    public CrmClinicHomeHeadView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initListener();
    }

    private void initView() {
        mSearchHistoryView = (CrmSearchHistoryView) findViewById(R.id.search_history_view);
        // Tags the history view with this source string.
        mSearchHistoryView.setFrom("from_crm_clinic_search");
        mClinicHotSearchView = (CrmClinicHotSearchView) findViewById(R.id.hot_search_view);

        // The recommendation view is looked up but plays no part in the divider rule.
        mRecommentInfoView = (CrmClinicHomeRecommendView) findViewById(R.id.recomment_info_view);
        mDivider = findViewById(R.id.divider);
    }

    private void initListener(){
        // The listener stays registered and runs on each layout pass, so the divider follows
        // children that change their visibility at any time.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isVisible(mSearchHistoryView) || isVisible(mClinicHotSearchView)){
                    // The divider's visibility is written only when it differs from the wanted
                    // state. Once it matches, further layout passes change nothing.
                    if (!isVisible(mDivider)) {
                        mDivider.setVisibility(VISIBLE);
                    }
                }else {
                    if (isVisible(mDivider)) {
                        mDivider.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * A null view counts as not visible, for example when a child id is absent from the layout.
     */
    private boolean isVisible(View view){
        return view != null && view.getVisibility() == VISIBLE;
    }


}
