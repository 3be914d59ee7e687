/*
 * Shows one user's answers as a paged list with pull-to-refresh and load-more, using the user id
 * from its "id" argument. initData registers for events and builds a MyAnswersPresenter, which
 * hands itself back through setPresenter; later requests go through mPresenter. mCurrentPage
 * tracks the last requested page and is rolled back when a load-more fails. Event handlers keep
 * rows in sync when an answer changes or is removed.
 */
package com.syralio.app.topic.module.myaskanswer.answers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicAnswerRemoveSuccessEvent;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;

import java.util.List;

public class MyAnswersFragment extends BaseFragment implements MyAnswersContract.IView {

    private CustomRecyclerView mRecyclerViewMyAnswers;
    private ViewContainer mViewContainer;
    private PtrClassicFrameLayout mPcfPullLayout;

    private MyAnswersContract.IPresenter mPresenter;

    /**
     * Pages start at 1, and 1 also marks the first page for the empty-view check in
     * showMyAnswerList.
     */
    private int mCurrentPage = 1;
    private TextView mTvEmptyPrompt;

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_answers;
    }

    @Override
    public void initView() {
        mRecyclerViewMyAnswers = (CustomRecyclerView) mView.findViewById(R.id.recycler_view_my_answers);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.topic_empty_view);
        ImageView ivEmptyImg = (ImageView) emptyView.findViewById(R.id.iv_empty_img);
        ivEmptyImg.setImageResource(R.drawable.topic_icon_answer_empty);
        mTvEmptyPrompt = (TextView) emptyView.findViewById(R.id.tv_empty_prompt);
        mTvEmptyPrompt.setText(R.string.topic_my_answers_empty);
        mRecyclerViewMyAnswers.initListLayout(1, true);
    }

    @Override
    public void initData() {
        // Paired with the unregister call in onDestroy; the onEventMainThread methods below
        // receive the posted events.
        EventBusManager.register(this);
        // The presenter's constructor calls setPresenter, so mPresenter is filled from here on;
        // the first page is requested directly on the new instance.
        new MyAnswersPresenter(getActivity(), this).queryMyAnswers(mCurrentPage,getUserId());
    }

    @Override
    public void initViewClickListener() {
        mPcfPullLayout.init(mRecyclerViewMyAnswers, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops all rows and restarts at page 1, so the reply builds a fresh list
                // instead of being appended.
                mRecyclerViewMyAnswers.clearItemViews();
                mCurrentPage = 1;
                mPresenter.queryMyAnswers(mCurrentPage,getUserId());
            }
        }, false);
        mRecyclerViewMyAnswers.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int i) {
                // Position i indexes the adapter list directly, and the row object is cast to
                // TopicAnswerInfo because the rows added here come from answer lists.
                RecyclerInfo recyclerInfo = mRecyclerViewMyAnswers.getAdapterList().get(i);
                if (recyclerInfo != null) {
                    TopicAnswerInfo answerInfo = (TopicAnswerInfo) recyclerInfo.getObject();
                    TopicAnswerDetailActivity.show(mContext, answerInfo.getId());
                }
            }
        });
        mRecyclerViewMyAnswers.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Pre-increment requests the next page: after page 2 this asks for page 3, and
                // showFail undoes the step if the request fails.
                mPresenter.queryMyAnswers(++mCurrentPage,getUserId());
            }
        });
    }

    @Override
    public void showMyAnswerList(List<TopicAnswerInfo> answerInfoList) {
        mPcfPullLayout.refreshComplete();
        // Only an empty first page shows the empty view; an empty later page takes the else branch
        // and appends nothing, so existing rows stay.
        if (mCurrentPage == 1 && ListUtil.isEmpty(answerInfoList)) {
            mViewContainer.showEmpty();
        } else {
            mViewContainer.showContent();
            for (TopicAnswerInfo answerInfo : answerInfoList) {
                answerInfo.setPostion(4);
            }
            mRecyclerViewMyAnswers.addItemViews(R.layout.item_topic_answer_view, answerInfoList, 10);
        }
        mRecyclerViewMyAnswers.notifyDataSetChanged();
    }

    @Override
    public void showFail() {
        mPcfPullLayout.refreshComplete();
        // Page 1 is never rolled below 1. For example, a failed load of page 3 sets mCurrentPage
        // back to 2, so the next load-more retries page 3.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setPresenter(MyAnswersContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    private String getUserId() {
        // Falls back to an empty id when the argument is absent; getArguments itself must be
        // non-null.
        return getArguments().getString("id", "");
    }

    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        // The event is handed the adapter's row list to update, and the redraw follows.
        event.update(mRecyclerViewMyAnswers.getAdapterList());
        mRecyclerViewMyAnswers.notifyDataSetChanged();
    }

    public void onEventMainThread(TopicAnswerRemoveSuccessEvent event) {
        List<RecyclerInfo> adapterList = mRecyclerViewMyAnswers.getAdapterList();
        for (RecyclerInfo recyclerInfo : adapterList) {
            TopicAnswerInfo answerInfo = (TopicAnswerInfo) recyclerInfo.getObject();
            // Only the first row with the removed answer's id is taken out. break leaves the
            // for-each at once, so the iterator does not advance over a list that remove has just
            // changed.
            if (answerInfo.getId() == event.getAnswerId()) {
                adapterList.remove(recyclerInfo);
                mRecyclerViewMyAnswers.notifyDataSetChanged();
                break;
            }
        }
        // Checked after the loop, so removing the last row switches to the empty view.
        if (ListUtil.isEmpty(adapterList)) {
            mViewContainer.showEmpty();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For another user's list, the empty-state text set in initView is replaced with the "its"
        // wording.
        if (!UtilImplSet.getUserUtils().isSelf(getUserId())) {
            mTvEmptyPrompt.setText(R.string.topic_its_answers_empty);
        }
    }
}
