/*
 * Home card showing one topic question with its view, follow and answer counts. The constructor
 * inflates the layout and wires two click targets: the topic image opens the topic list, and the
 * question area opens the topic list and then the question's detail, each logging an analytics
 * event. postBindView parses the cell into question info and stores it, so a click on the question
 * area uses the id from the most recent bind. Clicks on the rest of the view go to the cell.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.R;
import com.syralio.app.topic.module.list.TopicListActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MainHomeTopicLayout extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    private QuestionInfo mQuestionInfo;

    private ImageView mIvTopic;
    private LinearLayout mLlTopicQuestion;

    private TextView mTvContent;
    private TextView mTvLookCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;

    public MainHomeTopicLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_main_home_topic, this);
        initView();
    }

    /**
     * Runs once from the constructor after inflation, so these lookups find the inflated children.
     */
    private void initView() {
        mIvTopic = (ImageView) findViewById(R.id.iv_topic);
        mLlTopicQuestion = (LinearLayout) findViewById(R.id.ll_topic_question);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLookCount = (TextView) findViewById(R.id.tv_include_look_count);
        mTvAttentionCount = (TextView) findViewById(R.id.tv_include_attention_count);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_include_answer_count);

        mIvTopic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.show(getContext());
                UmengBaseHelpr.onEvent(getContext(), "home_xiaohehuati");
            }
        });

        mLlTopicQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicListActivity.show(getContext());
                // Reads mQuestionInfo at click time, not when the listener was created.
                TopicQuestionDetailActivity.show(getContext(), mQuestionInfo.getId());
                UmengBaseHelpr.onEvent(getContext(), "home_question");
            }
        });
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        mQuestionInfo = ExtendRecyclerUtil.parseItemObject(cell, QuestionInfo.class);
        // A null parse leaves the texts from the previous bind in place, while the field becomes
        // null.
        if(mQuestionInfo != null) {
            mTvContent.setText(mQuestionInfo.getTitle());
            // Each count goes through StringUtil.getCountCharacter and is then placed into its own
            // format string resource.
            mTvLookCount.setText(getResources().getString(R.string.topic_look, StringUtil.getCountCharacter(mQuestionInfo.getClickCount())));
            mTvAttentionCount.setText(getResources().getString(R.string.topic_attention, StringUtil.getCountCharacter(mQuestionInfo.getAttentionCount())));
            mTvAnswerCount.setText(getResources().getString(R.string.topic_ask_answer, StringUtil.getCountCharacter(mQuestionInfo.getAnswerCount())));
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
