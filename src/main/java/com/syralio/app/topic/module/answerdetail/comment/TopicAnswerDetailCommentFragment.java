/*
 * Specializes the base comment fragment: initPresenter builds the matching presenter from the
 * context, this fragment and mId, and getCommentItemRes supplies the row layout used for each
 * comment.
 */
package com.syralio.app.topic.module.answerdetail.comment;

import com.renvitor.base.module.comment.BaseCommentFragment;
import com.syralio.app.topic.R;

public class TopicAnswerDetailCommentFragment extends BaseCommentFragment {

    @Override
    protected void initPresenter() {
        new TopicAnswerDetailCommentPresenter(getContext(), this, mId);
    }

    @Override
    public int getCommentItemRes() {
        return R.layout.item_topic_answer_detail_comment_view;
    }

}
