/*
 * Header row for the topic list. initView looks up the create-topic text view once, and each bind
 * attaches a click listener that opens the question-asking screen using the clicked view's
 * context.
 */
package com.syralio.app.topic.module.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

/**
 * 服务圈头部view
 *
 */

public class TopicHeadMainView extends CustomRecyclerItemView {

    /**发起话题*/
    private TextView mTvCreateTopic;

    public TopicHeadMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvCreateTopic = (TextView) findViewById(R.id.tv_create_topic);
    }

    @Override
    public void onBindViewHolder(Object o) {
        // A new listener is set on every bind and replaces the previous one, so rebinding never
        // stacks handlers.
        mTvCreateTopic.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TopicAskActivity.show(v.getContext());

            }
        });

    }
}
