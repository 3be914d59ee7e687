/*
 * A recycler row for a single topic question that binds nothing: initView and onBindViewHolder are
 * both empty, so any item passed in is ignored and the row keeps its starting content.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

public class ItemSingleTopicQuestionView extends CustomRecyclerItemView {

    private TextView   mTvContent;
    private TextView   mTvAgree;
    private TextView   mTvDiscuss;
    private TextView   mTvTime;


    public ItemSingleTopicQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object item) {

    }
}
