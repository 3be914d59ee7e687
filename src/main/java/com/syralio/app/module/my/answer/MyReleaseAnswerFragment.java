/*
 * Lists the answers a user has published, paging through MyReleaseService ten at a time with
 * pull-to-refresh and load-more. When the list is empty it shows an empty state whose button, like
 * the release-answer bar, posts events to switch the home screen to its case-help tab and then
 * closes this screen. mCurrentPage is shared between refresh, load-more and the request callbacks,
 * and each request captures its own page number so a reply can tell whether it is still the
 * latest. While it is registered on the event bus, it refreshes after an answer is released and
 * patches comment and like counts of listed answers in place.
 */
package com.syralio.app.module.my.answer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.event.CaseHelpAnswerPraiseEvent;
import com.syralio.app.casehelp.event.CaseHelpCommentEvent;
import com.syralio.app.event.CaseHelpTabChangeEvent;
import com.syralio.app.module.home.recommend.event.MainHomePosPageEvent;
import com.syralio.app.module.my.MyReleaseActivity;
import com.syralio.app.module.my.api.MyReleaseService;
import com.syralio.app.module.my.bean.AnswerPublishDO;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicAnswerReleaseSuccessEvent;
import com.syralio.app.util.UserUtils;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import retrofit2.Response;

public class MyReleaseAnswerFragment extends BaseFragment {

    private LinearLayout mLlRootLayout;
    private PtrClassicFrameLayout mPcfPullLayout;
    private CustomRecyclerView mRecyclerView;
    private RelativeLayout mLlToReleaseAnswer;

