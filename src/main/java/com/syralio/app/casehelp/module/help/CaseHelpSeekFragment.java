/*
 * Drives the seek-help tab: a header with the user's own requests sits above a paged case list,
 * plus an inserted leaderboard row and a divider row. onRefresh resets all state and sends the
 * waiting-count and page-1 list queries at the same time, and presenter callbacks fill the list.
 * Both callbacks set a flag and call insertMiddleDivider, so the divider goes in once both have
 * arrived, whichever arrives last. Page 1 also requests the leaderboard row, whose presence shifts
 * the divider down by one. The event bus is registered in initData and unregistered in onDestroy;
 * login, logout, release and delete events reload data.
 */
package com.syralio.app.casehelp.module.help;

import android.view.LayoutInflater;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.TabClickEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.UserInterestLabelsRefreshManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.LeaderBoardTopBean;
import com.syralio.app.casehelp.event.CaseHelpReleaseSuccess;
import com.syralio.app.casehelp.event.MyReleaseQuestionDeleteEvent;
import com.syralio.app.casehelp.view.CaseHelpSeekCountdownView;
import com.syralio.app.casehelp.view.CountDownView;

import java.util.List;

public class CaseHelpSeekFragment extends BaseFragment implements CaseHelpSeekContract.IView {

    private CustomRecyclerView mRecyclerView;
    private CaseHelpSeekPresenter mPresenter;
    private CaseHelpSeekHeadView mHeadView;
    /**
     * Page last requested. Load-more increments it before querying, and list results for any other
     * page are discarded.
     */
    private int mCurrentPage = 1;
    //list与count是否都已返回成功
    private boolean mListSuccessFlag;
    private boolean mCountSuccessFlag;
    //必须要等两者都返回后才做此布尔变量的判断
    private boolean mHasAddDivider;

    /**
     * Insertion index for the divider, taken from the waiting-help count. A negative value, or one
     * past the last row, means no divider is added.
     */
    private int mWaitingHelpCount;
    /**
     * True once the leaderboard row has been inserted, which moves the divider one row further
     * down.
     */
    private boolean mHasAddRaking;
    /**
     * Built in initViewClickListener but attached only when page 1 returns items, so an empty
     * first page turns load-more off.
     */
    private CustomRecyclerView.OnLoadMoreListener mOnLoadMoreListener;


    @Override
    public int onCreateView() {
        return R.layout.case_help_fragment_seek_help;
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        // Inflated with the recycler as parent for layout params but not attached, so setHeadView
        // places it.
        mHeadView = (CaseHelpSeekHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.case_help_head_seek_help_view, mRecyclerView, false);
        mRecyclerView.setHeadView(mHeadView);
    }

