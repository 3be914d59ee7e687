/*
 * Shows a paged list of newest questions for one set of label ids, loaded through
 * TopicMainPresenter and appended page by page to a CustomRecyclerView. initView reads the
 * arguments and builds the presenter, initData asks for the first page, and the load-more listener
 * and refreshLoad ask for more. showNewestIssueSuccess renders each reply. mPageIndex is the
 * shared cursor: it is sent with each request, reset to 1 on refresh, and advanced only after a
 * non-empty page is shown. Both the success and failure callbacks post a
 * CollapsingSmartTabRefreshDownEvent on the event bus.
 */
package com.syralio.app.topic.module.list.fragment;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.list.TopicMainContract;
import com.syralio.app.topic.module.list.TopicMainPresenter;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import java.util.List;

public class TopicFragmentList extends BaseFragment implements TopicMainContract.View {
    private TopicMainContract.Presenter mPresenter;
    CustomRecyclerView mRecyclerView;

    /**
     * Page to request next. It starts at 1, and a reply for page 1 clears the list and adds the
     * title row first.
     */
    private int mPageIndex = 1;
    /**
     * Label ids sent as the first argument of every request. The field stays empty when the "id"
     * argument is absent.
     */
    private String mLabelIds = "";
    //是否收缩
    private boolean iscollapsStructure;
    //SmartTab的名字
    private String mSelfName;


    @Override
    public int onCreateView() {
        return R.layout.fragment_topic_list;
    }

    @Override
    public void initView() {
        //获取参数
        if (null != getArguments()) {
            if (getArguments().containsKey("id")) {
                mLabelIds = getArguments().getString("id", "");
            }
            if (getArguments().containsKey("bool_iscollaps_structure")) {
                iscollapsStructure = getArguments().getBoolean("bool_iscollaps_structure");
            }
            if (getArguments().containsKey("info_key")) {
                mSelfName = getArguments().getString("info_key");
            }
        }

        //tab Recycler
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.fragment_topic_recyclerView);
        // Built here, so initData and the listeners that call mPresenter depend on initView having
        // run first.
        mPresenter = new TopicMainPresenter(mContext, this);
    }


    @Override
    public void initData() {
        // Requests the page in mPageIndex, which is 1 on first load, with a page size of 10, both
        // sent as strings.
        mPresenter.loadNewestIssue(mLabelIds, mPageIndex + "", "10");
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more reuses mPageIndex, which the last non-empty page already advanced, so
                // it fetches the next page. After an empty page the index stays put and the same
                // page is requested again.
                mPresenter.loadNewestIssue(mLabelIds, mPageIndex + "", "10");
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Object object = adapter.getItemObject(position);
                // Only QuestionInfo rows open a detail screen, so taps on any other row, such as
                // the title row added with a string, are ignored.
                if (object instanceof QuestionInfo) {
                    TopicQuestionDetailActivity.show(getContext(), ((QuestionInfo) object).getId());
                }
            }
        });
    }

    @Override
    public void showInterestTopicLabelSuccess(List<TopicLabelInfo> result) {

    }

    @Override
    public void showInterestTopicLabelFailure(String msg) {

    }

    @Override
    public void showNewestIssueSuccess(List<QuestionInfo> result) {
        // Posted before the isAdded check, so the collapsing tab ends its refresh even when this
        // fragment is no longer attached.
        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
        // getResources and the list need an attached fragment, so a late reply is dropped here
        // without touching mPageIndex.
        if (!isAdded())
            return;

        // An empty page changes nothing: the list stays as it was and mPageIndex is not advanced.
        if (!ListUtil.isEmpty(result)) {
            // On page 1, whether from the initial load or after refreshLoad, old rows are removed
            // and the section title row is put first.
            if (mPageIndex == 1) {
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemView(R.layout.item_topic_list_title, getResources().getString(R.string.topic_newest_issue_departments));
            }
            // For example, a first reply of 10 questions gives the title row plus 10 rows and
            // moves mPageIndex from 1 to 2.
            mRecyclerView.addItemViews(R.layout.item_newest_issue, result, 10);
            mRecyclerView.notifyDataSetChanged();
            mPageIndex++;
        }
    }

    @Override
    public void showNewestIssueFailure(String msg) {
        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
    }

    @Override
    public void showHotIssueSuccess(List<QuestionInfo> result) {

    }

    @Override
    public void showHotIssueFailure(String msg) {

    }

    @Override
    public void showTopicAnswerSuccess(List<TopicAnswerInfo> result) {

    }

    @Override
    public void showTopicAnswerFailure(String msg) {


    }

    /**
     * 生命周期
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void refreshLoad() {
        // Resetting the index makes the next successful reply clear the list. Rows already shown
        // stay until that reply arrives.
        mPageIndex = 1;
        mPresenter.loadNewestIssue(mLabelIds, mPageIndex + "", "10");
    }

    @Override
    public void setPresenter(TopicMainContract.Presenter presenter) {
        // Replaces the presenter built in initView whenever it is called.
        mPresenter = presenter;
    }
}
