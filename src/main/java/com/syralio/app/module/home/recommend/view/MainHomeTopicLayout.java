/*
 * Displays a home-page topic cell. postBindView parses the cell into a QuestionInfo and fills the
 * title and the click, attention and answer counts through formatted string resources. Tapping the
 * topic image opens MainTabPagerActivity and posts a tab-change event, while other clicks on the
 * cell go to the Tangram cell.
 */
package com.syralio.app.module.home.recommend.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.event.CaseHelpTabChangeEvent;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Description:首页话题
 */
public class MainHomeTopicLayout extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    private ImageView mIvTopic;
    private TextView mTvTitle;
    private TextView mTvClickCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;

    public MainHomeTopicLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_main_home_topic, this);

        mIvTopic = (ImageView) findViewById(R.id.iv_topic);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvClickCount = (TextView) findViewById(R.id.tv_click_count);
        mTvAttentionCount = (TextView) findViewById(R.id.tv_attention_count);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_answer_count);
        // The image gets its own listener, so taps on it don't reach the cell's click handler.
        mIvTopic.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //进入话题页
                MainTabPagerActivity.show(getContext(), 1);
                //跳转到话题页
                EventBusManager.postEvent(new CaseHelpTabChangeEvent(2));
            }
        });
    }

    @Override
    public void cellInited(BaseCell cell) {
        // Clicks on the topic layout itself are delegated to the Tangram cell.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        QuestionInfo questionInfo = ExtendRecyclerUtil.parseItemObject(cell, QuestionInfo.class);
        // Unparseable cell data skips every text update.
        if (questionInfo == null) {
            return;
        }
        //设置话题内容
        mTvTitle.setText(questionInfo.getTitle());
        // Each count is passed as a format argument, so a click count of 25 is formatted into
        // R.string.topic_look and the surrounding wording lives in the resource.
        mTvClickCount.setText(getContext().getString(R.string.topic_look, questionInfo.getClickCount()));
        mTvAttentionCount.setText(getContext().getString(R.string.topic_attention, questionInfo.getAttentionCount()));
        mTvAnswerCount.setText(getContext().getString(R.string.topic_ask_answer, questionInfo.getAnswerCount()));
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
