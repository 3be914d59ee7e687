/*
 * Binds one answer row by handing its TopicAnswerInfo to the embedded TopicAnswerView, which fills
 * text and images, and toggles the iv_excellent image.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class TopicAnswerItemView extends CustomRecyclerItemView {
    private ImageView mIvExcellent;
    private TopicAnswerView mLlAnswer;

    public TopicAnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvExcellent = findViewById(R.id.iv_excellent);
        mLlAnswer = findViewById(R.id.ll_answer);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        TopicAnswerInfo answerInfo = (TopicAnswerInfo)info.getObject();
        mLlAnswer.initData(answerInfo);

        // Both branches set visibility because the row may be bound again with another answer, so
        // a badge from a previous bind must be cleared.
        if (answerInfo.isExcellect()) {
            mIvExcellent.setVisibility(VISIBLE);
        } else {
            mIvExcellent.setVisibility(GONE);
        }
    }
}
