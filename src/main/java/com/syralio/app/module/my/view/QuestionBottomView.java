/*
 * Renders the footer of a published question: a review-status message or a counts line, a
 * department name and a formatted creation time. initData stores the QuestionPublishDO and then
 * runs the setters. Each setter hides its views first and shows them only when the bean's fields
 * call for it, so a reused view never keeps a previous item's state. Type 1 reads getAuthStatus
 * and type 2 reads getCheckStatus; both use codes 0, 1 and 2 the same way but differ in the
 * rejection text and in which counts appear.
 */
package com.syralio.app.module.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.StringUtil;
import com.syralio.app.R;
import com.syralio.app.module.my.bean.QuestionPublishDO;

public class QuestionBottomView extends LinearLayout {

    private Context mContext;
    private TextView mTvCheckStatus;
    private TextView mTvCount;
    private TextView mTvDepartment;
    private TextView mTvTime;
    private QuestionPublishDO mQuestionInfo;

    public QuestionBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.view_question_bottom, this);
        initView();
    }

    private void initView() {
        mTvCheckStatus = findViewById(R.id.tv_check_status);
        mTvCount = findViewById(R.id.tv_count);
        mTvDepartment = findViewById(R.id.tv_department);
        mTvTime = findViewById(R.id.tv_time);
    }

    /**
     * A null question leaves every view as the previous bind set it.
     */
    public void initData(QuestionPublishDO questionInfo) {
        if (questionInfo == null) {
            return;
        }

        mQuestionInfo = questionInfo;

        setCheckStatus();
        setDepartment();
        mTvTime.setText(DateHelper.listDateFormat(mQuestionInfo.getGmtCreate()));
    }

    private void setDepartment() {
        // Only type 2 shows the department; hiding it first clears it for type 1 rows.
        mTvDepartment.setVisibility(GONE);
        if (mQuestionInfo.getTableType() == 2) {
            mTvDepartment.setText(mQuestionInfo.getOperDeptName());
            mTvDepartment.setVisibility(VISIBLE);
        }
    }

    /**
     * Status text and counts never show together. Both start hidden, status 1 shows only the
     * counts, and statuses 0 and 2 show only a status line. Any other value, or a type other than
     * 1 or 2, leaves both hidden.
     */
    private void setCheckStatus() {
        mTvCheckStatus.setVisibility(GONE);
        mTvCount.setVisibility(GONE);
        if (mQuestionInfo.getTableType() == 1) {
            int authStatus = mQuestionInfo.getAuthStatus();
            if (authStatus == 0) {//审核中
                mTvCheckStatus.setText("审核中...");
                mTvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_253_133_5));
                mTvCheckStatus.setVisibility(VISIBLE);
            } else if (authStatus == 1) {//审核成功
                setCount();
            } else if (authStatus == 2) {//审核失败
                // For type 1 a rejection shows this fixed message in the rejection colour, with no
                // reason from the bean.
                String authContent = "审核失败：问题不符合规范，没有通过审核，请重新编辑";
                mTvCheckStatus.setText(authContent);
                mTvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_255_88_90));
                mTvCheckStatus.setVisibility(VISIBLE);
            }
        } else if (mQuestionInfo.getTableType() == 2) {
            int checkStatus = mQuestionInfo.getCheckStatus();
            if (checkStatus == 1) {//审核成功
                setCount();
            } else if (checkStatus == 2) {//审核失败
                // For type 2 the reason comes from the bean and is appended to a fixed prefix; a
                // reason of "blurry image" yields the prefix followed directly by "blurry image".
                String authContent = "审核失败：" + mQuestionInfo.getAuthContent();
                mTvCheckStatus.setText(authContent);
                mTvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_255_88_90));
                mTvCheckStatus.setVisibility(VISIBLE);
            } else if (checkStatus == 0) {//审核中
                mTvCheckStatus.setText("审核中...");
                mTvCheckStatus.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_253_133_5));
                mTvCheckStatus.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reached only for status 1. Each label is formatted from a string resource with a formatted
     * count as its argument. Type 1 shows the click, answer and attention labels separated by
     * spaces; type 2 drops the click label.
     */
    private void setCount() {
        mTvCount.setVisibility(VISIBLE);
        String look = mContext.getString(R.string.topic_look, StringUtil.getCountCharacter(mQuestionInfo.getClickCount()));
        String answer = mContext.getString(R.string.topic_answer, StringUtil.getCountCharacter(mQuestionInfo.getAnswerCount()));
        String collect = mContext.getString(R.string.topic_ask_collect, StringUtil.getCountCharacter(mQuestionInfo.getAttentionCount()));
        if (mQuestionInfo.getTableType() == 1) {//话题
            mTvCount.setText(look + " " + answer + " " + collect);
        } else if (mQuestionInfo.getTableType() == 2) {//会诊
            mTvCount.setText(answer + " " + collect);
        }
    }
}
