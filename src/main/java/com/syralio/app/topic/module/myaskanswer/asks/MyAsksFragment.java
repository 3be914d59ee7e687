/*
 * Shows one user's questions as a paged list with pull-to-refresh and load-more, for the user id
 * in its "id" argument. Tapping a row opens the question detail or the ask screen, depending on
 * its auth status. A long press on a status "2" row offers deletion. initData registers for events
 * and builds a MyAsksPresenter, which sets mPresenter through setPresenter. A successful delete
 * reloads the list from page 1. The empty view shows an ask button only when the list belongs to
 * the signed-in user.
 */
package com.syralio.app.topic.module.myaskanswer.asks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import java.util.List;

public class MyAsksFragment extends BaseFragment implements MyAsksContract.IView {

    private CustomRecyclerView mRecyclerViewMyAsks;
    private ViewContainer mViewContainer;
    private PtrClassicFrameLayout mPcfPullLayout;

    private MyAsksContract.IPresenter mPresenter;

    /**
     * Last requested page, starting at 1; showFailure rolls it back after a failed load-more.
     */
    private int mCurrentPage = 1;
    private TextView mTvNoAskPrompt;
    private TextView mTvInstantAsk;

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_asks;
    }

    @Override
    public void initView() {
        mRecyclerViewMyAsks = (CustomRecyclerView) mView.findViewById(R.id.recycler_view_my_asks);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        // The empty layout holds both the prompt text and the ask button, and onActivityCreated
        // adjusts both for the viewed user.
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.item_topic_my_asks_empty_view);
        mTvInstantAsk = (TextView) emptyView.findViewById(R.id.tv_instant_ask);
        mTvNoAskPrompt = (TextView) emptyView.findViewById(R.id.tv_no_ask_prompt);
        mTvInstantAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is reported to VdsAgent before the ask screen opens.
                VdsAgent.onClick(this, v);
                TopicAskActivity.show(getContext());
            }
        });
    }

    @Override
    public void initData() {
        EventBusManager.register(this);
        // The presenter's constructor calls setPresenter, so mPresenter is filled from here on;
        // the first page is requested directly on the new instance.
        new MyAsksPresenter(getActivity(), this).queryMyQuestions(mCurrentPage,getUserId());
    }

    @Override
    public void initViewClickListener() {
        mPcfPullLayout.init(mRecyclerViewMyAsks, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the reset to page 1 makes the reply build a fresh list instead
                // of appending to the old one.
                mRecyclerViewMyAsks.clearItemViews();
                mCurrentPage = 1;
                mPresenter.queryMyQuestions(mCurrentPage,getUserId());
            }
        }, false);
        mRecyclerViewMyAsks.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int i) {
                RecyclerInfo recyclerInfo = mRecyclerViewMyAsks.getAdapterList().get(i);
                if (recyclerInfo != null) {
                    QuestionInfo questionInfo = (QuestionInfo) recyclerInfo.getObject();
                    // Appending "" turns the status into a string, so the checks below compare its
                    // text. "1" opens the detail, "2" reopens the ask screen with the id as a
                    // string, and any other value does nothing.
                    String authStatus = questionInfo.getAuthStatus() + "";
                    if ("1".equals(authStatus)) {
                        TopicQuestionDetailActivity.show(getActivity(), questionInfo.getId());
                    } else if ("2".equals(authStatus)) {
                        TopicAskActivity.show(getActivity(), questionInfo.getId() + "");
                    } else if ("0".equals(authStatus)) {
                        // 不处理
                        return;
                    }

                }
            }
        });
        mRecyclerViewMyAsks.setOnLongItemClickListener(new CustomRecyclerAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                // A long press reads the same row by position, and rows with any status other than
                // "2" ignore the gesture.
                RecyclerInfo recyclerInfo = mRecyclerViewMyAsks.getAdapterList().get(position);
                if (recyclerInfo != null) {
                    final QuestionInfo questionInfo = (QuestionInfo) recyclerInfo.getObject();
                    String authStatus = questionInfo.getAuthStatus() + "";
                    // 只有待编辑的可以删除
                    if ("2".equals(authStatus)) {
                        showAlert(questionInfo);
                    }
                }
            }
        });
        mRecyclerViewMyAsks.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Asks for the next page, such as page 2 after the first load; if the request
                // fails, showFailure brings mCurrentPage back.
                mPresenter.queryMyQuestions(++mCurrentPage,getUserId());
            }
        });
    }

    /**
     * Builds a confirm dialog. The negative button only reports the click, and the positive one
     * asks the presenter to delete this question by its id as a string.
     */
    private void showAlert(final QuestionInfo questionInfo) {
        AlertDialog alertDialog = null;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.topic_delete_question_alert)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mPresenter.deleteQuestion(questionInfo.getId() + "");
                    }
                });
        // The builder's show creates and displays the dialog, and the result is passed together
        // with the builder to VdsAgent.
        alertDialog = alertDialogBuilder.show();
        VdsAgent.showAlertDialogBuilder(alertDialogBuilder,alertDialog);

    }

    @Override
    public void showMyQuestionList(List<QuestionInfo> questionInfoList) {
        mPcfPullLayout.refreshComplete();
        // Only an empty first page switches to the empty view; an empty later page appends
        // nothing.
        if (mCurrentPage == 1 && ListUtil.isEmpty(questionInfoList)) {
            mViewContainer.showEmpty();
        } else {
            mViewContainer.showContent();
            mRecyclerViewMyAsks.addItemViews(R.layout.item_my_asks, questionInfoList, 10);
        }
        mRecyclerViewMyAsks.notifyDataSetChanged();
    }

    @Override
    public void deleteQuestionSuccess() {
        // After a delete, the whole list is reloaded from page 1 rather than one row being removed
        // locally.
        mRecyclerViewMyAsks.clearItemViews();
        mCurrentPage = 1;
        mPresenter.queryMyQuestions(mCurrentPage,getUserId());
    }

    @Override
    public void showFailure() {
        mPcfPullLayout.refreshComplete();
        // Never drops below 1. For example, a failed page 3 returns mCurrentPage to 2, so the next
        // load-more retries page 3.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initData.
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setPresenter(MyAsksContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    private String getUserId() {
        // Defaults to an empty id when the argument is missing; getArguments must be non-null.
        return getArguments().getString("id", "");
    }

    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event receives the adapter's row list to update, and the list is then redrawn.
        event.update(mRecyclerViewMyAsks.getAdapterList());
        mRecyclerViewMyAsks.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For another user's list, the prompt uses the "its" text and the ask button is hidden;
        // otherwise the own-list prompt is set.
        if (!UtilImplSet.getUserUtils().isSelf(getUserId())) {
            mTvNoAskPrompt.setText(getString(R.string.topic_its_asks_empty));
            mTvInstantAsk.setVisibility(View.GONE);
        }else{
            mTvNoAskPrompt.setText(getString(R.string.topic_my_asks_empty));
        }
    }
}
