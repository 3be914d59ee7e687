/*
 * Shows a paged, pull-to-refresh list of column items and keeps the counts and follow state on
 * screen in step with events from elsewhere in the app. Bundle arguments set which column to load
 * and how the pull layout behaves. initView creates the presenter, wires the listeners and starts
 * the first load. Every refresh path sets mPage back to 1 before calling loadAllData.
 * queryInfoList asks the presenter for page mPage and, on success, maps each result to a row
 * layout in addMultiItems and then advances mPage. Event-bus handlers registered in initView find
 * matching rows by id, patch the bean in place and redraw.
 */
package com.syralio.app.fragment.mainhome.column;

import android.os.Bundle;

import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.DoctorPicSquareDiscussEvent;
import com.renvitor.base.event.FlushHomeHotSearchEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;
import com.syralio.app.event.MainTabSelectColumnRefreshEvent;
import com.syralio.app.event.VideoSchoolBuySuccessEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.util.MainColumnUtil;
import com.syralio.app.util.UploadBigDataUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:  普通医栏目列表页面
 */

public class MainColumnFragment extends BaseFragment implements MainColumnContract.View, HeadScrollContainer.HeadScrollContent, RefreshEnabled {

    private final String TAG = "MainColumnFragment";
    public static final String TAB_ID_KEY = "tab_id_key";
    public static final String FROM_HOME_COLUMN = "from_home_column";
    public static final String FROM_XH_WORLD = "xh_world";
    /**
     * 普医栏目部分-推荐(临床科目)
     */
    public static final int COLUMN_LINCHUANG_ID = 22;
    /**
     * 普医栏目部分-推荐(临床科目)排序规则-按推荐度排序
     */
    public static final int COLUMN_ORDER_TYPE_RECOMMEND = 2;
    /**
     * 普医栏目部分-视频
     */
    public static final int COLUMN_VIDEO_ID = 23;

    public static final int XH_VIDEO = 2;

    public static final int COLLEGE_INFO_ALL = 0;

    /**
     * 临床科目列表类型-推荐
     */
    public static final int COLLEGE_INFO_RECOMMEND = 1;

    public static final int COLUMN_ORDER_TYPE_LEVEL = 1;
    /**
     * 资讯类型-视频
     */
    public static final int INFO_TYPE_VIDEO = 2;
    public static final int COLLEAGUE_VIDEO = 1;

    @ViewInject(R.id.fragment_main_column_pull_layout)
    private PtrClassicFrameLayout mPullRefresh;
    @ViewInject(R.id.fragment_main_column_container_layout)
    private ViewContainer viewContainer;
    @ViewInject(R.id.fragment_main_column_recyclerview)
    protected CustomRecyclerView mRecyclerView;
    /**
     * 栏目或分页ID
     */
    private int mId = 1;
    /**
     * Column IDs sent to the presenter on every load. The value is null when the "id" argument is
     * absent.
     */
    private String mColumnIds;
    /**
     * 当前页码
     */
    private int mPage = 1;
    MainColumnPresenter presenter;

    /**
     * When false, initView makes the pull layout disallow touch interception. It defaults to true.
     */
    private boolean isRefresh = true;

    /**
     * When true, every item click also logs an extra analytics event.
     */
    private boolean iscollapsStructure;
    private List<MainColumnBean.ResultBean> mListCollege;
    private String mFrom;
    /**
     * Logs an analytics event only for a paid item of video type while this fragment shows the
     * video column. Free items and other tabs log nothing.
     */
    private void addSellingPoint(MainColumnBean.ResultBean info) {
        if (isVideoTab() && info.getType() == INFO_TYPE_VIDEO) {
            if (!info.isFree()) {
                UmengBaseHelpr.onEvent(getActivity(), "home_video_medicine_video");
            }
        }
    }

