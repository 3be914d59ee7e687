/*
 * Loads a paged video column list into a CustomRecyclerView with pull-to-refresh. getVideoList is
 * the single loader. For ATTENTION it adds a head view filled by a separate five-item request and
 * filters the main request by stored department labels. The main request goes out when a user id
 * exists or the position is ALL; otherwise the list is cleared and paging is switched off.
 * mCurrentPage is shared by refresh, load-more, the failure path and the event handlers: refreshes
 * and events reset it to 1, load-more raises it before requesting, and a failed later page moves
 * it back. Purchase, department and logout events arrive through the EventBus and update or reload
 * the list.
 */
package com.syralio.app.module.school;

import android.view.LayoutInflater;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.FlushHomeHotSearchEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.SelectInterestDepartmentsSuccessEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.event.VideoSchoolBuySuccessEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;
import com.syralio.app.view.VideoSchoolHeadView;

import java.util.List;

import retrofit2.Response;

public class VideoSchoolListFragment extends BaseFragment implements RefreshEnabled {

    /**
     * The same value is passed in the same argument slot of both getMainColumn requests.
     */
    private static final int NO_WITH_ALL_LABELS = 0;//不要关注的全部科室当作关注的所有科室Labels
    private PtrClassicFrameLayout mPcfPullLayout;
    private CustomRecyclerView mRecyclerView;
    //当前请求的页数
    private int mCurrentPage = 1;
    /**
     * Refreshed from the arguments on every getVideoList call, so the logout handler sees the
     * value from the last load. Before any load it is 0, which equals ATTENTION.
     */
    private int mPosition;
    private VideoSchoolHeadView mHeadView;

    public static VideoSchoolListFragment newInstance() {
        return new VideoSchoolListFragment();
    }


    @Override
    public int onCreateView() {
        return R.layout.fragment_video_school_list;
    }

