/*
 * Renders one question row in topic search results. The title is passed the search text for
 * matching, followed by either the first answer or, when there are no answers, the question's
 * view, follow and answer counts. initView() looks up the child views once, and onBindViewHolder()
 * fills them for each bound item. The match text comes from the SearchMatchPresenter of the parent
 * MVPRecyclerView, when there is one.
 */
package com.syralio.app.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.view.FolderTextView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.topic.view.TopicAnswerView;

public class TopicSearchQuestionItemView extends CustomRecyclerItemView {

    private FolderTextView mTvTitle;
    private TopicAnswerView mTopicAnswerView;
    private LinearLayout mLlQuestionDetail;
    private TextView mTvClickCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;
    private TextView mTvTime;
    private ImageView mIvExcellent;

    public TopicSearchQuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTopicAnswerView = findViewById(R.id.ll_answer);
        mLlQuestionDetail = findViewById(R.id.ll_question_detail);
        mTvClickCount = findViewById(R.id.tv_question_click_count);
        mTvAttentionCount = findViewById(R.id.tv_question_attention_count);
        mTvAnswerCount = findViewById(R.id.tv_question_answer_count);
        mTvTime = findViewById(R.id.tv_question_time);
        // The time is hidden for every row. Its text is still set during binding but never becomes
        // visible.
        mTvTime.setVisibility(GONE);
        mIvExcellent = findViewById(R.id.iv_excellent);
        mTvTitle.setIsSHowFoldText(false);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo wrapping a TopicQuestionDetailInfo, otherwise
        // the casts throw.
        TopicQuestionDetailInfo question = (TopicQuestionDetailInfo) ((RecyclerInfo) object).getObject();
        SpannableString title = new SpannableString(question.getTitle());
        // The match text is handed to matchingString only when the parent is an MVPRecyclerView
        // with a non-null presenter. Any other parent leaves the title without match settings.
        if (getRecyclerView() instanceof MVPRecyclerView) {
            SearchMatchPresenter presenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
            if (presenter != null) {
                mTvTitle.matchingString(presenter.getMatchContent(), SearchMatchUtil.getMatchingColor(getContext()));
            }

        }
        mTvTitle.setText(title);

        if (ListUtil.isEmpty(question.getAnswers())) {
            // Both branches set both visibilities, because recycled rows keep the previous item's
            // state.
            mTopicAnswerView.setVisibility(GONE);
            mLlQuestionDetail.setVisibility(VISIBLE);
            mTvClickCount.setText(getResources().getString(
                    R.string.topic_look, String.valueOf(question.getClickCount())));
            mTvAttentionCount.setText(getResources().getString(
                    R.string.topic_attention, String.valueOf(question.getAttentionCount())));
            mTvAnswerCount.setText(getResources().getString(
                    R.string.topic_ask_answer, String.valueOf(question.getAnswerCount())));
            mTvTime.setText(question.getGmtCreateText());
        } else {
            mLlQuestionDetail.setVisibility(GONE);
            mTopicAnswerView.setVisibility(VISIBLE);
            // Only the first answer of the list is shown.
            TopicAnswerInfo answerInfo = question.getAnswers().get(0);
            answerInfo.setPostion(2);
            mTopicAnswerView.initData(answerInfo);
            // The badge is set explicitly in both directions, so a reused row does not keep a
            // badge from an earlier item.
            if (answerInfo.isExcellect()) {
                mIvExcellent.setVisibility(VISIBLE);
            } else {
                mIvExcellent.setVisibility(GONE);
            }
            // The content is read after initData() has filled it, then set again after
            // matchingString, the same pattern the title uses.
            SpannableString contentString = new SpannableString(mTopicAnswerView.getContentView().getText());
            if (getRecyclerView() instanceof MVPRecyclerView) {
                SearchMatchPresenter presenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
                if (presenter != null) {
                    mTopicAnswerView.getContentView().matchingString(presenter.getMatchContent(), SearchMatchUtil.getMatchingColor(getContext()));
                }
            }
            mTopicAnswerView.getContentView().setText(contentString);
        }
    }
}