    /**
     * Raises the shown click count by one locally and redraws. No server value is read here.
     */
    private void addReadCount(MainColumnBean.ResultBean info) {
        info.setClickCount(info.getClickCount() + 1);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 实例化对象
     */
    public static MainColumnFragment newInstance() {
        return new MainColumnFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument key is read only when present, so a missing key keeps the field default
        // above instead of being overwritten by a Bundle default.
        if (getArguments() != null) {
            if (getArguments().containsKey(TAB_ID_KEY)) {
                mId = getArguments().getInt(TAB_ID_KEY);
            }
            if (getArguments().containsKey("id")) {
                mColumnIds = getArguments().getString("id", "");
            }
            if (getArguments().containsKey("bool_key")) {
                isRefresh = getArguments().getBoolean("bool_key");
            }
            if (getArguments().containsKey("bool_iscollaps_structure")) {
                iscollapsStructure =
                        getArguments().getBoolean("bool_iscollaps_structure");
            }
            if (getArguments().containsKey("from_key")) {
                mFrom = getArguments().getString("from_key", "");
            }
        }
    }


    @Override
    public CustomRecyclerView getScrollView() {
        return mRecyclerView;
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_main_column;
    }

    @Override
    public void initView() {
        // When isRefresh is false this passes true, so the pull layout does not take over touch
        // handling from its parent.
        mPullRefresh.requestDisallowInterceptTouch(!isRefresh);
        mRecyclerView.initListLayout(1, false);
        mRecyclerView.setFocusableInTouchMode(false);
        // Must come before initViewClickListener, because that method calls loadAllData at once
        // and the load goes through this presenter. getContext() is the host activity, which the
        // presenter inspects to choose its labels and its all-labels flag.
        presenter = new MainColumnPresenter(getContext(), this);
        initViewClickListener();
        // Paired with the unregister in onDestroy. Events can arrive at any time after this, so
        // every handler reads the adapter list live.
        EventBusManager.register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts a page view only when the fragment becomes visible inside MainTabPagerActivity.
        // Other hosts send nothing.
        if (getContext() instanceof MainTabPagerActivity && isVisibleToUser) {
            UploadBigDataUtils.getInstance().uploadBigData("home_linchuangbidu_pv");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, so events can still reach the handlers
        // while the fragment object exists.
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
    }

    /**
     * 设置响应
     */
    @Override
    public void initViewClickListener() {
        mPullRefresh.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 1 so that the success callback clears the old rows. It
                // also tells the home hot-search area to refresh.
                mPage = 1;
                loadAllData();
                EventBusManager.postEvent(new FlushHomeHotSearchEvent());
            }
        }, false);
        // Starts the first load while listeners are being set up, with mPage still at its initial
        // value of 1.
        loadAllData();
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load more requests the current mPage, which the previous success already
                // advanced, so no increment is needed here.
                queryInfoList();
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows whose bound object is not a column bean ignore clicks.
                if (adapter.getItemObject(position) instanceof MainColumnBean.ResultBean) {
                    if (iscollapsStructure) {
                        UmengBaseHelpr.onEvent(getActivity(), "college_video_content");
                    }
                    UmengBaseHelpr.onEvent(getActivity(), "home_news_content");
                    MainColumnBean.ResultBean item =
                            (MainColumnBean.ResultBean) adapter.getItemObject(position);
                    // Navigation comes first. The two calls below then log the paid-video event
                    // and bump the visible click count on the same bean.
                    MainColumnUtil.columnClick(getContext(), item);
                    addSellingPoint(item);
                    addReadCount(item);
                }
            }
        });

        viewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                mPage = 1;
                loadAllData();
            }
        });
    }

    /**
     * 刷新网络请求
     */
    public void refreshLoad() {
        mPage = 1;
        loadAllData();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void badNetWork() {
        // If rows are already shown, the list is kept and only a short toast appears. The pull
        // indicator is stopped here because the presenter returns before any listener callback.
        // With an empty list, the container switches to its network-error view, whose reload
        // resets to page 1.
        if (mRecyclerView != null && mRecyclerView.getAdapterList() != null &&
            mRecyclerView.getAdapterList().size() > 0) {
            ToastUtil.shortToast("\u4f60\u7684\u7f51\u7edc\u6389\u5751\u91cc\u4e86");
            mPullRefresh.refreshComplete();
        } else {
            viewContainer.showNetwork();
        }
    }

    @Override
    public void showMainHomeQuestion(List<QuestionInfo> mList) {

    }

    public void onRefresh() {
        mPage = 1;
        // Resets the page and starts the pull layout's refresh, then scrolls back to the top. It
        // is used for tab reselect, login and logout.
        mPullRefresh.autoRefresh();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 加载所有数据
     */
    protected void loadAllData() {
        // Loading all data here means the same single paged query as load more. The only
        // difference is the mPage value at call time.
        queryInfoList();
    }

    private void queryInfoList() {
        String labels = SPManager.getInitialize().getUserInterestDepartmentsLabels();
        // Always asks for level ordering with no level and 10 rows per page. The 10 must match the
        // page size given to footLoadMoreStatus below.
        presenter.loadMainColumnData(getContext(), mColumnIds, labels,
                COLUMN_ORDER_TYPE_LEVEL, null, mPage, 10
                , new MainColumnContract.LoadMainColumnListener() {
                    @Override
                    public void onSuccessListener(List<MainColumnBean.ResultBean> list) {
                        // The pull indicator is stopped and the collapsing tab is notified on both
                        // success and error.
                        mPullRefresh.refreshComplete();
                        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
                        if (ListUtil.isEmpty(list)) {
                            mRecyclerView.footLoadMoreStatus(0, 10);
                        }
                        // Old rows are cleared only when this is page 1 and new data arrived. An
                        // empty first page keeps whatever was shown before.
                        if (isFirstLoad() && !ListUtil.isEmpty(list)) {
                            mRecyclerView.clearItemViews();
                        }
                        addMultiItems(list);

                        // Given the received count against the page size of 10, for example 10 of
                        // 10 versus 4 of 10. A null list counts as 0.
                        mRecyclerView
                                .footLoadMoreStatus(list == null ? 0 : list.size(), 10);
                        mRecyclerView.notifyDataSetChanged();
                        // Checked before mPage++ so it still means this response was page 1.
                        if (isFirstLoad()) {
                            viewContainer.showContent();
                        }
                        // Advances even when the list was empty, so the next load more asks for
                        // the following page.
                        mPage++;
                    }

                    @Override
                    public void onErrorListener() {
                        mPullRefresh.refreshComplete();
                        EventBusManager.postEvent(new CollapsingSmartTabRefreshDownEvent());
                    }
                });
    }

    private boolean isFirstLoad() {
        return mPage == 1;
    }

    private boolean isVideoTab() {
        return mId == COLUMN_VIDEO_ID;
    }

    /**
     * Chooses a row layout from type and imgViewType. Type 1 uses layout one for image type 1, two
     * for 2, and three_four for 3 or 4. Type 2 uses layout one for image type 1 and the video
     * layout for 3 or 5. Any other combination, such as type 2 with image type 2, is not added.
     * Every bean is marked as not recommended first.
     */
    private void addMultiItems(List<MainColumnBean.ResultBean> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            MainColumnBean.ResultBean data = list.get(i);
            int imgViewType = data.getImgViewType();
            int type = data.getType();
            data.setIsRecommend(false);
            //资讯类型的数据展示
            if (1 == type) {
                if (imgViewType == 1) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_type_one,
                            data);
                } else if (imgViewType == 2) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_type_two,
                            data);
                } else if (imgViewType == 3
                        || imgViewType == 4) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_type_three_four,
                            data);
                }
                //视频类型的数据展示
            } else if (2 == type) {
                if (imgViewType == 1) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_type_one,
                            data);
                } else if (imgViewType == 3) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_video,
                            data);
                } else if (imgViewType == 5) {
                    mRecyclerView.addItemView(R.layout.item_main_home_view_video,
                            data);
                }
            }
        }
    }

    /**
     * 同步阅读、点赞、讨论数量
     */
    public void onEventMainThread(final DoctorPicSquareDiscussEvent event) {
        // The bean id is turned into a string and compared with the event id, so id 42 matches
        // "42". All matching rows get the read, discuss and praise counts parsed from the event's
        // strings.
        List<RecyclerInfo> mList = mRecyclerView.getAdapterList();
        if (event == null || ListUtil.isEmpty(mList)) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i).getObject();
            if (object instanceof MainColumnBean.ResultBean) {
                MainColumnBean.ResultBean info = ((MainColumnBean.ResultBean) object);
                if (("" + info.getId()).equals(
                        event.mInfoID)) {
                    info.setClickCount(Integer.parseInt(event.mRead));
                    info.setCommentCount(Integer.parseInt(event.mDiscuss));
                    info.setLikeCount(Integer.parseInt(event.mPraise));
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Updates only the like count of rows whose id string equals the event's information id, then
     * redraws.
     */
    public void onEventMainThread(InformationPraiseEvent event) {
        List<RecyclerInfo> mList = mRecyclerView.getAdapterList();
        if (event == null || ListUtil.isEmpty(mList)) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i).getObject();
            if (object instanceof MainColumnBean.ResultBean) {
                MainColumnBean.ResultBean info = ((MainColumnBean.ResultBean) object);
                if (("" + info.getId()).equals(
                        event.getInformationId())) {
                    info.setLikeCount(Integer.parseInt(event.getInformationPraiseCount()));
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Updates only the comment count of matching rows, using the same string-id match as the
     * praise handler.
     */
    public void onEventMainThread(InformationCommentEvent event) {
        List<RecyclerInfo> mList = mRecyclerView.getAdapterList();
        if (event == null || ListUtil.isEmpty(mList)) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i).getObject();
            if (object instanceof MainColumnBean.ResultBean) {
                MainColumnBean.ResultBean info = ((MainColumnBean.ResultBean) object);
                if (("" + info.getId()).equals(
                        event.getInformationId())) {
                    info.setCommentCount(Integer.parseInt(event.getInformationCommentCount()));
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 同步关注状态
     */
    public void onEventMainThread(AttentionOperationEvent event) {
        // Failed follow operations are ignored. On success every row whose author reg-user id
        // string equals the event's gets the new attention type and a local operation flag of 1.
        if (event == null || !event.isOperationSuccess()) {
            return;
        }
        List<RecyclerInfo> mList = mRecyclerView.getAdapterList();
        if (!ListUtil.isEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                RecyclerInfo info = mList.get(i);
                MainColumnBean.ResultBean bean =
                        (MainColumnBean.ResultBean) (info.getObject());
                if (bean.getHospUser() != null) {
                    if (("" + bean.getHospUser().getRegUserId()).equals(
                            "" + event.getRegUserId())) {
                        bean.setAttentionType(event.getAttentionType());
                        bean.getHospUser().setLocalOperationAttention(1);
                    }
                }
            }
        }
        // Redraws even when the list was empty.
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 选中栏目刷新数据
     */
    public void onEventMainThread(MainTabSelectColumnRefreshEvent event) {
        onRefresh();
    }

    /**
     * 登录成功刷新数据
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        onRefresh();
    }

    /**
     * 退出成功刷新数据
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        onRefresh();
    }

    public void onEventMainThread(VideoSchoolBuySuccessEvent event) {
        // The event itself updates the beans in the adapter list. This fragment only redraws
        // afterwards.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 收到通知后从第一页重新加载
     *
     * @param event
     */
    public void onEventMainThread(MainHomeLNotifyChangeEvent event) {
        // Reloads page 1 directly, without the pull animation or the scroll to top that onRefresh
        // does.
        mPage = 1;
        loadAllData();
    }

    @Override
    public void setRefreshEnabled(boolean isEnable) {
        // May be called before view injection has set mPullRefresh, so the null check guards that
        // case.
        if (mPullRefresh != null) {
            mPullRefresh.setEnabled(isEnable);
        }
    }
}
