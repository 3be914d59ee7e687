/*
 * A row showing the chosen topic label's name, inserted into the topic_topic_label format string.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class ItemSelectTopicNameView extends CustomRecyclerItemView {

    private TextView mTvSelectTopname;

    public ItemSelectTopicNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvSelectTopname = (TextView)findViewById(R.id.tv_select_topic);
    }

    @Override
    public void onBindViewHolder(Object item) {

        RecyclerInfo<TopicLabelInfo> recyclerInfo = (RecyclerInfo<TopicLabelInfo>) item;


        TopicLabelInfo topicLabelInfo = recyclerInfo.getObject();
        // The label name is the format argument. There is no null check, so each item must carry a
        // TopicLabelInfo.
        mTvSelectTopname.setText(getResources().getString(R.string.topic_topic_label, topicLabelInfo.getLabelName()));
    }
}
