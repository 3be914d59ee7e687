/*
 * A list row that holds a nested horizontal list of topic labels. Tapping a label opens
 * TopicHomeActivity for that label's id, using the context stored at construction. In
 * TopicQuestionDetailActivity, initView hides the tips text and the line. Each bind clears the
 * nested list and refills it, either from a TopicLabelInterestInfo wrapper or from a plain list of
 * labels.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.bean.TopicLabelInterestInfo;
import com.syralio.app.topic.module.home.TopicHomeActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

public class ItemInterestTopicListView extends CustomRecyclerItemView {

    private TextView    mTvTips;
    private View        mVLine;
    private Context     mContext;
    private CustomRecyclerView mRecyclerView;


    public ItemInterestTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is kept both for the activity check in initView and for launching
        // TopicHomeActivity on click.
        mContext = context;
    }

    @Override
    public void initView() {

        mTvTips = (TextView) findViewById(R.id.tv_interest_topic_tips);
        mVLine  = findViewById(R.id.v_line);

        if (mContext instanceof TopicQuestionDetailActivity) {
            mTvTips.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        } else {
            mTvTips.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
        }

        mRecyclerView = (CustomRecyclerView) findViewById(R.id.rv_list_interest_topic);

        mRecyclerView.initListLayout(OrientationHelper.HORIZONTAL, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // This cast assumes every nested item holds a TopicLabelInfo, as both branches of
                // onBindViewHolder supply.
                TopicLabelInfo label = (TopicLabelInfo) adapter.getItemObject(position);
                TopicHomeActivity.show(mContext, label.getId());
            }
        });

    }

    @Override
    public void onBindViewHolder(Object item) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) item;

        // Clearing first stops a reused row from appending new labels after the labels of the item
        // it showed before.
        mRecyclerView.clearItemViews();

                if (recyclerInfo.getObject() instanceof TopicLabelInterestInfo) {
                    TopicLabelInterestInfo topicLabelInterestInfo = (TopicLabelInterestInfo) recyclerInfo.getObject();

                    mRecyclerView.addItemViews(R.layout.item_interest_topic, topicLabelInterestInfo.getTopicLabelInterestInfos());
                } else {
                    // Any object that is not a TopicLabelInterestInfo is treated as a label list;
                    // a non-List object throws ClassCastException here.
                    List<TopicLabelInfo> topicLabelInfos = (List<TopicLabelInfo>) recyclerInfo.getObject();

                    mRecyclerView.addItemViews(R.layout.item_interest_topic, topicLabelInfos);
                }
    }
}
