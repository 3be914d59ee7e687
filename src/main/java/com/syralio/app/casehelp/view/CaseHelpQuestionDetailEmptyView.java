/*
 * Placeholder shown when a question has no answers yet; it inflates its layout, finds the
 * animation and prompt views, and initData fills the prompt with the question's click count.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

/**
 * 没人回答时的空视图
 *
 */
public class CaseHelpQuestionDetailEmptyView extends LinearLayout {

    private LottieAnimationView mLottieAnimView;
    //有多少人正在看
    private TextView mTvLookCount;
    
    public CaseHelpQuestionDetailEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.case_help_question_detail_empty_view, this);
        initView();
    }

    public void initView(){
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        mTvLookCount = (TextView) findViewById(R.id.tv_look_prompt);
    }

    public void initData(CaseHelpBean data){
        if (null == data) return;

        // The click count is formatted into the prompt resource; a null bean keeps the previous
        // text.
        mTvLookCount.setText(getResources().getString(R.string.case_help_question_detail_empty_prompt, data.getClickCount()));
    }
}