    @Override
    public void initData() {
        EventBusManager.register(this);
        mPresenter = new CaseHelpSeekPresenter(getActivity(), this);
        // onRefresh calls the presenter, so the presenter must be created first.
        onRefresh();
    }


    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        if (isVisibleToUser) {
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("helpcase", "helpcase_help_pv");
        }
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int itemPosition) {
                Object itemObject = adapter.getItemObject(itemPosition);
                // Divider and leaderboard rows hold other objects or none, so only CaseHelpBean
                // rows open a question detail.
                if (itemObject != null && itemObject instanceof CaseHelpBean) {
                    CaseHelpBean caseHelpBean = (CaseHelpBean) itemObject;
                    ARouterIntentUtils.showCaseHelpQuestionDetail(caseHelpBean.getId());
                }
            }
        });

        mOnLoadMoreListener = new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request so that showSeekHelpList accepts the
                // matching result.
                mCurrentPage++;
                mPresenter.querySeekHelpList(mCurrentPage);
            }
        };
    }

    @Override
    public void showMySeekHelpView(List<CaseHelpBean> caseHelpBeans) {
        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
        mHeadView.setData(caseHelpBeans);
    }

    @Override
    public void showSeekHelpList(List<CaseHelpBean> caseHelpBeans, int pageNum) {

        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());

        // Drops stale results. For example, page 2 arriving after a refresh has reset mCurrentPage
        // to 1 is ignored.
        if (pageNum != mCurrentPage) {
            return;
        }

        // Page 1 rebuilds the list: old rows are cleared, and the leaderboard request is sent so
        // showTopOneList can insert its row later.
        if (mCurrentPage == 1) {
            if (ListUtil.isNotEmpty(caseHelpBeans)) {
                mRecyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
            } else {
                mRecyclerView.setOnLoadMoreListener(null);
            }
            mRecyclerView.clearItemViews();
            mPresenter.queryTopOneList();
        }

        mRecyclerView.addItemViews(R.layout.case_help_item_seek_question_view, caseHelpBeans, 10);
        mRecyclerView.notifyDataSetChanged();

        mListSuccessFlag = true;

        insertMiddleDivider();
    }

    @Override
    public void queryWaitingHelpCountSuccess(int waitingHelpCount) {
        // 保存可以帮助总数
        mWaitingHelpCount = waitingHelpCount;
        mCountSuccessFlag = true;

        // 插入数据
        insertMiddleDivider();

    }

    @Override
    public void showTopOneList(LeaderBoardTopBean caseHelpBean) {

        //如果有集合
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        // Places the leaderboard after the first case row. With [case, ...] pos is 1; with [other,
        // case, ...] pos is 2; with [other, other] pos stays 1; an empty list gives 0.
        int pos = 0;
        if (ListUtil.isNotEmpty(adapterList)) {

            RecyclerInfo recyclerInfo = adapterList.get(0);
            Object itemObj = recyclerInfo.getObject();
            pos = 1;
            if (itemObj == null || !(itemObj instanceof CaseHelpBean)) {

                if (adapterList.size() > 1) {
                    RecyclerInfo secondRecyclerInfo = adapterList.get(1);
                    Object obj = secondRecyclerInfo.getObject();
                    if (obj != null && obj instanceof CaseHelpBean) {
                        pos = 2;
                    }
                }
            }
        }
        // Set before insertion so a later divider insertion accounts for this row.
        mHasAddRaking = true;
        mRecyclerView.addItemView(pos, R.layout.case_help_item_rank_top_list_view, caseHelpBean);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showMyHelpEntranceView(Integer caseForHelpNum) {
        mHeadView.showMyHelpEntranceView(caseForHelpNum);
    }

    @Override
    public void setPresenter(CaseHelpSeekContract.IPresenter presenter) {

    }

    private void insertMiddleDivider() {

        // Acts once per refresh, and only when both the count and a list page have arrived.
        if (!mHasAddDivider && mCountSuccessFlag && mListSuccessFlag) {
            //已经添加数据
            List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
            int size = adapterList.size();
            // Skips the divider when the count is negative or there are no rows.
            if (mWaitingHelpCount < 0 || size <= 0) {
                return;
            }

            // The count must be a valid index. With 5 rows, counts 0 to 4 are accepted and 5
            // returns.
            if (mWaitingHelpCount > (size - 1)) {
                return;
            }

            // With the leaderboard present and a count above 0, the index moves by one; for
            // example, count 3 puts the divider at 4. A count of 0 stays at index 0.
            int zeroPosInjuryCount = (mHasAddRaking && mWaitingHelpCount > 0) ? 1 : 0;

            mRecyclerView.addItemView(mWaitingHelpCount + zeroPosInjuryCount, R.layout.case_help_divider_seek_question_view);
            mRecyclerView.notifyDataSetChanged();
            mHasAddDivider = true;
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        //重新加载第1页
        mCurrentPage = 1;
        // Clearing all four flags lets the divider and leaderboard be added again for the new page
        // 1.
        mHasAddDivider = false;
        mHasAddRaking = false;
        mListSuccessFlag = false;
        mCountSuccessFlag = false;


        // Both requests are sent together, and their results can come back in either order.
        mPresenter.queryWaitingHelpCount();
        mPresenter.querySeekHelpList(mCurrentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Cancels countdown timers through the static methods of the two countdown view classes.
        CountDownView.cancelAllTimers();
        CaseHelpSeekCountdownView.cancelAllTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is checked because it is assigned only in initView.
        if (mHeadView != null) {
            mHeadView.refreshBanner();
        }
    }

    ////////////////////////////////////通用接口//////////////////////////////////////////

    /**
     * 刷新
     */
    public void refresh() {
        onRefresh();
    }


    /**
     * 注销事件
     *
     * @param event
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        onRefresh();
    }


    /**
     * 登录成功的通知
     *
     * @param event
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // After login, interest labels are refreshed first, and the list reloads only when that
        // refresh succeeds.
        UserInterestLabelsRefreshManager.getInstance().refresh(getActivity(), new UserInterestLabelsRefreshManager.OnRefreshLabelsSuccess() {
            @Override
            public void onSuccess(String department) {
                onRefresh();
            }
        });
    }

    /**
     * 发布求助成功的通知
     *
     * @param event
     */
    public void onEventMainThread(CaseHelpReleaseSuccess event) {
        // These events restart the presenter instead of calling onRefresh, so the page number and
        // flags kept here are not reset.
        mPresenter.start();
    }

    /**
     * 我发布的问题删除之后的通知
     *
     * @param event
     */
    public void onEventMainThread(MyReleaseQuestionDeleteEvent event) {
        mPresenter.start();
    }

    /**
     * tab点击时刷新banner
     *
     * @param event
     */
    public void onEventMainThread(TabClickEvent event) {

        // Only a click on the tab at index 1 refreshes the banner.
        if (event.getIndex() == 1) {
            if (mHeadView != null) {
                mHeadView.refreshBanner();
            }
        }

    }

}
