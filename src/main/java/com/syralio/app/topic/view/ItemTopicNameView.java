/*
 * A selectable topic-label row. Each bind formats the label name and lets an AddTopicPresenter,
 * stored as the RecyclerView's tag, recolour matching text. It also sets the add button and row
 * height from the label's select flag. Tapping an unselected row marks its TopicLabelInfo selected
 * and posts an AddTopicLabelEvent with it, so the state lives on the shared data object rather
 * than on the view.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.AddTopicLabelEvent;
import com.syralio.app.topic.module.topicask.addtopic.AddTopicPresenter;

public class ItemTopicNameView extends CustomRecyclerItemView{
    private TextView mTvName;
    private TextView mTvAddTopic;
    public ItemTopicNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvName = (TextView) findViewById(R.id.tv_item_topic_name);
        mTvAddTopic = (TextView)findViewById(R.id.tv_item_topic_add_btn);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        final TopicLabelInfo topicLabelInfo = (TopicLabelInfo) info.getObject();
        // The tag may be absent, in which case the cast yields null and the name is shown without
        // highlighting.
        AddTopicPresenter addTopicPresenter = (AddTopicPresenter) getRecyclerView().getTag();
        String topicName = getResources().getString(R.string.topic_topic_label, topicLabelInfo.getLabelName());
        Spannable spannableString = new SpannableString(topicName);
        if (addTopicPresenter != null) {
            // The presenter gets a fresh SpannableString copy and the colour rgb_24_126_234, and
            // its returned Spannable replaces the plain one.
            spannableString = addTopicPresenter.matchingString(new SpannableString(spannableString), getResources().getColor(R.color.rgb_24_126_234));
        }
        mTvName.setText(spannableString);
        if(topicLabelInfo.isSelect()){
            mTvAddTopic.setText(R.string.topic_already_add);
            mTvAddTopic.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
            // A selected label collapses the row to zero height at full width, so added labels
            // vanish from view while keeping their adapter slot.
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0));
        }else{
            mTvAddTopic.setText(R.string.topic_add);
            mTvAddTopic.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
            // Height is set back to wrap content here because a recycled view may still carry the
            // collapsed params from an earlier selected item.
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(topicLabelInfo.isSelect()){ //已添加不能重复添加
                    return;
                }
                // The flag is set before posting so a second tap hits the early return above; the
                // row itself is not redrawn until it is bound again.
                topicLabelInfo.setSelect(true);
                EventBusManager.postEvent(new AddTopicLabelEvent(topicLabelInfo));
            }
        });

    }
}
