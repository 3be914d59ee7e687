/*
 * Lists the questions a user has published, page by page, with pull-to-refresh and load-more. When
 * the first page is empty, it switches to an empty layout with shortcuts for posting a case-help
 * or topic question. initData creates the presenter, which hands itself back through setPresenter
 * so the refresh and load-more listeners can reuse it. mCurrentPage is shared state: each request
 * path sets it before the call, and the callbacks read it to decide whether to clear, append or
 * roll back. Bus events keep the list in step with deletions, new posts and question edits made
 * elsewhere.
 */
package com.syralio.app.module.my.quesiton;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.casehelp.event.CaseHelpReleaseSuccess;
import com.syralio.app.casehelp.event.MyReleaseQuestionDeleteEvent;
import com.syralio.app.module.my.MyReleaseActivity;
import com.syralio.app.module.my.bean.QuestionPublishDO;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.event.TopicReleaseSuccess;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;
import com.syralio.app.util.UserUtils;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

public class MyReleaseQuestionFragment extends BaseFragment implements  MyQuestionContract.IView{


    private RelativeLayout mLlRootView;
    private CustomRecyclerView mRecyclerViewMyAsks;
    private LinearLayout mLlBottomRelease;
    private RelativeLayout mLlToReleaseCaseHelp;
    private RelativeLayout mLlToReleaseTopic;

