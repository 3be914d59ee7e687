/*
 * A header row for the newest-question list that binds nothing: initView and onBindViewHolder are
 * both empty, so any item passed in is ignored.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class ItemNewestIssueHeadView extends CustomRecyclerItemView {


    public ItemNewestIssueHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object item) {

    }
}
