/*
 * Shows a paged, pull-to-refresh feed of recommended items that mixes article or video columns
 * (item type 1) with doctor photo groups (item type 2), and keeps the shown counts in step with
 * events from other screens. Loading goes through the presenter, and its success callback turns
 * each raw item into a typed bean and picks a row layout. The shared page counter decides whether
 * a response replaces the list or is appended to it. Event handlers look up beans in the kept
 * lists by id, change them in place and redraw the list. The presenter must exist before the first
 * load, and the fragment stays registered on the event bus until onDestroy.
 */
package com.syralio.app.fragment.mainhome.column;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.FlushHomeHotSearchEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.InformationReadCountEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.MainHomeBelowEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.HeadScrollContainer;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;
import com.syralio.app.event.VideoSchoolBuySuccessEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.topic.module.list.TopicMainActivity;
import com.syralio.app.util.MainColumnUtil;
import com.syralio.app.util.UploadBigDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the presenter's view callbacks, hands its recycler view to the header scroll container,
 * and lets a host switch pull-to-refresh on or off.
 */
public class MainRecommendColumnFragment extends BaseFragment implements MainColumnContract.View, HeadScrollContainer
        .HeadScrollContent, RefreshEnabled {

    /**
     * Argument key for the column ids that are read once in initData and sent with every load
     * request.
     */
    public static final String COLUMN_IDS = "id";

    /**
     * Row index where the hot-question entry is inserted, so it sits above the feed rows.
     */
    private static final int TOPIC_ENTRANCE_POSITION = 0;

    /**
     * 有影像的参数标识
     */
    public static final String FROM_CASE_ANALYZE = "case";

    /**
     * 无影像的参数标识
     */
    public static final String FROM_CLINIC_REQUIRED = "clinic";

    /**
     * Sent as the hasPhoto argument when the fragment was opened with from_key "case".
     */
    public static final int HAS_CASE = 1;

    /**
     * Sent as the hasPhoto argument for "clinic" and for any other or missing from_key.
     */
    public static final int HAS_NO_CASE = 0;

    private static final int DEVISION_POSTION = 1;

    @ViewInject(R.id.fragment_main_column_pull_layout)
    private PtrClassicFrameLayout mPullRefresh;

    @ViewInject(R.id.fragment_main_column_container_layout)
    private ViewContainer viewContainer;

    @ViewInject(R.id.fragment_main_column_recyclerview)
    private CustomRecyclerView mRecyclerView;

    /**
     * Next page to request. It is reset to 1 for a full reload and advanced only after a
     * successful response for the current page.
     */
    private int mPage = 1;

    private String mColumnIds;
    /**
     * Parsed photo groups, which the doctor-image event handlers search by id; cleared together
     * with the other two lists on a first-page load.
     */
    List<ImageTagNew.ResultBean.PhotoGroupBean> mRecommendPhotoGroupList = new ArrayList<>();
    /**
     * The raw response wrappers of every item that parsed, in arrival order.
     */
    List<MainRecommendColumnBean.ResultBean> mRecommendList = new ArrayList<>();
    /**
     * Parsed column beans, which the information and attention handlers search by id.
     */
    List<MainColumnBean.ResultBean> mColumnList = new ArrayList<>();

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
        mRecyclerView.initListLayout(1, false);
        mRecyclerView.setFocusableInTouchMode(false);
        // The presenter must exist before initViewClickListener issues the first load from
        // initData.
        presenter = new MainColumnPresenter(getContext(), this);
        // Subscribes the onEventMainThread handlers below; the matching unregister is in
        // onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        // getArguments() must not be null here. A missing id leaves mColumnIds null, and every
        // later request reuses this value.
        mColumnIds = getArguments().getString(COLUMN_IDS);
        initViewClickListener();
    }

    /**
     * 界面显示时，上传pv数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Uploads a page view only when hosted by MainTabPagerActivity and being made visible, so
        // each switch back to this page sends another.
        if ((getContext() instanceof MainTabPagerActivity) && isVisibleToUser) {
            UploadBigDataUtils.getInstance().uploadBigData("home_binglijigxi_pv");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    MainColumnContract.Presenter presenter;

    @Override
    public void initViewClickListener() {
        // Starts the first load from page 1 before the listeners are attached.
        mPage = 1;
        load(false);

        mPullRefresh.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the old rows instead of
                // appending to them.
                mPage = 1;
                load(false);
                // 通知主页面刷新热词信息
                EventBusManager.postEvent(new FlushHomeHotSearchEvent());
            }
        }, false);

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Uses mPage as already advanced by the last successful response, so the next page
                // is requested.
                load(false);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Object item = adapter.getItemObject(position);

                // Only the analytics event depends on the item class; QuestionInfo also opens the
                // topic screen, and columnClick runs for every item, matched or not.
                if (item instanceof MainColumnBean.ResultBean) {
                    UmengBaseHelpr.onEvent(getActivity(), "home_news_content");
                } else if (item instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    UmengBaseHelpr.onEvent(getActivity(), "home_news_yipai");
                } else if (item instanceof QuestionInfo) {
                    UmengBaseHelpr.onEvent(getActivity(), "home_question");
                    TopicMainActivity.show(getContext());
                }

                MainColumnUtil.columnClick(getContext(), item);
            }
        });

        // Retries from the error view with the current mPage, which an error did not advance.
        viewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                load(false);
            }
        });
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
        // If rows are already shown they are kept and only a toast appears and the pull indicator
        // stops; otherwise the whole area switches to the network error view.
        if (mRecyclerView != null && mRecyclerView.getAdapterList() != null && mRecyclerView.getAdapterList().size() > 0) {
            ToastUtil.shortToast("你的网络掉坑里了");
            mPullRefresh.refreshComplete();
        } else {
            viewContainer.showNetwork();
        }
    }

    @Override
    public void showMainHomeQuestion(List<QuestionInfo> questionInfos) {
        // Only the first question is shown, and nothing is added for a null or empty list.
        if (!ListUtil.isEmpty(questionInfos)) {
            mRecyclerView.addItemView(TOPIC_ENTRANCE_POSITION, R.layout.item_hot_issue, questionInfos.get(0));

            mRecyclerView.notifyDataSetChanged();
        }
    }

    public void onRefresh() {
        // Resets the page before the pull layout's auto refresh, so any load that follows starts
        // from the first page; the list is also scrolled back to the top.
        mPage = 1;
        mPullRefresh.autoRefresh();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 加载数据
     */
    private void load(boolean isReloading) {
        // The isReloading flag plays no part; every load goes to the same request using the
        // current mPage.
        getRecommendColumn();
    }

    private void getRecommendColumn() {
        // Captures the page at request time for the stale check in the callback. For example, with
        // a page-3 request in flight the user pulls to refresh: mPage becomes 1, the page-3
        // response sees 3 != 1 and is dropped.
        final int requestPage = mPage;
        presenter.loadClinicRecommendColumn(mColumnIds, hasPhoto(), requestPage, new MainColumnContract
                .LoadMainRecommendColumnListener() {
            @Override
            public void onSuccessListener(List<MainRecommendColumnBean.ResultBean> datas) {
                // A response for a page other than the current one is outdated and ignored.
                if (requestPage != mPage) {
                    return;
                }
                mPullRefresh.refreshComplete();
                // A first-page response replaces everything: all three lists and the rows are
                // emptied and the content view replaces any error view.
                if (1 == mPage) {
                    mRecommendList.clear();
                    mColumnList.clear();
                    mRecommendPhotoGroupList.clear();
                    mRecyclerView.clearItemViews();
                    viewContainer.showContent();
                }

                // Stays 0 for a null or empty response, which is what the footer status then
                // receives.
                int count = 0;
                if (!ListUtil.isEmpty(datas)) {
                    count = datas.size();
                    for (int i = 0; i < count; i++) {
                        if (datas.get(i).getType() == 1) {
                            // Serializes the untyped data to JSON and parses it back as a column
                            // bean to turn the generic payload into a typed object; an item that
                            // parses to null is skipped entirely.
                            MainColumnBean.ResultBean item = JSONObject.parseObject(JSONObject.toJSONString(datas.get
                                    (i).getData
                                    ()), MainColumnBean.ResultBean.class);

                            if (item != null) {
                                mRecommendList.add(datas.get(i));
                                mColumnList.add(item);
                                item.setIsRecommend(true);
                                final int type = item.getType();
                                final int imgViewType = item.getImgViewType();

                                // Layout choice: type 1 with image view type 1, 2, or 3/4 gets the
                                // one, two or three_four row; type 2 with 1 gets the one row, and
                                // 3 or 5 get the video row. Any other pair, e.g. type 2 with image
                                // type 2, is still stored in the lists but gets no row.
                                if (1 == type) {
                                    if (imgViewType == 1) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, item);
                                    } else if (imgViewType == 2) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_type_two, item);
                                    } else if (imgViewType == 3 || imgViewType == 4) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_type_three_four, item);
                                    }
                                } else if (2 == type) {
                                    if (imgViewType == 1) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, item);
                                    } else if (imgViewType == 3) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_video, item);
                                    } else if (imgViewType == 5) {
                                        mRecyclerView.addItemView(R.layout.item_main_home_view_video, item);
                                    }
                                }
                            }
                        } else if (datas.get(i).getType() == 2) {//医生影像
                            // The label sits on the response wrapper, not in the data payload, so
                            // it is copied onto the parsed group below.
                            ImageTagNew.InfoLabelBean infoLabelBean = datas.get(i).getInfoLabel();
                            ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = JSONObject.parseObject
                                    (JSONObject.toJSONString(datas.get(i)
                                            .getData()), ImageTagNew.ResultBean.PhotoGroupBean.class);
                            if (photoGroupBean != null) {
                                mRecommendList.add(datas.get(i));
                                mRecommendPhotoGroupList.add(photoGroupBean);
                                List<String> photoUrlList = new ArrayList<String>();
                                List<String> photoUrlTagList = new ArrayList<String>();
                                photoGroupBean.setInfoLabel(infoLabelBean);
                                // getPhotos() must not be null. It builds two lists of the same
                                // length as photos, with "" as a placeholder so the indices stay
                                // aligned; e.g. three photos whose second has no small URL give
                                // ["a", "", "c"].
                                for (int j = 0; j < photoGroupBean.getPhotos().size(); j++) {
                                    ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean =
                                            photoGroupBean
                                                    .getPhotos().get(j);
                                    if (!TextUtils.isEmpty(bean.getSmallUrl())) {
                                        photoUrlList.add(bean.getSmallUrl());
                                    } else {
                                        photoUrlList.add("");
                                    }
                                    if (!TextUtils.isEmpty(bean.getSmallTaggingUrl())) {
                                        photoUrlTagList.add(bean.getSmallTaggingUrl());
                                    } else {
                                        photoUrlTagList.add("");
                                    }
                                }
                                photoGroupBean.setPhotoUrl(photoUrlList);
                                photoGroupBean.setPhotoUrlTag(photoUrlTagList);
                                mRecyclerView.addItemView(R.layout.item_main_home_view_doctor_photo, photoGroupBean);
                            }
                        }
                    }
                }
                // Footer status is fed the raw response size, which counts items that were skipped
                // or got no row, together with 10.
                mRecyclerView.footLoadMoreStatus(count, 10);
                mRecyclerView.notifyDataSetChanged();
                // Advances only after a current-page success, so an error leaves the same page to
                // be requested again.
                mPage += 1;
            }

            @Override
            public void onErrorListener() {
                // On error only the pull indicator stops; the rows, lists and page are left as
                // they were.
                mPullRefresh.refreshComplete();
            }
        });
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After login the feed is reloaded from the first page.
        mPage = 1;
        load(false);
    }

    private int hasPhoto() {
        // Maps from_key to the photo flag: "case" gives 1, while "clinic", any other value or null
        // gives 0.
        String key = getArguments().getString("from_key");
        if (FROM_CASE_ANALYZE.equals(key)) {
            return HAS_CASE;
        } else if (FROM_CLINIC_REQUIRED.equals(key)) {
            return HAS_NO_CASE;
        }
        return HAS_NO_CASE;
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        // Logout goes through onRefresh, which also scrolls back to the top.
        onRefresh();
    }

    /**
     * 资讯点赞
     */
    public void onEventMainThread(InformationPraiseEvent event) {
        // Ids are compared as strings. Every matching column is updated, not just the first, and
        // Integer.parseInt throws NumberFormatException if the count string is not numeric.
        if (event == null || ListUtil.isEmpty(mColumnList)) {
            return;
        }

        for (int i = 0; i < mColumnList.size(); i++) {
            MainColumnBean.ResultBean column = mColumnList.get(i);
            if (("" + column.getId()).equals(event.getInformationId())) {
                column.setLikeCount(Integer.parseInt(event.getInformationPraiseCount()));
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 评论
     */
    public void onEventMainThread(InformationCommentEvent event) {
        if (event == null || ListUtil.isEmpty(mColumnList)) {
            return;
        }

        for (int i = 0; i < mColumnList.size(); i++) {
            MainColumnBean.ResultBean column = mColumnList.get(i);
            if (("" + column.getId()).equals(event.getInformationId())) {
                // Replaces the count with the number carried by the event, unlike the read-count
                // handler below.
                column.setCommentCount(Integer.parseInt(event.getInformationCommentCount()));
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 阅读数
     */
    public void onEventMainThread(InformationReadCountEvent event) {
        if (event == null || ListUtil.isEmpty(mColumnList)) {
            return;
        }

        for (int i = 0; i < mColumnList.size(); i++) {
            MainColumnBean.ResultBean column = mColumnList.get(i);
            if (("" + column.getId()).equals(event.getInformationId())) {
                // Increments the local count by one for each event rather than taking a value from
                // the event.
                column.setClickCount(column.getClickCount() + 1);
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 医生影像点赞状态变更
     */
    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        if (event == null || ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            return;
        }

        for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
            ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
            // Both ids are turned into strings so a number and a string with the same digits still
            // match.
            if (("" + photoItem.getId()).equals("" + event.getGroupId())) {

                // Each event moves the like total by exactly one, up for praise and down
                // otherwise, with no lower bound.
                if (event.isPraise()) {
                    photoItem.setLikeTotal(photoItem.getLikeTotal() + 1);
                } else {
                    photoItem.setLikeTotal(photoItem.getLikeTotal() - 1);
                }

                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 医生影像评论成功
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        if (event == null || ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            return;
        }

        for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
            ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
            if (("" + photoItem.getId()).equals("" + event.mId)) {
                // A successful comment adds one to every matching group.
                photoItem.setCommentTotal(photoItem.getCommentTotal() + 1);
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除图片下的评论刷新相关影像的评论数量
     */
    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        if (event == null || ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            return;
        }

        for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
            ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
            if (("" + photoItem.getId()).equals("" + event.mImageDoctorId)) {
                // Each removal subtracts one, with no floor at zero.
                photoItem.setCommentTotal(photoItem.getCommentTotal() - 1);
                mRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * 最新点赞和评论数量
     */
    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        if (event == null || ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            return;
        }
        for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
            ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
            if (("" + photoItem.getId()).equals("" + event.mGroupID)) {
                // Overwrites all three totals with the event's values and stops at the first
                // match.
                photoItem.setCommentTotal(event.mComment);
                photoItem.setLikeTotal(event.mPraise);
                photoItem.setViewTotal(event.mViewTotal);
                mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 影像科室有变化
     */
    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        if (event == null || ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            return;
        }
        for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
            ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
            // Updates the department of the first matching group only.
            if (("" + photoItem.getId()).equals("" + event.getPhotoId())) {
                photoItem.setHlDeptId(event.getHlDeptId());
                photoItem.setHlDeptName(event.getHlDeptName());
                mRecyclerView.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 关注医生
     */
    public void onEventMainThread(AttentionOperationEvent event) {
        // Failed follow operations change nothing.
        if (event == null || !event.isOperationSuccess()) {
            return;
        }

        if (!ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean photoItem = mRecommendPhotoGroupList.get(i);
                // Updates every photo group and every column whose author has this user id, and
                // marks them as changed locally.
                if (("" + photoItem.getRegUserId()).equals("" + event.getRegUserId())) {
                    photoItem.setAttentionType(event.getAttentionType());
                    photoItem.setLocalOperationAttention(1);
                }
            }
        }

        if (!ListUtil.isEmpty(mColumnList)) {
            for (int i = 0; i < mColumnList.size(); i++) {
                MainColumnBean.ResultBean itemBean = mColumnList.get(i);
                // Columns without a hospital user are skipped, which also avoids dereferencing
                // null.
                if (itemBean.getHospUser() != null && ("" + itemBean.getHospUser().getRegUserId()).equals("" + event
                        .getRegUserId())) {
                    itemBean.setAttentionType(event.getAttentionType());
                    itemBean.getHospUser().setLocalOperationAttention(1);
                }
            }
        }

        // A single redraw after both lists have been updated.
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * 视频购买成功
     */
    public void onEventMainThread(VideoSchoolBuySuccessEvent event) {
        // The event changes the adapter's items itself; this handler only passes the list and
        // redraws.
        event.update(mRecyclerView.getAdapterList());
        mRecyclerView.notifyDataSetChanged();
    }

    public void onEventMainThread(MainHomeLNotifyChangeEvent event) {
        // Reloads the feed from the first page, as after login.
        mPage = 1;
        load(false);
    }

    public void onEventMainThread(MainHomeBelowEvent event) {
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        // The null guard makes a call before the views are injected do nothing.
        if (mPullRefresh != null) {
            mPullRefresh.setEnabled(refreshEnabled);
        }
    }
}
