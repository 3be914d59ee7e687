/*
 * Divider row for the case help question list; it binds no data, so its look comes entirely from
 * its layout.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * 分隔线
 */
public class DividerCaseHelpSeekQuestionView extends CustomRecyclerItemView {

    public DividerCaseHelpSeekQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBindViewHolder(Object object) {
    }
}
