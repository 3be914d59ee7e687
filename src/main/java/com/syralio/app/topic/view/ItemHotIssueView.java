/*
 * A recycler row for a hot question, showing its title and its view, follow and answer counts.
 * Each count goes through StringUtil.getCountCharacter and into a string resource. The
 * one-argument constructor inflates item_hot_issue and calls initView itself. The attribute
 * constructor does neither, so the view fields stay null until initView is called elsewhere.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.home.TopicHomeActivity;

public class ItemHotIssueView extends CustomRecyclerItemView {

    private TextView mTvContent;
    private TextView mTvLookCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;
    private TextView mTvTime;
    private View     mDevision;

    public ItemHotIssueView(Context context) {
        super(context);
        inflate(context, R.layout.item_hot_issue, this);
        initView();
    }

    public ItemHotIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvContent = (TextView)findViewById(R.id.tv_hot_issue_content);
        mTvLookCount = (TextView)findViewById(R.id.tv_include_look_count);
        mTvAttentionCount = (TextView)findViewById(R.id.tv_include_attention_count);
        mTvAnswerCount = (TextView)findViewById(R.id.tv_include_answer_count);
        mTvTime = (TextView)findViewById(R.id.tv_include_time);
        // The time field is shown at setup but hidden again on every bind that has a question, so
        // a bound row never shows it.
        mTvTime.setVisibility(View.VISIBLE);
        mDevision = findViewById(R.id.view_devision_line);
    }

    @Override
    public void onBindViewHolder(Object item) {
        RecyclerInfo<QuestionInfo> recyclerInfo = (RecyclerInfo<QuestionInfo>) item;

        QuestionInfo questionInfo = recyclerInfo.getObject();

        // With no question the method returns before any setText, so a reused row keeps the
        // previous question's text.
        if(questionInfo == null){
            return;
        }
        mTvContent.setText(questionInfo.getTitle());
        mTvLookCount.setText(getResources().getString(R.string.topic_look, StringUtil.getCountCharacter(questionInfo.getClickCount())));
        mTvAttentionCount.setText(getResources().getString(R.string.topic_attention, StringUtil.getCountCharacter(questionInfo.getAttentionCount())));
        mTvAnswerCount.setText(getResources().getString(R.string.topic_ask_answer, StringUtil.getCountCharacter(questionInfo.getAnswerCount())));

        mTvTime.setVisibility(View.GONE);
        // Inside TopicHomeActivity the divider is made INVISIBLE, which keeps its height, so rows
        // stay the same size as in other screens.
        if(getContext() instanceof TopicHomeActivity){
            mDevision.setVisibility(View.INVISIBLE);
        }else{
            mDevision.setVisibility(View.VISIBLE);
        }
    }
}