    @Override
    public void initView() {
        mPcfPullLayout = mView.findViewById(R.id.pcf_pull_layout);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        // Without an "id" argument the column id falls back to "25", as happens for the page built
        // by VideoSchoolListActivity. It must be set before any load, and refreshLoad is only
        // reached after this line.
        mColumnId = getArguments().getString("id", "25");
        EventBusManager.register(this);
        // "bool_key" defaults to true. When true, loads are triggered through the pull-to-refresh
        // listener. When false, pulling is disabled and a first load starts right away.
        if (getArguments().getBoolean("bool_key", true)) {
            mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLoad();
                    //刷新首页搜索热词
                    EventBusManager.postEvent(new FlushHomeHotSearchEvent());
                }
            }, true);
        } else {
            //不支持下拉刷新  第一次进页面自动刷新
            mPcfPullLayout.setEnabled(false);
            refreshLoad();
        }
        initViewClickListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fixed tag is uploaded only when the fragment becomes visible inside
        // MainTabPagerActivity, not inside VideoSchoolListActivity.
        if (getContext() instanceof MainTabPagerActivity && isVisibleToUser) {
            UploadBigDataUtils.getInstance().uploadBigData("home_heshijie_pv");
        }
    }

    /***
     * 刷新加载
     */
    public void refreshLoad() {
        // Resetting to page 1 makes onSuccess clear the old items before adding the new ones.
        mCurrentPage = 1;
        getVideoList();
        // The request is asynchronous, so this event is posted before any result arrives.
        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
    }


    /**
     * 关于item的监听
     */
    @Override
    public void initViewClickListener() {
        //跳转到详情
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Items for which the adapter returns null are ignored.
                MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) adapter.getItemObject(position);
                if (bean != null) {
                    VideoSchoolDetailActivity.show(getContext(), bean.getId());
                    // The item is opened first, and then its click count is raised locally.
                    addReadCount(bean);
                }
            }
        });
    }

    //栏目ID
    private String mColumnId;

    /***
     *  获取视频列表数据
     */
    private void getVideoList() {

        mPosition = getArguments().getInt(VideoSchoolListActivity.POSITION_KEY);
        String labels = null;
        if (mPosition == VideoSchoolListActivity.Position.ATTENTION) {
            //加载Head的View
            if (mHeadView == null) {
                // The head view is inflated once and kept. The head request is still sent on every
                // call, including each load-more page.
                mHeadView = (VideoSchoolHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.view_video_school_head, mRecyclerView, false);
                mRecyclerView.setHeadView(mHeadView);
            }
            // labels stays null for ALL, so only ATTENTION filters the main request by the stored
            // department labels.
            labels = SPManager.getInitialize().getUserInterestDepartmentsLabels();
            //拿到Head的资源
            ApiManager.getInitialize(InformationService.class)
                    .getMainColumn(
                            "",
                            "1",
                            mColumnId,
                            "",
                            null,
                            1,
                            null,
                            NO_WITH_ALL_LABELS,
                            1,
                            5)
                    .enqueue(new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                            // The head always asks for page 1 with size 5 and no labels, using the
                            // same column and flag arguments as the main list.
                            List<MainColumnBean.ResultBean> headResult = response.body().getResult();
                            mHeadView.setList(headResult);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });

        }
        if (UserUtils.getInstance().hasUserID() || mPosition == VideoSchoolListActivity.Position.ALL) {
            // Captures the page this request was sent for, so onFail can tell whether mCurrentPage
            // has changed since, for example by a refresh resetting it to 1.
            final int requestPage = mCurrentPage;
            ApiManager.getInitialize(InformationService.class)
                    .getMainColumn(
                            "",
                            "1",
                            mColumnId,
                            "",
                            labels,
                            1,
                            null,
                            NO_WITH_ALL_LABELS,mCurrentPage,10)
                    .enqueue(new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                            // Called on both success and failure, so the pull indicator stops
                            // either way.
                            mPcfPullLayout.refreshComplete();
                            List<MainColumnBean.ResultBean> result = response.body().getResult();
                            // A response for page 1 replaces the list, and later pages append to
                            // it.
                            if (mCurrentPage == 1) {
                                mRecyclerView.clearItemViews();
                            }
                            //加载Recycler
                            mRecyclerView.addItemViews(R.layout.item_main_home_view_video,result,10);
                            mRecyclerView.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String message) {
                            mPcfPullLayout.refreshComplete();
                            // Worked case: load-more moves from page 1 to 2. If page 2 fails and
                            // nothing has reset the counter, mCurrentPage returns to 1 and the
                            // footer switches to click-to-load. A failed page 1 changes neither
                            // the counter nor the footer.
                            if (requestPage > 1 && mCurrentPage == requestPage) {
                                mCurrentPage--;
                                mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                            }
                        }
                    });
            // The listener is set again on every call. mCurrentPage advances before the request
            // and is moved back if a later page fails.
            mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    // The counter is raised before the request, and onFail lowers it again if that
                    // page fails.
                    mCurrentPage++;
                    getVideoList();
                }
            });
        } else {
            // Reached only for ATTENTION without a user id. The list is emptied and load-more is
            // removed, so no further pages are requested.
            mPcfPullLayout.refreshComplete();
            mRecyclerView.clearItemViews();
            mRecyclerView.setOnLoadMoreListener(null);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    //点击item增加阅读数
    private void addReadCount(MainColumnBean.ResultBean bean) {
        // The count changes only in the in-memory bean; no request is sent from here.
        bean.setClickCount(bean.getClickCount() + 1);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 购买成功后
     */
    public void onEventMainThread(VideoSchoolBuySuccessEvent videoSchoolBuySuccessEvent) {
        // The event receives the adapter's list and decides itself which items to change. The
        // redraw then shows those changes.
        videoSchoolBuySuccessEvent.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 重新选择科室后刷新列表
     */
    public void onEventMainThread(SelectInterestDepartmentsSuccessEvent selectInterestDepartmentsSuccessEvent) {
        // Reloads from page 1 for either position. For ATTENTION the labels are read again from
        // SPManager.
        mCurrentPage = 1;
        getVideoList();
    }

    /**
     * 退出登录后，关注页重新加载
     */
    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent) {
        // Only ATTENTION reloads, since it is the only position whose main request depends on the
        // user id. ALL loads regardless of login.
        if (mPosition == VideoSchoolListActivity.Position.ATTENTION) {
            mCurrentPage = 1;
            getVideoList();
        }
    }

    /***
     * 控制是否下拉刷新或者加载更多
     *
     * @param enabled true 表示允许刷新，false表示不允许刷新
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        // The null check covers calls made before initView has found the layout.
        if (mPcfPullLayout != null)
            mPcfPullLayout.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView and initData so that events no longer reach
        // this destroyed fragment.
        EventBusManager.unregister(this);
    }

}
