/*
 * Renders the header of a published question: a type label, the title, and a share icon whose
 * visibility depends on the hosting screen. initData stores the QuestionPublishDO, sets the label
 * and the icon, then the title.
 */
package com.syralio.app.module.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.module.my.MyReleaseActivity;
import com.syralio.app.module.my.bean.QuestionPublishDO;
import com.syralio.app.module.my.quesiton.OnClickDownArrowListener;

public class QuestionTopView extends LinearLayout {

    private Context mContext;
    private TextView mTvTypeName;
    private ImageView mIvShareIcon;
    private TextView mTvTitle;
    private QuestionPublishDO mQuestionInfo;

    public QuestionTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.view_question_top, this);
        initView();
    }

    private void initView() {
        mTvTypeName = findViewById(R.id.tv_type_name);
        mIvShareIcon = findViewById(R.id.iv_share_icon);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void initData(QuestionPublishDO questionInfo) {
        if (questionInfo == null) {
            return;
        }

        mQuestionInfo = questionInfo;

        setTypeName();
        setClickDownArrowListener();
        mTvTitle.setText(mQuestionInfo.getTitle());
    }

    /**
     * The icon is shown only when the view's context is a MyReleaseActivity and hidden otherwise.
     * The listener is attached in both cases with the current context and question, replacing any
     * listener from an earlier bind.
     */
    private void setClickDownArrowListener(){
        if (mContext instanceof MyReleaseActivity) {//自己
            mIvShareIcon.setVisibility(VISIBLE);
        }else {//他人
            mIvShareIcon.setVisibility(GONE);
        }
        mIvShareIcon.setOnClickListener( new OnClickDownArrowListener(mContext,mQuestionInfo));
    }

    /**
     * Types other than 1 or 2 leave the label unchanged, so a recycled view can keep an earlier
     * item's text.
     */
    private void setTypeName() {
        if (mQuestionInfo.getTableType() == 1) {
            mTvTypeName.setText(R.string.app_topic_discuss);
        } else if (mQuestionInfo.getTableType() == 2) {
            mTvTypeName.setText(R.string.app_case_help);
        }
    }
}
