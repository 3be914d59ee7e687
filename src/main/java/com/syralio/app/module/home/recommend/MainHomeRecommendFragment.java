/*
 * Shows the home recommendation feed as a pull-to-refresh RecyclerView built with ExtendRecycler
 * from three cards added in order: banner, main list and load-more. initView registers the cell
 * types and builds the recycler, and initData then adds the cards, so initView must run first. The
 * presenter reports results through the show* callbacks. showList turns each page into cells and
 * inserts empty placeholder cells for the morning paper, the topic and three ad slots; later
 * callbacks fill these in place. Event bus handlers edit beans inside the main list card. Every
 * visible change goes through notifyRecycler, which merges bursts of calls into one delayed
 * loadData on the UI thread.
 */
package com.syralio.app.module.home.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinix.extendrecycler.ExtendRecycler;
import com.jalvinix.extendrecycler.bean.ExtendCardInfo;
import com.jalvinix.extendrecycler.bean.ExtendCellInfo;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.MelriTixWifiNeedLoginEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.InformationReadCountEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DialogQueueManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.ThreadManager;
import com.renvitor.base.manager.UserInterestLabelsRefreshManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AdsJumpUtil;
import com.renvitor.base.util.AppInfoUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.LoadMoreLayout;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.syralio.app.event.MainHomeVisibleNotifyEvent;
import com.syralio.app.event.VideoSchoolBuySuccessEvent;
import com.syralio.app.module.home.recommend.view.MainHomeBannerLayout;
import com.syralio.app.module.home.recommend.view.MainHomeMorningPaperLayout;
import com.syralio.app.module.home.recommend.view.MainHomeTopicLayout;
import com.syralio.app.recycleitemview.ItemMainHomeViewTypeOne;
import com.syralio.app.recycleitemview.ItemMainHomeViewTypeThreeAndFour;
import com.syralio.app.recycleitemview.ItemMainHomeViewTypeTwo;
import com.syralio.app.recycleitemview.MainHomeInfoAdItemView;
import com.syralio.app.recycleitemview.MainHomeVideoItemView;
import com.syralio.app.recycleitemview.MainHomeViewDoctorPhotoItemView;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.MainColumnUtil;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页推荐
 */
public class MainHomeRecommendFragment extends BaseFragment implements MainHomeRecommendContract.View, RefreshEnabled {

    /**
     * Card type strings that defaultClick compares with the clicked cell's parent card type to
     * pick an extra analytics event.
     */
    public static final String CARD_TYPE_CLINIC = "clinic";//临床栏目
    public static final String CARD_TYPE_CASE_HISTORY = "case_history";//病例析疑
    public static final String CARD_TYPE_VIDEO = "card_type_video";//视频
    /**
     * Assigned in setPresenter. onRefreshData and the interest-label callback skip their calls
     * while it is null; the other callers dereference it directly.
     */
    private MainHomeRecommendPresenter mPresenter;
    private ViewContainer mViewContainer;
    private PtrClassicFrameLayout mLayoutPull;
    private RecyclerView mRecyclerView;
    private ImageView mHomePromptLoginImage;
    /**
     * Created in initView. Cell types are registered on it before build(), and the three cards are
     * added to it in initData.
     */
    private ExtendRecycler mExtendRecycler;
    //cell type
    private static final String CELL_TYPE_BANNER = "banner";
    //文章item
    private static final String CELL_TYPE_VIEW_ONE = "one";
    /**
     * Each cell type string is used in three places: registerCell, setType on the cell info, and
     * the type checks in defaultClick. All three must match for a cell to render and respond to
     * clicks.
     */
    private static final String CELL_TYPE_VIEW_TWO = "two";
    private static final String CELL_TYPE_VIEW_THREE = "three";
    //看图识病
    private static final String CELL_TYPE_DOCTOR_IMAGE = "doctor_image";
    //话题
    private static final String CELL_TYPE_TOPIC = "topic";
    //晨报
    private static final String CELL_MORNING_PAPER = "morning_pape";
    //广告 首页第一广告位
    public static final String CELL_AD_ONE = "cell_ad_one";
    //广告 首页第二广告位
    public static final String CELL_AD_TWO = "cell_ad_two";
    //广告 首页第三广告位
    public static final String CELL_AD_THREE = "cell_ad_three";
    //加载更多
    public static final String CELL_LOAD_MORE = "cell_load_more";
    //视频
    private static  final String CELL_TYPE_VIDEO = "cell_video";

