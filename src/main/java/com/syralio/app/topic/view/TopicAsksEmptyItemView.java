/*
 * Empty-state row whose only behaviour is a button that opens the ask screen.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

/**
 * @描述: 个人提问 无数据时展示
 */
public class TopicAsksEmptyItemView extends CustomRecyclerItemView {
    public TopicAsksEmptyItemView(Context context, AttributeSet a) {
        super(context, a);
    }

    /**
     * Nothing is cached here; the button is looked up at bind time instead.
     */
    @Override
    public void initView() {
    }

    /**
     * The data is ignored; the listener is attached on each bind and opens TopicAskActivity
     * through its static show with this view's context.
     */
    @Override
    public void onBindViewHolder(Object object) {
        findViewById(R.id.tv_instant_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TopicAskActivity.show(getContext());
            }
        });
    }
}
