/*
 * Shows one recommended answer in a recycler list by passing the answer to a TopicAnswerView and
 * marking excellent answers with a badge.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class TopicRecommendAnswerItemView extends CustomRecyclerItemView{

    private ImageView mIvExcellent;

    private TopicAnswerView mLlAnswer;

    public TopicRecommendAnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvExcellent = (ImageView) findViewById(R.id.iv_excellent);
        mLlAnswer = (TopicAnswerView) findViewById(R.id.ll_answer);
    }

    @Override
    public void onBindViewHolder(Object info) {
        // The bound item must be a RecyclerInfo wrapping a TopicAnswerInfo, otherwise the casts
        // throw ClassCastException.
        TopicAnswerInfo answerInfo = (TopicAnswerInfo) ((RecyclerInfo) info).getObject();
        mLlAnswer.initData(answerInfo);
        // Both branches set visibility, so a recycled view does not keep the badge from a previous
        // answer.
        if (answerInfo.isExcellect()) {
            mIvExcellent.setVisibility(View.VISIBLE);
        } else {
            mIvExcellent.setVisibility(View.GONE);
        }
    }
}
