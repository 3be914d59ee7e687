/*
 * Shows one case-help entry with its source department, question summary, optional adopted answer
 * and a bottom divider. It works both as a normal recycler item and as a Tangram cell. The Tangram
 * hooks make the cell the click listener and turn the cell's data into a CaseHelpBean wrapped in
 * RecyclerInfo, so both paths share onBindViewHolder.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * 病例item-主
 */
public class ItemCaseHelpMainView extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle {

    private TextView mTvSource;
    private CaseHelpQuestionMainView mViewQuestion;
    private CaseHelpAnswerMainView mViewAnswer;
    private View mViewLine;

    public ItemCaseHelpMainView(Context context) {
        super(context);
        // When the view is created from code, it inflates its own layout into itself and then
        // calls onFinishInflate by hand. The framework does not make that call for a parent that
        // children are inflated into, and without it the child fields would stay null.
        inflate(context, R.layout.case_help_item_main_view, this);
        onFinishInflate();
    }

    public ItemCaseHelpMainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child lookups live here rather than in the empty initView, so both the XML constructor
     * and the code constructor reach them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mViewQuestion = (CaseHelpQuestionMainView) findViewById(R.id.view_question);
        mViewAnswer = (CaseHelpAnswerMainView) findViewById(R.id.view_answer);
        mViewLine = findViewById(R.id.view_line);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {
        CaseHelpBean caseHelpBean = (CaseHelpBean) ((RecyclerInfo) data).getObject();

        if (caseHelpBean == null) {
            return;
        }

        //来源科室
        mTvSource.setText(getContext().getString(R.string.case_help_format_question_source,
            caseHelpBean.getOperDeptName()));


        mViewQuestion.init(caseHelpBean);

        // The last entry has no divider below it.
        if (caseHelpBean.isLast()) {
            mViewLine.setVisibility(GONE);
        } else {
            mViewLine.setVisibility(VISIBLE);
        }

        // Without an adopted answer, the answer view is hidden and the method returns.
        if (caseHelpBean.getAdoptAnswer() == null) {
            mViewAnswer.setVisibility(GONE);
            return;
        }

        //有采纳的回答就展示
        mViewAnswer.setVisibility(VISIBLE);
        mViewAnswer.init(caseHelpBean.getAdoptAnswer());

    }


    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        // Turning the Tangram cell into a CaseHelpBean and wrapping it lets the normal binding run
        // unchanged, including its null check.
        recyclerInfo.setObject((CaseHelpBean) ExtendRecyclerUtil.parseItemObject(cell, CaseHelpBean.class));
        onBindViewHolder(recyclerInfo);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
