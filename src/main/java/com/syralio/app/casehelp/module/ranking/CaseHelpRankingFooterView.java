/*
 * Acts as a blank recycler footer item that only takes up space. The ranking fragment inflates it
 * and sets its height when the list has no rows.
 */
package com.syralio.app.casehelp.module.ranking;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class CaseHelpRankingFooterView extends CustomRecyclerItemView {
    private final Context mContext;

    public CaseHelpRankingFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {

    }
}