    private PtrClassicFrameLayout mPcfPullLayout;
    private MyQuestionContract.IPresenter mPresenter;
    /**
     * Holds the page number of the last request, starting at 1. Refresh and deletion reset it to
     * 1, load-more advances it, and a failed load-more takes it back.
     */
    private int mCurrentPage = 1;
    private boolean isFirst = true;


    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return createDefaultBuilder(mLlRootView)
                .setDefaultEmptyImage(R.drawable.empty_state_question)
                .setDefaultEmptyText(R.string.empty_content_question);
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();
        // The empty view offers the same two shortcuts as the bottom bar: the blue button opens
        // case-help editing and the green one opens topic asking.
        showEmptyView(R.id.tv_status_empty_desc, R.string.empty_desc_question);
        showEmptyView(R.id.button_blue, R.string.empty_button_blue_question)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ARouterIntentUtils.showCaseHelpEdit();
                    }
                });
        showEmptyView(R.id.button_green, R.string.empty_button_green_question)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        TopicAskActivity.show(mContext);
                    }
                });
    }


    @Override
    public void initView() {
        mLlRootView = (RelativeLayout) mView.findViewById(R.id.root_view);
        mRecyclerViewMyAsks = (CustomRecyclerView) mView.findViewById(R.id.recycler_view_my_asks);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);


        mLlBottomRelease = (LinearLayout) mView.findViewById(R.id.ll_bottom_release);
        mLlToReleaseCaseHelp = (RelativeLayout) mView.findViewById(R.id.ll_to_release_case_help);
        mLlToReleaseCaseHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showCaseHelpEdit();
            }
        });

        mLlToReleaseTopic = (RelativeLayout) mView.findViewById(R.id.ll_to_release_topic);
        mLlToReleaseTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                TopicAskActivity.show(mContext);

            }
        });

        // The bottom posting bar shows only when the id argument belongs to the signed-in user and
        // the host is MyReleaseActivity. Every other case hides it.
        if (UtilImplSet.getUserUtils().isSelf(getArguments().getString("id", ""))
                && getActivity() instanceof MyReleaseActivity) {

            mLlBottomRelease.setVisibility(View.VISIBLE);
        } else {

            mLlBottomRelease.setVisibility(View.GONE);
        }

        mPcfPullLayout.requestDisallowInterceptTouch(true);
    }

    @Override
    public void initData() {
        EventBusManager.register(this);

        // Building the presenter fills mPresenter through setPresenter, and the pull and load-more
        // listeners rely on that field.
        new MyQuestionPresenter(getActivity(), this).queryMyQuestions(mCurrentPage, getUserId());
    }

    @Override
    public void initViewClickListener() {

        mPcfPullLayout.init(mRecyclerViewMyAsks, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and resets to page one before asking again, so the reply is
                // handled as a fresh first page.
                mRecyclerViewMyAsks.clearItemViews();
                mCurrentPage = 1;
                mPresenter.queryMyQuestions(mCurrentPage, getUserId());
            }
        }, false);

        mRecyclerViewMyAsks.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Uses pre-increment: after page 2 has loaded, this asks for page 3 and leaves
                // mCurrentPage at 3 unless showFailure undoes it.
                mPresenter.queryMyQuestions(++mCurrentPage, getUserId());
            }
        });
    }


    @Override
    public void showMyQuestionList(List<QuestionPublishDO> questionPublishDOS) {
        mPcfPullLayout.refreshComplete();

        // Page one replaces whatever rows exist; later pages append.
        if (mCurrentPage == 1) {
            mRecyclerViewMyAsks.clearItemViews();
        }
        // Only an empty first page switches to the empty layout. An empty later page takes the
        // else branch and passes the empty list to addItemViews.
        if (mCurrentPage == 1 && ListUtil.isEmpty(questionPublishDOS)){
            //空白页面
            showEmptyLayout();
        } else {
            showSuccessLayout();
            // The 10 here equals the limit the presenter sends with each request.
            mRecyclerViewMyAsks.addItemViews(R.layout.item_my_release_question_view,questionPublishDOS, 10);
        }

        mRecyclerViewMyAsks.notifyDataSetChanged();
    }

    @Override
    public void showFailure() {
        mPcfPullLayout.refreshComplete();
        // A failed load-more undoes its pre-increment and leaves a click-to-load footer. For
        // example, if page 3 fails, mCurrentPage goes back to 2 and the next load asks for 3
        // again. A failed first page only ends the refresh.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mRecyclerViewMyAsks.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
        }
    }

    @Override
    public void deleteQuestionSuccess() {
        // Reloads from page one rather than removing a single row.
        mRecyclerViewMyAsks.clearItemViews();
        mCurrentPage = 1;
        mPresenter.queryMyQuestions(mCurrentPage, getUserId());
    }

    private String getUserId() {

        // Returns the id argument, or an empty string when that id is the signed-in user's and the
        // host is MyReleaseActivity. A missing argument also yields an empty string through the
        // default. The returned value is what the presenter sends as targetUserId.
        String userId = getArguments().getString("id", "");
        if (UserUtils.getInstance().isSelf(userId)) {

            if (getActivity() instanceof MyReleaseActivity) {

                userId = "";
            }
        }

        return userId;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_question;
    }

    @Override
    public void setPresenter(MyQuestionContract.IPresenter presenter) {
        this.mPresenter = presenter;
    }



    //region eventBus
    //删除成功
    public void onEventMainThread(MyReleaseQuestionDeleteEvent event) {


        // Removes the row directly from the adapter's own list, matching both id and table type.
        // The loop breaks right after the removal, so iteration never continues over the changed
        // list.
        List<RecyclerInfo> list = mRecyclerViewMyAsks.getAdapterList();
        for (RecyclerInfo mRecyclerInfo : list) {
            QuestionPublishDO bean = (QuestionPublishDO) mRecyclerInfo.getObject();
            if (bean.getId() == event.getId() && bean.getTableType() == event.getTableType()) {
                list.remove(mRecyclerInfo);
                break;
            }
        }

        //如果数据被删光  重新刷新一次
        if (ListUtil.isEmpty(list)) {
            // An emptied list asks the pull layout to refresh; a first page that comes back empty
            // then shows the empty layout.
            mPcfPullLayout.autoRefresh();
        }

        mRecyclerViewMyAsks.notifyDataSetChanged();
    }

    /**
     * A newly posted case-help or topic question refreshes the list through the pull layout.
     */
    public void onEventMainThread(CaseHelpReleaseSuccess event) {

        mPcfPullLayout.autoRefresh();
    }

    public void onEventMainThread(TopicReleaseSuccess event) {
        mPcfPullLayout.autoRefresh();
    }

    /**
     * 问题信息变更后更新对应条目
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // Updates only the first row with the same id. Its click count goes up by one locally, its
        // answer and attention counts are copied from the event, and only that row is redrawn.
        TopicQuestionDetailInfo info = event.getInfo();
        List<RecyclerInfo> list = mRecyclerViewMyAsks.getAdapterList();
        if (ListUtil.isNotEmpty(list)) {


            for (int i = 0; i <list.size() ; i++) {
                QuestionPublishDO myRelQuestionInfo = (QuestionPublishDO)list.get(i).getObject();
                if (myRelQuestionInfo.getId() == info.getId()) {
                    myRelQuestionInfo.setClickCount(myRelQuestionInfo.getClickCount()+1);
                    myRelQuestionInfo.setAnswerCount(info.getAnswerCount());
                    myRelQuestionInfo.setAttentionCount(info.getAttentionCount());
                    mRecyclerViewMyAsks.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
    //endregion



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBusManager.unregister(this);
    }
}
