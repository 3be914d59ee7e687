/*
 * Renders the footer of one published answer: the parent question's title, a like/comment count
 * line and a formatted creation time, all taken from an AnswerPublishDO. The constructor inflates
 * the layout and looks up the three text views once. initData then fills them and stores the bean,
 * which the title's click handler reads later. The bean's table type picks both the wording of the
 * count line and the question-detail screen a title tap opens.
 */
package com.syralio.app.module.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.StringUtil;
import com.syralio.app.R;
import com.syralio.app.module.my.bean.AnswerPublishDO;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

public class AnswerBottomView extends LinearLayout {

    private TextView mTvQuestionTitle;
    private TextView mTvCount;
    private TextView mTvTime;
    private AnswerPublishDO mAnswerBean;

    public AnswerBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        inflate(context, R.layout.view_my_answer_bottom, this);
        initView();
    }

    private void initView() {
        mTvQuestionTitle = findViewById(R.id.tv_question_title);
        mTvCount = findViewById(R.id.tv_count);
        mTvTime = findViewById(R.id.tv_time);
    }


    /**
     * A null bean is ignored, so the views keep what the previous bind set. The bean is stored
     * before the listener is attached because the listener reads the field at click time, not at
     * bind time.
     */
    public void initData(AnswerPublishDO answerBean) {
        if (answerBean == null) {
            return;
        }
        mAnswerBean = answerBean;
        mTvQuestionTitle.setText(mAnswerBean.getQuestionTitle());
        setClickListener();
        mTvTime.setText(DateHelper.listDateFormat(mAnswerBean.getGmtCreate()));
        setCount();
    }


    private void setClickListener() {
        mTvQuestionTitle.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Type 2 routes by question id through the shared router helper, type 1 starts the
                // topic question detail activity directly, and any other type ignores the tap.
                if (mAnswerBean.getTableType() == 2) {
                    ARouterIntentUtils.showCaseHelpQuestionDetail(mAnswerBean.getQuestionId());
                } else if (mAnswerBean.getTableType() == 1) {
                    TopicQuestionDetailActivity.show(getContext(), mAnswerBean.getQuestionId());
                }
            }
        });
    }

    /**
     * Both counts pass through the same count formatter and only the suffix words differ by type.
     * Other types get an empty string, so a reused view shows no earlier counts.
     */
    private void setCount() {
        String likeCount = StringUtil.getCountCharacter(mAnswerBean.getLikeCount());
        String commentCount = StringUtil.getCountCharacter(mAnswerBean.getCommentCount());
        if (mAnswerBean.getTableType() == 2) {//会诊
            mTvCount.setText(likeCount + "赞同 " + commentCount + "追问追答");
        } else if (mAnswerBean.getTableType() == 1) {//话题
            mTvCount.setText(likeCount + "赞同 " + commentCount + "评论");
        } else {
            mTvCount.setText("");
        }
    }

}
