/*
 * A row in the newest-question list, showing the title and the view, follow and answer counts
 * abbreviated through StringUtil.getCountCharacter. A question whose getPostion() equals 2 also
 * gets a section label with its creation text, and its divider is hidden. Every other question
 * keeps the divider and no label. A null question returns early, leaving the row's old content.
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

public class ItemNewestIssueView extends CustomRecyclerItemView {

    private TextView mTvLabel;
    private TextView mTvLabelTime;
    private TextView mTvContent;
    private TextView mTvLookCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;
    private TextView mTvTime;
    private View mViewLine;
    private Context  mContext;

    public ItemNewestIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {

        mTvLabel = (TextView)findViewById(R.id.tv_label);
        mTvLabelTime = (TextView)findViewById(R.id.tv_label_time);
        mTvContent = (TextView)findViewById(R.id.tv_newest_issue_content);
        mTvLookCount = (TextView)findViewById(R.id.tv_include_look_count);
        mTvAttentionCount = (TextView)findViewById(R.id.tv_include_attention_count);
        mTvAnswerCount = (TextView)findViewById(R.id.tv_include_answer_count);
        mTvTime = (TextView)findViewById(R.id.tv_include_time);
        mViewLine = findViewById(R.id.item_newest_issue_line);
        mTvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(Object item) {

        RecyclerInfo<QuestionInfo> recyclerInfo = (RecyclerInfo<QuestionInfo>) item;

        QuestionInfo questionInfo = recyclerInfo.getObject();

        if(questionInfo == null){
            return;
        }

        mTvContent.setText(questionInfo.getTitle());
        mTvLookCount.setText(getResources().getString(R.string.topic_look, StringUtil.getCountCharacter(questionInfo.getClickCount())));
        mTvAttentionCount.setText(getResources().getString(R.string.topic_attention, StringUtil.getCountCharacter(questionInfo.getAttentionCount())));
        mTvAnswerCount.setText(getResources().getString(R.string.topic_ask_answer, StringUtil.getCountCharacter(questionInfo.getAnswerCount())));

        // Only the exact value 2 takes this branch; 0, 1 or 3 all fall to the else branch.
        if (questionInfo.getPostion() == 2) {
            mViewLine.setVisibility(View.INVISIBLE);
            mTvLabel.setVisibility(View.VISIBLE);
            mTvLabelTime.setVisibility(View.VISIBLE);
            mTvLabelTime.setText(questionInfo.getGmtCreateText());
        }else {
            // Each branch sets all three views, so a reused row never keeps the label or divider
            // state of the item it showed before.
            mViewLine.setVisibility(View.VISIBLE);
            mTvLabel.setVisibility(View.GONE);
            mTvLabelTime.setVisibility(View.GONE);
        }
        // The time field is shown at setup but hidden on every bind that has a question.
        mTvTime.setVisibility(View.GONE);

    }
}
