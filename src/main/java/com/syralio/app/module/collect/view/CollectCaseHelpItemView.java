/*
 * Recycler row for a collected case-help question. initView finds the label, time, question and
 * department views once, and onBindViewHolder fills them from the CaseHelpBean wrapped in each
 * RecyclerInfo.
 */
package com.syralio.app.module.collect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.view.CaseHelpQuestionView;

public class CollectCaseHelpItemView extends CustomRecyclerItemView {

    private TextView mTvLabel;
    private TextView mTvLabelTime;
    private CaseHelpQuestionView mViewQuestion;
    private TextView mTvDepartment;

    public CollectCaseHelpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvLabel = findViewById(R.id.tv_label);
        mTvLabelTime = findViewById(R.id.tv_label_time);
        mViewQuestion = findViewById(R.id.view_question);
        mTvDepartment = findViewById(R.id.tv_department);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The item must be a RecyclerInfo holding a CaseHelpBean; other contents fail with
        // ClassCastException on these casts.
        final RecyclerInfo recyclerInfo = (RecyclerInfo) item;
        final CaseHelpBean caseHelpBean = (CaseHelpBean) recyclerInfo.getObject();
        // The label is the same fixed string for every row; only the time, question and department
        // change with the bean.
        mTvLabel.setText(R.string.case_help_mutual);
        mTvLabelTime.setText(DateHelper.listDateFormat(caseHelpBean.getGmtCreate()));
        // Title, short content and photos go to the question view together in one init call.
        mViewQuestion.init(caseHelpBean.getTitle(), caseHelpBean.getContentSimple(), caseHelpBean.getPhotos());
        mTvDepartment.setText(caseHelpBean.getOperDeptName());
    }
}
