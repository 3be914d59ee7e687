/*
 * Recycler row for a case-help search result. It fills the question view with title, summary and
 * photos, then replaces the title text with a copy in which search matches are marked, and shows
 * the answer count, department and formatted creation time. The marking presenter is reached
 * through the host recycler view, so marking happens only when that view is an MVPRecyclerView
 * holding a presenter.
 */
package com.syralio.app.module.search.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.view.CaseHelpQuestionView;

public class SearchCaseHelpItemView extends CustomRecyclerItemView {

    private CaseHelpQuestionView mViewQuestion;
    private TextView mTvAnswerCount;
    private TextView mTvDepartment;
    private TextView mTvTime;

    public SearchCaseHelpItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mViewQuestion = (CaseHelpQuestionView) findViewById(R.id.view_question);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_answer_count);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The RecyclerInfo must wrap a CaseHelpBean, because the cast is unchecked.
        CaseHelpBean caseHelpBean = (CaseHelpBean) ((RecyclerInfo)object).getObject();
        mViewQuestion.init(caseHelpBean.getTitle(), caseHelpBean.getContentSimple(), caseHelpBean.getPhotos());

        // The title is wrapped in a new SpannableString so that spans can be added without
        // touching the bean's string.
        Spannable spannable = new SpannableString(caseHelpBean.getTitle());
        // 标记搜索匹配字符串
        if ((getRecyclerView() instanceof MVPRecyclerView) && ((MVPRecyclerView) getRecyclerView())
                .getPresenter() != null) {
            // The presenter is assumed to be a SearchMatchPresenter, so an MVPRecyclerView with a
            // different presenter type throws ClassCastException here.
            SearchMatchPresenter searchPresenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView())
                    .getPresenter();
            spannable = searchPresenter.matchingString(spannable);
        }

        // Runs after mViewQuestion.init, so the marked spannable is the last text applied to the
        // title view.
        mViewQuestion.getTitleView().setText(spannable);


        // The count is turned into a string and placed into the case_help_format_answer_count
        // format resource.
        mTvAnswerCount.setText(getContext().getString(R.string.case_help_format_answer_count,
                String.valueOf(caseHelpBean.getAnswerCount())));
        mTvDepartment.setText(caseHelpBean.getOperDeptName());
        mTvTime.setText(DateHelper.listDateFormat(caseHelpBean.getGmtCreate()));
    }
}