    /**
     * The three cards of the feed, created in initData in display order. Only mClinicCardInfo's
     * items are searched by the event handlers.
     */
    private ExtendCardInfo mBannerCardInfo;
    private ExtendCardInfo mClinicCardInfo;
    private ExtendCardInfo mLoadMoreCardInfo;
    /**
     * Placeholder cells that showList inserts into the main list. A null value means the slot has
     * not been inserted since the last refresh. The matching show* callbacks ignore their results
     * while the slot is null.
     */
    private ExtendCellInfo mTopicCellInfo;
    private ExtendCellInfo mMorningPaperCellInfo;
    private ExtendCellInfo mAdPositionOneCellInfo;
    private ExtendCellInfo mAdPositionTwoCellInfo;
    private ExtendCellInfo mAdPositionThreeCellInfo;
    /**
     * Written 100 ms after onStop from the app's foreground state, and read by alertNetAuth to
     * tell a return from the background.
     */
    private boolean mLastIsRunningBackGroud;
    /**
     * Starts at 1, and alertNetAuth alerts off the recognised wifi only once it reaches 2. So one
     * counted return from the background is needed first.
     */
    private int mFromBackToForeTimes = 1;
    /**
     * True while an alertDelay runnable is pending. Further alertDelay calls return at once, so
     * only one delayed dialog is queued at a time.
     */
    private boolean mCountDowning = false;
    /**
     * Set when the interest selection screen is opened from the home-visible handler, so it opens
     * at most once until logout resets it.
     */
    private boolean mIsShowedInterest = false;
    public static final int DELAY_MILL_SECOND = 3000;
    /**
     * Saved by the page loader and consumed once by a non-refresh showList, which clears it after
     * calling finish.
     */
    private AsyncPageLoader.LoadedCallback mLoadMoreCallback;

    /**
     * LoadMore is 触发加载更多的支持
     */
    private CardLoadSupport mCardLoadSupport = new CardLoadSupport(new AsyncPageLoader() {

        // Called by CardLoadSupport when the load-more card needs a page. The page number and card
        // are ignored; it asks the presenter for the next page (false means not a refresh) and
        // keeps the callback so showList can finish it.
        @Override
        public void loadData(final int i, @NonNull Card card, @NonNull final LoadedCallback loadedCallback) {
            mPresenter.loadList(false);
            mLoadMoreCallback = loadedCallback;
        }

    });

    @Override
    public int onCreateView() {
        // The presenter is built with this view but is not kept here; mPresenter is only assigned
        // in setPresenter. The return value is the layout resource to inflate.
        new MainHomeRecommendPresenter(getContext(), this);
        return R.layout.fragment_main_home_recommend;
    }

    @Override
    public void initView() {
        // Both the error view's reload and the pull gesture call onRefreshData(false), so both
        // restart the presenter rather than scroll or auto-refresh.
        mHomePromptLoginImage = (ImageView) mView.findViewById(R.id.home_prompt_login);
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        mLayoutPull = (PtrClassicFrameLayout) mView.findViewById(R.id.layout_pull);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);

        mViewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                onRefreshData(false);
            }
        });

        mLayoutPull.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData(false);
            }
        }, false);
        // Maps each cell type string to the view class that renders it. The three ad slot types
        // share MainHomeInfoAdItemView and differ only in their type string.
        mExtendRecycler = new ExtendRecycler(getContext(), mRecyclerView);
        //注册
        mExtendRecycler.registerCell(CELL_TYPE_BANNER, MainHomeBannerLayout.class);
        mExtendRecycler.registerCell(CELL_TYPE_VIEW_ONE, ItemMainHomeViewTypeOne.class);
        mExtendRecycler.registerCell(CELL_TYPE_VIEW_TWO, ItemMainHomeViewTypeTwo.class);
        mExtendRecycler.registerCell(CELL_TYPE_VIEW_THREE, ItemMainHomeViewTypeThreeAndFour.class);
        mExtendRecycler.registerCell(CELL_TYPE_VIDEO, MainHomeVideoItemView.class);
        mExtendRecycler.registerCell(CELL_TYPE_DOCTOR_IMAGE, MainHomeViewDoctorPhotoItemView.class);
        mExtendRecycler.registerCell(CELL_TYPE_TOPIC, MainHomeTopicLayout.class);
        mExtendRecycler.registerCell(CELL_MORNING_PAPER, MainHomeMorningPaperLayout.class);
        mExtendRecycler.registerCell(CELL_AD_ONE, MainHomeInfoAdItemView.class);
        mExtendRecycler.registerCell(CELL_AD_TWO, MainHomeInfoAdItemView.class);
        mExtendRecycler.registerCell(CELL_AD_THREE, MainHomeInfoAdItemView.class);
        mExtendRecycler.registerCell(CELL_LOAD_MORE, LoadMoreLayout.class);

        // Called after every registerCell. The click support and load support are attached only
        // after this call.
        mExtendRecycler.build();

        //点击
        mExtendRecycler.addClickSupport(new ItemClickSupport());
        //加载更多 页码从1开始
        CardLoadSupport.setInitialPage(1);
        // Page numbering is set to start at 1, but the page number is never used because loadData
        // always calls loadList(false).
        mExtendRecycler.addCardLoadSupport(mCardLoadSupport);


        // The login prompt state is set before registering on the event bus.
        initHomePromptLoginImage();
        EventBusManager.register(this);

        mHomePromptLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the prompt only starts the login screen. The prompt is re-evaluated when
                // a MelriTixWifiNeedLoginEvent arrives.
                UserUtils.getInstance().startLoginActivity(getContext());
            }
        });
        // Posted after register, so this fragment's own MainHomeVisibleNotifyEvent handler can
        // receive it and run the interest and check prompts.
        EventBusManager.postEvent(new MainHomeVisibleNotifyEvent());
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // The banner card gets the "container-banner" type. The main list card starts empty and is
        // filled by showList.
        mBannerCardInfo = new ExtendCardInfo();
        mExtendRecycler.addCard(mBannerCardInfo, "container-banner");

        mClinicCardInfo = new ExtendCardInfo();
        mExtendRecycler.addCard(mClinicCardInfo);

        //加载更多布局  分页
        mLoadMoreCardInfo = new ExtendCardInfo();
        // These load settings mark this card as the one whose load calls the page loader above.
        // The card's only cell is the load-more view.
        mLoadMoreCardInfo.setLoad("load");
        mLoadMoreCardInfo.setLoadType("1");
        ExtendCellInfo<Object> mLoadMoreCellInfo = new ExtendCellInfo<>();
        mLoadMoreCellInfo.setType(CELL_LOAD_MORE);
        mLoadMoreCardInfo.setItem(mLoadMoreCellInfo);
        mExtendRecycler.addCard(mLoadMoreCardInfo);
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if (isVisible) {
            // Sends a page-view record each time the fragment becomes visible to the user; hiding
            // it sends nothing.
            UploadBigDataUtils.getInstance().uploadBigData("home_tuijian_pv");


        }
    }

    private void initHomePromptLoginImage() {
        // The prompt shows only when the app-wide isNeedLogin flag is set and no user id is
        // stored; any other state hides it.
        if (BaseApplication.isNeedLogin && !UserUtils.getInstance().hasUserID()) {
            mHomePromptLoginImage.setVisibility(View.VISIBLE);
        } else {
            mHomePromptLoginImage.setVisibility(View.GONE);
        }
    }

    /**
     * Exits early when there is no network (showing the error or toast path) or when the recycler
     * view does not exist yet. With isFirstIn it triggers the pull layout's auto refresh and
     * scrolls to the top; otherwise it restarts the presenter. Every shown caller passes false.
     */
    public void onRefreshData(boolean isFirstIn) {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            badNetWork();
            return;
        }

        if (mRecyclerView == null) {
            return;
        }
        mViewContainer.showContent();
        if (isFirstIn) {
            mLayoutPull.autoRefresh();
            mRecyclerView.scrollToPosition(0);

        } else {
            if (mPresenter != null) {
                mPresenter.start();
            }
        }
    }

    @Override
    public void setPresenter(MainHomeRecommendContract.Presenter presenter) {
        // Precondition: the fragment must carry arguments with an "id" string, because
        // getArguments() returning null would throw here. The column id is handed to the
        // presenter, and start() begins the first load.
        mPresenter = (MainHomeRecommendPresenter) presenter;
        String id = getArguments().getString("id");
        mPresenter.setColumIds(id);
        mPresenter.start();
    }

    /**
     * With rows already on screen, it keeps them, shows a toast and ends the pull spinner. With an
     * empty list, it swaps in the network error view, whose reload listener calls
     * onRefreshData(false).
     */
    public void badNetWork() {
        if (mRecyclerView == null) {
            return;
        }
        if (mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            ToastUtil.shortToast("你的网络掉坑里了");
            mLayoutPull.refreshComplete();
        } else {
            mViewContainer.showNetwork();
        }

    }

    /**
     * Both fields are volatile because the UI thread writes them in notifyRecycler while a pool
     * thread reads and writes them in the countdown loop.
     */
    volatile long time = 500;
    private volatile boolean mNotifyPending = false;

    /**
     * Ends the pull spinner at once but delays the rebuild. If a countdown is already running, the
     * countdown is reset to 500 steps of about 1 ms each. For example, calls at 0 ms and 200 ms
     * lead to a single loadData no earlier than about 700 ms.
     */
    public void notifyRecycler() {
        mLayoutPull.refreshComplete();

        // A countdown is already pending, so it is only extended; no second worker is started.
        if (mNotifyPending) {
            time = 500;
        } else {
            mNotifyPending = true;
            // The countdown runs on a pool thread. Each step decrements time and sleeps 1 ms, so
            // later resets to 500 push the finish back.
            ThreadManager.getInstance().createPool().execute(new Runnable() {
                @Override
                public void run() {
                    //延时
                    while (time > 0) {
                        try {
                            time = time - 1;
                            Thread.sleep(1);
                            // If the fragment has been detached from its activity, the countdown
                            // stops and the idle state is restored without rebuilding.
                            if (getActivity() == null) {
                                time = 500;
                                mNotifyPending = false;
                                return;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The rebuild must run on the UI thread, so it is posted through the activity.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mExtendRecycler.loadData();
                            // Restores the idle state, so the next notifyRecycler call starts a
                            // new countdown instead of extending this one.
                            time = 500;
                            mNotifyPending = false;
                        }
                    });
                }
            });
        }

    }

    @Override
    public void showBanner(List<AdResponse> result) {
        // A null or empty result leaves the current banner items unchanged. The new list is set on
        // the card first and then filled, so the card sees every ad added.
        if (!ListUtil.isEmpty(result)) {
            List<ExtendCellInfo> list = new ArrayList<>();
            mBannerCardInfo.setItems(list);
            for (AdResponse ad : result) {
                ExtendCellInfo<AdResponse> item = new ExtendCellInfo<>();
                item.setType(CELL_TYPE_BANNER);
                item.setData(ad);
                list.add(item);
            }
            // The card style is applied only for two or more ads; a single banner keeps the
            // default card style.
            if (list.size() > 1) {
                mBannerCardInfo.initStyle();
            }
            notifyRecycler();
        }

    }

    @Override
    public void showBannerFail(String message) {

    }

    @Override
    public void showClinicFail(String message) {

    }

    @Override
    public void showList(boolean isRefresh, String columnId, List<MainRecommendColumnBean.ResultBean> result, boolean hasMore) {
        List<ExtendCellInfo> list = loadRecommend(result);
        if (isRefresh) {
            mTopicCellInfo = null;
            mAdPositionOneCellInfo = null;
            mMorningPaperCellInfo = null;
            mAdPositionTwoCellInfo = null;
            mAdPositionThreeCellInfo = null;
        }

        //晨报
        int index = 0;
        // index starts at 0 and each inserted slot adds its offset. If the morning paper slot
        // already exists, ad one lands at index 2 instead of 4.
        if (mMorningPaperCellInfo == null) {
            index = 2;
            mMorningPaperCellInfo = new ExtendCellInfo<>();
            addCellList(list, index, mMorningPaperCellInfo);
            mPresenter.loadMorningPaper();
        }
        if (mAdPositionOneCellInfo == null) {
            index += 2;
            mAdPositionOneCellInfo = new ExtendCellInfo<>();
            addCellList(list, index, mAdPositionOneCellInfo);
            mPresenter.loadAdOne();
        }
        if (mTopicCellInfo == null) {
            index += 4;
            mTopicCellInfo = new ExtendCellInfo<>();
            addCellList(list, index, mTopicCellInfo);
            mPresenter.loadTopic();
        }
        if (mAdPositionTwoCellInfo == null) {
            index += 3;
            mAdPositionTwoCellInfo = new ExtendCellInfo<>();
            addCellList(list, index, mAdPositionTwoCellInfo);
            mPresenter.loadAdTwo();
        }
        //刷新且还有更多时 第三个广告位留到加载更多时再插入
        if ((isRefresh && !hasMore) || !isRefresh) {
            if (mAdPositionThreeCellInfo == null) {
                index += 2;
                mAdPositionThreeCellInfo = new ExtendCellInfo<>();
                addCellList(list, index, mAdPositionThreeCellInfo);
                mPresenter.loadAdThree();
            }
        }

        if (isRefresh) {
            // A refresh replaces the whole main list with the new cells, placeholders included.
            mClinicCardInfo.setItems(list);
            notifyRecycler();
        } else {
            // Only a load started by the page loader has a callback. A second non-refresh showList
            // without a new load therefore changes nothing.
            if (mLoadMoreCallback != null) {
                JSONArray array = null;
                if (!ListUtil.isEmpty(list)) {
                    // The cells are serialized with fastjson and parsed back into an org.json
                    // array, because parseComponent receives that array. An empty page passes
                    // null.
                    String strResult = com.alibaba.fastjson.JSONArray.toJSONString(list);
                    try {
                        array = new JSONArray(strResult);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The cells are also appended to the card's own items, so the event handlers,
                    // which search those items, find them.
                    mClinicCardInfo.getItems().addAll(list);
                }
                //真正加载数据 更新UI
                mLoadMoreCallback.finish(mExtendRecycler.parseComponent(array), hasMore);
                // Cleared so the callback is finished only once.
                mLoadMoreCallback = null;
            }

        }
    }

    /**
     * Inserts at index, or at the end when the list is shorter. For example, index 8 on a 5-item
     * list appends at 5. Negative indexes are not clamped; all callers pass positive values.
     */
    private void addCellList(List<ExtendCellInfo> list, int index, ExtendCellInfo item) {
        int size = list.size();

        if (index > size) {
            index = size;
        }

        list.add(index, item);
    }

    private List<ExtendCellInfo> mColumnList = new ArrayList<>();

    /**
     * Returns a copy of the main list card's items in one reused list. Each call clears and
     * refills the same object, so a caller must not keep it across calls.
     */
    private List<ExtendCellInfo> getColumnItems() {
        mColumnList.clear();
        mColumnList.addAll(mClinicCardInfo.getItems());
        return mColumnList;
    }

    /**
     * The list must be non-null. Type 1 entries become articles or videos; type 2 entries become
     * image groups; any other type is skipped. Each entry's data is converted by serializing it
     * with fastjson and parsing it into the target bean.
     */
    private List<ExtendCellInfo> loadRecommend(List<MainRecommendColumnBean.ResultBean> list) {
        ExtendCellInfo item;
        List<ExtendCellInfo> itemInfos = new ArrayList<>();

        for (MainRecommendColumnBean.ResultBean data : list) {
            item = null;
            //文章 视频
            if (data.getType() == 1) {
                MainColumnBean.ResultBean columnBean = JSONObject.parseObject(JSONObject.toJSONString(data.getData()), MainColumnBean.ResultBean.class);
                if (columnBean == null) {
                    continue;
                }
                item = new ExtendCellInfo();
                item.setData(columnBean);
                // Flags the bean as coming from the recommend feed before its cell type is chosen.
                columnBean.setIsRecommend(true);
                ////视频
                int colType = columnBean.getType();

                int viewType = columnBean.getImgViewType();
                // Cell type mapping: view type 1 gives one, 2 gives two, 5 gives video. View types
                // 3 and 4 give three for column type 1 and video for column type 2. Any other
                // combination leaves the type unset, but the item is still added.
                if (viewType == 1) {
                    item.setType(CELL_TYPE_VIEW_ONE);
                } else if (viewType == 2) {
                    item.setType(CELL_TYPE_VIEW_TWO);
                } else if (viewType == 3 || viewType == 4) {

                    if (colType == 1) {
                        item.setType(CELL_TYPE_VIEW_THREE);
                    } else if (colType == 2) {
                        item.setType(CELL_TYPE_VIDEO);
                    }
                } else if (viewType == 5) {
                    item.setType(CELL_TYPE_VIDEO);
                }

            } else if (data.getType() == 2) { //看图识病
                ImageTagNew.InfoLabelBean infoLabel = data.getInfoLabel();
                ImageTagNew.ResultBean.PhotoGroupBean column = JSONObject.parseObject(JSONObject.toJSONString(data.getData()), ImageTagNew.ResultBean.PhotoGroupBean.class);
                if (column == null) {
                    continue;
                }
                item = new ExtendCellInfo();
                item.setData(column);
                List<String> photoUrl = new ArrayList<>();
                List<String> photoUrlTag = new ArrayList<>();
                column.setInfoLabel(infoLabel);
                // getPhotos() must be non-null. Both URL lists stay index-aligned with the photos
                // because an empty string is added when a URL is missing.
                for (int i = 0; i < column.getPhotos().size(); i++) {
                    ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = column.getPhotos().get(i);
                    if (!TextUtils.isEmpty(photosBean.getSmallUrl())) {
                        photoUrl.add(photosBean.getSmallUrl());
                    } else {
                        photoUrl.add("");
                    }
                    if (!TextUtils.isEmpty(photosBean.getSmallTaggingUrl())) {
                        photoUrlTag.add(photosBean.getSmallTaggingUrl());
                    } else {
                        photoUrlTag.add("");
                    }

                }
                column.setPhotoUrl(photoUrl);
                column.setPhotoUrlTag(photoUrlTag);
                item.setType(CELL_TYPE_DOCTOR_IMAGE);
            }
            if (item != null) {
                itemInfos.add(item);
            }
        }

        return itemInfos;
    }

    @Override
    public void showAdOne(List<AdResponse> list) {
        // Does nothing before showList has inserted the slot. An empty result clears the cell's
        // type and data without a notify, so the change appears on the next notifyRecycler from
        // any source.
        if (mAdPositionOneCellInfo == null) {
            return;
        }
        if (ListUtil.isEmpty(list)) {
            mAdPositionOneCellInfo.setType(null);
            mAdPositionOneCellInfo.setData(null);
            return;
        }
        mAdPositionOneCellInfo.setType(CELL_AD_ONE);
        mAdPositionOneCellInfo.setData(list);
        notifyRecycler();
    }

    @Override
    public void showAdTwo(List<AdResponse> list) {
        // Same flow as showAdOne, for the second slot and its own cell type.
        if (mAdPositionTwoCellInfo == null) {
            return;
        }
        if (ListUtil.isEmpty(list)) {
            mAdPositionTwoCellInfo.setType(null);
            mAdPositionTwoCellInfo.setData(null);
            return;
        }
        mAdPositionTwoCellInfo.setType(CELL_AD_TWO);
        mAdPositionTwoCellInfo.setData(list);
        notifyRecycler();
    }

    @Override
    public void showAdThree(List<AdResponse> list) {
        // Same flow for the third slot. That slot may still be null after a refresh with more
        // pages, in which case the result is dropped.
        if (mAdPositionThreeCellInfo == null) {
            return;
        }
        if (ListUtil.isEmpty(list)) {
            mAdPositionThreeCellInfo.setType(null);
            mAdPositionThreeCellInfo.setData(null);
            return;
        }
        mAdPositionThreeCellInfo.setType(CELL_AD_THREE);
        mAdPositionThreeCellInfo.setData(list);
        notifyRecycler();
    }


    @Override
    public void alertNetAuth(boolean needLogin, long currentServiceTime) {
        // Alerts only when needLogin is false. On the MelriTix wifi the alert is scheduled on every
        // call. Elsewhere it needs at least a second return to the foreground (the counter starts
        // at 1), and it fires only while the saved flag is still false.
        if (!needLogin) {
            if (APUtils.isMelriTixWifi(APUtils.getInstance().getApSn())) {
                alertDelay(true, currentServiceTime, R.string.base_net_auth_alert);
            } else {
                // Counts a return only when the app is in the foreground now and onStop recorded
                // it as background. The flag is not cleared here, so a later call with the flag
                // still true counts again.
                if (AppInfoUtil.isRunningForeground(SyraLioApplication.getInstance())) {
                    if (mLastIsRunningBackGroud) {
                        mFromBackToForeTimes++;
                    }
                }
                if (mFromBackToForeTimes >= 2) {
                    // alertDelay sets this flag after queuing the dialog on this path. Once it is
                    // true, the shown code never alerts from this branch again.
                    if (!SPManager.getBoolean("home_outnet_user_net_auth_prompt_last_time")) {
                        alertDelay(false, currentServiceTime, R.string.base_no_net_auth_alert);
                    }
                }
            }
        }
    }

    @Override
    public void showTopic(List<QuestionInfo> result) {
        // Only the first question is shown. An empty result leaves the topic placeholder without a
        // type.
        if (mTopicCellInfo != null) {
            if (!ListUtil.isEmpty(result)) {
                mTopicCellInfo.setType(CELL_TYPE_TOPIC);
                mTopicCellInfo.setData(result.get(0));
                notifyRecycler();
            }
        }

    }

    @Override
    public void showMorningPaper(MorningPaperBean bean) {
        // A null bean, or a slot not yet inserted, leaves the morning paper placeholder untouched.
        if (mMorningPaperCellInfo != null && bean != null) {
            mMorningPaperCellInfo.setType(CELL_MORNING_PAPER);
            mMorningPaperCellInfo.setData(bean);
            notifyRecycler();
        }
    }

    /**
     * stringToRed is a string resource id for the dialog text. The Handler is created on the
     * calling thread, so this must be called from a thread with a Looper, such as the UI thread.
     * The busy flag is cleared first in the runnable, so a later call can re-arm even when the
     * dialog is skipped.
     */
    private void alertDelay(final boolean isMelritixWifi, final long currentServiceTime, final int stringToRed) {
        if (mCountDowning) {
            return;
        }

        mCountDowning = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mCountDowning = false;
                // The dialog is queued only if the fragment is still user-visible and its activity
                // exists and is not finishing; otherwise nothing is saved.
                if (getUserVisibleHint()) {
                    if (getActivity() != null) {
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        Dialog dialog = DialogManager.getInitialize().getAuthDialog(getActivity(), null, getActivity().getString(stringToRed), null, null);
                        DialogQueueManager.getInitialize().add(dialog);
                        // Records the server time of the prompt. The one-time boolean is saved
                        // only for the non-wifi path.
                        SPManager.saveLong("home_net_auth_prompt_last_time", currentServiceTime);
                        if (!isMelritixWifi) {
                            SPManager.saveBoolean("home_outnet_user_net_auth_prompt_last_time", true);
                        }
                    }
                }


            }
        }, DELAY_MILL_SECOND);

    }


    /**
     * 热文点赞
     *
     * @param event
     */
    public void onEventMainThread(InformationPraiseEvent event) {
        // Updates the first article whose id matches, then stops. The count arrives as a string;
        // Integer.parseInt throws NumberFormatException if it is not numeric.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) dataItem.getData();
                    if (event.getInformationId().equals(String.valueOf(bean.getId()))) {
                        bean.setLikeCount(Integer.parseInt(event.getInformationPraiseCount()));
                        notifyRecycler();
                        break;
                    }
                }

            }
        }
    }

    /**
     * 热文评论
     *
     * @param event
     */
    public void onEventMainThread(InformationCommentEvent event) {
        // Same search as the praise handler, but it sets the comment count. The same
        // NumberFormatException rule applies.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) dataItem.getData();
                    if (event.getInformationId().equals(String.valueOf(bean.getId()))) {
                        bean.setCommentCount(Integer.parseInt(event.getInformationCommentCount()));

                        notifyRecycler();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 热文阅读量
     *
     * @param event
     */
    public void onEventMainThread(InformationReadCountEvent event) {
        // Adds one to the read count locally instead of taking a value from the event. Morning
        // paper beans are also checked because the morning paper cell sits in the main list card.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) dataItem.getData();
                    if (event.getInformationId().equals(String.valueOf(bean.getId()))) {
                        bean.setClickCount(bean.getClickCount() + 1);
                        notifyRecycler();
                        break;
                    }
                } else if (dataItem.getData() instanceof MorningPaperBean) {
                    MorningPaperBean bean = (MorningPaperBean) dataItem.getData();
                    if (event.getInformationId().equals(String.valueOf(bean.getId()))) {
                        bean.setClickCount(bean.getClickCount() + 1);
                        notifyRecycler();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 看图识病
     *
     * @param event
     */
    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        // Adds one to the matching image group's like total on every event. The group id is
        // compared as an int.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    if (event.getGroupId() == bean.getId()) {
                        bean.setLikeTotal(bean.getLikeTotal() + 1);
                        notifyRecycler();
                        break;
                    }
                }
            }
        }

    }

    /**
     * 看图识病
     *
     * @param event
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        // Adds one to the comment total of the image group whose int id matches the event id.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    int id = event.getId();
                    if (id == bean.getId()) {
                        bean.setCommentTotal(bean.getCommentTotal() + 1);
                        notifyRecycler();
                        break;
                    }

                }
            }
        }

    }

    /**
     * 看图识病
     *
     * @param event
     */
    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        // Subtracts one comment, matching the id as a string.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    if (event.mImageDoctorId.equals(String.valueOf(bean.getId()))) {
                        bean.setCommentTotal(bean.getCommentTotal() - 1);
                        notifyRecycler();
                        break;
                    }
                }
            }
        }

    }

    /**
     * 看图识病
     *
     * @param event
     */
    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        // Overwrites the comment, like and view totals of the matching image group with the
        // event's values instead of adjusting them.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    if (event.mGroupID == bean.getId()) {
                        bean.setCommentTotal(event.mComment);
                        bean.setLikeTotal(event.mPraise);
                        bean.setViewTotal(event.mViewTotal);
                        notifyRecycler();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 看图识病
     *
     * @param event
     */
    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        // Copies the new department id and name onto the matching image group.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    if (event.getPhotoId().equals(String.valueOf(bean.getId()))) {
                        bean.setHlDeptId(event.getHlDeptId());
                        bean.setHlDeptName(event.getHlDeptName());
                        notifyRecycler();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 关注
     *
     * @param event
     */
    public void onEventMainThread(AttentionOperationEvent event) {
        // Failed or null operations are ignored. Unlike the other handlers, this one does not stop
        // at the first match: every image group and article by the same user id is updated. Ids
        // are compared as text via string concatenation. notifyRecycler runs once after the loop,
        // even if nothing matched.
        if (event == null) {
            return;
        }
        if (!event.isOperationSuccess()) {
            return;
        }
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);

                if (dataItem.getData() instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) dataItem.getData();
                    if ((bean.getRegUserId() + "").equals(event.getRegUserId() + "")) {
                        bean.setAttentionType(event.getAttentionType());
                        bean.setLocalOperationAttention(1);
                    }
                    continue;
                } else if (dataItem.getData() instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) dataItem.getData();
                    if (bean.getHospUser() == null) {
                        continue;
                    }
                    if ((bean.getHospUser().getRegUserId() + "").equals(event.getRegUserId() + "")) {
                        bean.setAttentionType(event.getAttentionType());
                        bean.getHospUser().setLocalOperationAttention(1);
                    }
                }
            }
            notifyRecycler();
        }

    }

    /**
     * 购买视频成功
     *
     * @param event
     */
    public void onEventMainThread(VideoSchoolBuySuccessEvent event) {
        // Marks the first article whose id matches as bought.
        List<ExtendCellInfo> data = getColumnItems();
        if (!ListUtil.isEmpty(data)) {
            ExtendCellInfo dataItem;
            for (int i = 0; i < data.size(); i++) {
                dataItem = data.get(i);
                if (dataItem.getData() instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) dataItem.getData();
                    if (bean.getId() == event.getId()) {
                        bean.setBuy(true);
                        notifyRecycler();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 首页可见
     */
    public void onEventMainThread(MainHomeVisibleNotifyEvent event) {
        // For a logged-in user with interests filled, the labels are refreshed once when none are
        // stored locally, and on success the presenter restarts. For a user without interests, the
        // selection screen opens once per login. Whether or not anyone is logged in, the hot
        // search text is always reloaded at the end.
        if (UserUtils.getInstance().hasUserID()) {
            if (UserUtils.getInstance().isFillInterested() || mIsShowedInterest) {
                if (!mIsShowedInterest && TextUtils.isEmpty(SPManager.getInitialize().getUserInterestDepartmentsLabels())) {
                    UserInterestLabelsRefreshManager.getInstance().refresh(getActivity(), new UserInterestLabelsRefreshManager.OnRefreshLabelsSuccess() {
                        @Override
                        public void onSuccess(String result) {
                            if (mPresenter != null) {
                                mPresenter.clearChangeTime();
                                mPresenter.start();
                            }
                        }
                    });
                }
            } else {
                mIsShowedInterest = true;
                ARouterIntentUtils.showSelectInterestDepartments(Constants.From.HOME);
            }

            if (!UserUtils.getInstance().isImproved()) {
                //弹框提示用户去审核
                if (UserUtils.getInstance().hasUnCheck()) {
                    // getContext() is cast to Activity, so the fragment must be attached to an
                    // activity here.
                    ActivityShowManager.startCheckActivity((Activity) getContext(), 1);
                }
            }
        }

        mPresenter.loadHotSearchText();
    }

    /**
     * 话题
     *
     * @param event
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // Updates the topic bean in place. Ignored until a list has been shown and the topic
        // has loaded.
        if (mTopicCellInfo == null || mTopicCellInfo.getData() == null) {
            return;
        }
        // The event edits the same QuestionInfo object that showTopic stored, and the cell keeps
        // that instance.
        QuestionInfo info = (QuestionInfo) mTopicCellInfo.getData();
        event.update(info);
        mTopicCellInfo.setData(info);
        notifyRecycler();
    }

    /**
     * 登录成功
     *
     * @param event
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // A login reloads the feed from the presenter, so login-dependent content and prompts are
        // rebuilt.
        onRefreshData(false);
    }

    /**
     * 注销成功
     *
     * @param event
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        // Resetting the flag lets the interest selection screen open again for the next login.
        mIsShowedInterest = false;
        onRefreshData(false);


        APUtils.getIsNetOpen(getContext());
    }

    /**
     * 列表刷新
     * @param event
     */
    public void onEventMainThread(MainHomeLNotifyChangeEvent event){
        // Calls clearChangeTime before refreshing, the same order as the interest-label success
        // callback.
        mPresenter.clearChangeTime();
        onRefreshData(false);
    }

    public void onEventMainThread(MelriTixWifiNeedLoginEvent event) {
        // Re-checks whether the login prompt image should show.
        initHomePromptLoginImage();
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        // Guarded because the pull layout is null until initView runs.
        if (mLayoutPull != null) {
            mLayoutPull.setEnabled(isEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The auth alert check runs 500 ms after resume, and only while the fragment is
        // user-visible. The hot search text reloads on every resume.
        if (getUserVisibleHint()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.checkAuthAlertCondition();
                }
            }, 500);
        }
        mPresenter.loadHotSearchText();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The foreground state is read 100 ms after onStop rather than at once. alertNetAuth uses
        // the stored result to count returns from the background.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLastIsRunningBackGroud = !AppInfoUtil.isRunningForeground(SyraLioApplication.getInstance());
            }
        }, 100);
    }

    /**
     * Turns on optimized mode in its constructor; all click handling is in defaultClick.
     */
    private class ItemClickSupport extends SimpleClickSupport {

        public ItemClickSupport() {
            setOptimizedMode(true);
        }


        @Override
        public void defaultClick(View targetView, BaseCell cell, int eventType) {
            super.defaultClick(targetView, cell, eventType);
            // Dispatches on the cell type. Morning paper cells go through the same article path
            // and are parsed into MainColumnBean. Ad and load-more cells match no branch, so only
            // the card analytics below can run for them.
            String type = cell.stringType;
            //Banner
            if (CELL_TYPE_BANNER.equals(type)) {
                AdResponse banner = ExtendRecyclerUtil.parseItemObject(cell, AdResponse.class);
                AdStatisticsManager.clickHLLog(getContext(), banner);
                UploadBigDataUtils.getInstance().uploadBigData("home", "home_banner_click", banner.getPosition_id(), banner.getType(), banner.getType_2(), banner.getUrl_native_id(), null);
                // Logs the ad click and sends a big-data record before following the banner's jump
                // target.
                new AdsJumpUtil(getContext()).jump(banner.getType(), banner.getType_2(), banner.getUrl_native_id(), banner.getUrl());
            } else if (CELL_TYPE_VIEW_ONE.equals(type) || CELL_TYPE_VIEW_TWO.equals(type)
                    || CELL_TYPE_VIEW_THREE.equals(type)||CELL_TYPE_VIDEO.equals(type)
                    || CELL_MORNING_PAPER.equals(type)) {
                // Item文章
                MainColumnBean.ResultBean resultBean = ExtendRecyclerUtil.parseItemObject(cell, MainColumnBean.ResultBean.class);
                MainColumnUtil.columnClick(getContext(), resultBean);
                UmengBaseHelpr.onEvent(getActivity(), "home_news_content");
            } else if (CELL_TYPE_DOCTOR_IMAGE.equals(type)) { //看图识病
                ImageTagNew.ResultBean.PhotoGroupBean photo = ExtendRecyclerUtil.parseItemObject(cell, ImageTagNew.ResultBean.PhotoGroupBean.class);
                ARouterIntentUtils.showDoctorImageDetailCommentActivity(photo.getId());
                UmengBaseHelpr.onEvent(getActivity(), "home_news_yipai");
            } else if (CELL_TYPE_TOPIC.equals(type)) {//话题
                QuestionInfo info = ExtendRecyclerUtil.parseItemObject(cell, QuestionInfo.class);
                ARouterIntentUtils.showTopicQuestionDetail(info.getId());
            }

            // After the item action, the parent card's type can add one analytics event. A cell
            // without a parent card skips this step.
            if (cell.parent != null) {  //卡片事件
                String type1 = cell.parent.stringType;
                if (CARD_TYPE_CLINIC.equals(type1)) { //推荐
                    UmengBaseHelpr.onEvent(getContext(), "home_read");
                } else if (CARD_TYPE_CASE_HISTORY.equals(type1)) {//病例析疑
                    UmengBaseHelpr.onEvent(getContext(), "home_analysis");
                } else if (CARD_TYPE_VIDEO.equals(type1)) {//视频
                    UmengBaseHelpr.onEvent(getContext(), "home_video2");
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycler is destroyed and the fragment leaves the event bus, so no handler runs
        // against it afterwards. A running notifyRecycler countdown ends on its own once
        // getActivity() returns null.
        mExtendRecycler.destroy();
        EventBusManager.unregister(this);
    }

}