    /**
     * Page most recently requested, counted from 1; refresh resets it to 1, load-more increments
     * it, and a failed later page steps it back.
     */
    private int mCurrentPage = 1;

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // Uses mLlRootLayout as the container for the status views, which is null until initView
        // has run.
        return createDefaultBuilder(mLlRootLayout)
                .setDefaultEmptyImage(R.drawable.empty_state_answer)
                .setDefaultEmptyText(R.string.empty_content_answer);
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();
        // Fills the empty view's description and button text; the button takes the same path as
        // the release-answer bar.
        showEmptyView(R.id.tv_status_empty_desc, R.string.empty_desc_answer);
        showEmptyView(R.id.button_blue, R.string.empty_button_answer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        toCaseHelpTab();
                    }
                });
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_answer;
    }

    @Override
    public void initView() {
        mLlRootLayout = (LinearLayout) mView.findViewById(R.id.root_layout);
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mLlToReleaseAnswer = (RelativeLayout) mView.findViewById(R.id.ll_to_release_answer);

        // The release-answer bar shows only when the listed user is the logged-in user and the
        // host is MyReleaseActivity; someone else's answers, or any other host, hide it.
        if (UserUtils.getInstance().isSelf(getUserId()) && getActivity() instanceof MyReleaseActivity) {
            mLlToReleaseAnswer.setVisibility(View.VISIBLE);
        } else {
            mLlToReleaseAnswer.setVisibility(View.GONE);
        }

        mPcfPullLayout.requestDisallowInterceptTouch(true);
    }

    @Override
    public void initData() {
        // Registration here pairs with the unregister in onDestroy and routes the
        // onEventMainThread handlers below.
        EventBusManager.register(this);
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply clear the list and re-pick the empty or
                // normal layout.
                mCurrentPage = 1;
                queryReleaseAnswers();

            }
        }, true);
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Increments before querying; if this page fails, onFail undoes the increment.
                mCurrentPage++;
                queryReleaseAnswers();
            }
        });
        mLlToReleaseAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toCaseHelpTab();
            }
        });
    }

    /**
     * Posts tab index 0 for case-help and page index 1 for the home screen, then finishes the host
     * activity.
     */
    private void toCaseHelpTab() {
        //切换到求助tab
        EventBusManager.postEvent(new CaseHelpTabChangeEvent(0));
        //切换到主页求助页
        EventBusManager.postEvent(new MainHomePosPageEvent(1));
        getActivity().finish();
    }

    private void queryReleaseAnswers() {
        String userId = getUserId();
        // Captured so the callback knows which page its reply belongs to even if mCurrentPage
        // changes while the request is in flight.
        final int page = mCurrentPage;

        ApiManager.getInitialize(MyReleaseService.class)
                .queryAnswerPublish(userId, page, 10)
                .enqueue(new CustomCallback<BaseDTO<List<AnswerPublishDO>>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<BaseDTO<List<AnswerPublishDO>>> response) {

                        List<AnswerPublishDO> result = response.body().getResult();
                        // Only a first-page reply clears the list and chooses between the empty
                        // and normal layouts; later pages just append.
                        if (page == 1) {
                            mRecyclerView.clearItemViews();
                            //列表为空时，显示空页面
                            if (ListUtil.isEmpty(result)) {
                                showEmptyLayout();
                            } else {
                                showSuccessLayout();
                            }
                        }
                        // The trailing 10 is the same value as the page size passed to
                        // queryAnswerPublish.
                        mRecyclerView.addItemViews(R.layout.item_my_release_answer_view, result, 10);
                        mRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        // Rolls back only a failed later page that is still the latest request; if
                        // page 3 fails while mCurrentPage is 3, it drops to 2 and the footer
                        // switches to CLICK_LOAD. A failed first page changes nothing here.
                        if (page > 1 && mCurrentPage == page) {
                            mCurrentPage--;
                            mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Ends the pull-to-refresh indicator once the call completes.
                        mPcfPullLayout.refreshComplete();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private String getUserId() {
        // Falls back to an empty string when no "id" argument was given.
        return getArguments().getString("id", "");
    }

    public void onEventMainThread(TopicAnswerReleaseSuccessEvent event) {
        //答案发布后刷新列表
        mPcfPullLayout.autoRefresh();
    }

    /**
     * Finds the first listed answer with the event's id, copies its comment and like counts, and
     * redraws only that row; if the answer is not listed, nothing changes.
     */
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        TopicAnswerInfo info = event.getInfo();
        List adapterList = mRecyclerView.getAdapterList();
        if (ListUtil.isNotEmpty(adapterList)) {
            for (int i = 0; i < adapterList.size(); i++) {
                RecyclerInfo recyclerInfo = (RecyclerInfo) adapterList.get(i);
                // The cast assumes every row in the adapter holds an AnswerPublishDO.
                AnswerPublishDO object = (AnswerPublishDO) recyclerInfo.getObject();
                if (object.getId() == info.getId()) {
                    object.setCommentCount(info.getCommentCount());
                    object.setLikeCount(info.getLikeCount());
                    mRecyclerView.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Same lookup as above, but only the like count is copied from the event.
     */
    public void onEventMainThread(CaseHelpAnswerPraiseEvent event) {
        AnswerBean answerBean = event.getAnswerBean();

        List adapterList = mRecyclerView.getAdapterList();
        if (ListUtil.isNotEmpty(adapterList)) {
            for (int i = 0; i < adapterList.size(); i++) {
                RecyclerInfo recyclerInfo = (RecyclerInfo) adapterList.get(i);
                AnswerPublishDO object = (AnswerPublishDO) recyclerInfo.getObject();
                if (object.getId() == answerBean.getId()) {
                    object.setLikeCount(answerBean.getLikeCount());
                    mRecyclerView.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Adds one to the stored comment count instead of taking a total from the event, so each
     * comment must arrive as exactly one event to keep the count right.
     */
    public void onEventMainThread(CaseHelpCommentEvent event) {
        CommentBean commentBean = event.getCommentBean();

        List adapterList = mRecyclerView.getAdapterList();
        if (ListUtil.isNotEmpty(adapterList)) {
            for (int i = 0; i < adapterList.size(); i++) {
                RecyclerInfo recyclerInfo = (RecyclerInfo) adapterList.get(i);
                AnswerPublishDO object = (AnswerPublishDO) recyclerInfo.getObject();
                if (object.getId() == commentBean.getAnswerId()) {
                    object.setCommentCount(object.getCommentCount() + 1);
                    mRecyclerView.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
