/*
 * Shows one content category, chosen by the type_key argument, as a banner pager above a paged
 * list with pull-to-refresh and load-more. Type 04 fills a NovelAdapter from Product items; every
 * other type fills an AppGameAdapter from App items, and 03 and 05 also pick the home URL, the
 * local entry label and the screens opened by the header buttons. onViewCreated adds a header
 * spacer and runs init, which sets up adapters and listeners and starts the banner and first list
 * requests; pageNo is the cursor that getListData reads and addListDataByType advances. A scroll
 * listener slides the header block with the list, and the app-install notifier and an event bus
 * keep rows and the local badge current.
 */
package com.syralio.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.MelritixApplication;
import com.syralio.app.R;
import com.syralio.app.apps.AppNecessaryActivity;
import com.syralio.app.apps.AppNewActivity;
import com.syralio.app.apps.AppRankActivity;
import com.syralio.app.bean.App;
import com.syralio.app.bean.Cat;
import com.syralio.app.bean.Product;
import com.syralio.app.event.RefreshNotifyEvent;
import com.syralio.app.games.GameDetailActivity;
import com.syralio.app.games.GameNewActivity;
import com.syralio.app.games.GameRankActivity;
import com.syralio.app.games.GameRecommendActivity;
import com.syralio.app.local.DownloadedActivity;
import com.syralio.app.manager.AnimatorManager;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.novels.NovelDetailActivity;
import com.syralio.app.novels.NovelNewActivity;
import com.syralio.app.novels.NovelRankActivity;
import com.syralio.app.novels.NovelRecommendActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.adapter.AppGameAdapter;
import com.syralio.app.ui.view.adapter.ImageAdapter;
import com.syralio.app.ui.view.adapter.NovelAdapter;
import com.syralio.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.syralio.app.ui.view.autoscrollview.CirclePageIndicator;
import com.syralio.app.ui.view.loadmore.LoadMoreContainer;
import com.syralio.app.ui.view.loadmore.LoadMoreHandler;
import com.syralio.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.syralio.app.ui.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.ui.view.uitra.PtrDefaultHandler;
import com.syralio.app.ui.view.uitra.PtrFrameLayout;
import com.syralio.app.ui.view.uitra.PtrHandler;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.view.BaseListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecreationFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private List<Product> mProducts;
    private List<App> mApps;
    /**
     * Next page to request, counting from 1; reset to 1 by pull-to-refresh, the first load and
     * onScreening, and raised once per accepted reply.
     */
    private int pageNo = 1;
    /**
     * Filter and sort values sent with every list request; both start empty and change only
     * through onScreening.
     */
    private String mTagIds = "";
    private String mOrderBy = "";
    /**
     * Category code read in initType; 04 selects the novel list, and 03 and 05 select the app and
     * game variants of the app list.
     */
    private String mType;
    private AppGameAdapter mAppAdapter;
    /**
     * Kept so onDestroyView can remove this same instance from the application-wide notifier.
     */
    private Observer mInstallObserver;


    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout mListPullLayout;
    @ViewInject(R.id.banner)
    private AutoScrollViewPager mBannerView;
    @ViewInject(R.id.banner_indicator)
    private CirclePageIndicator mBannerIndicator;
    @ViewInject(R.id.banner_layout)
    private FrameLayout mBannerLayout;
    @ViewInject(R.id.local_text)
    private TextView mLocalTextView;
    @ViewInject(R.id.local_text_point)
    private ImageView mLocalTextPointView;
    @ViewInject(R.id.head_layout)
    private LinearLayout mHeadLayout;
    @ViewInject(R.id.list_view)
    private BaseListView mListView;
    @ViewInject(R.id.necessary_layout)
    private LinearLayout mNecessaryLayout;
    @ViewInject(R.id.list_load_more_layout)
    private LoadMoreListViewContainer mListLoadMoreLayout;

    private ImageAdapter mImageAdapter;
    private NovelAdapter mNovelAdapter;

    @Override
    public int onCreateView() {
        return R.layout.fragment_recreation;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A blank 180 dp row becomes the first list row, leaving room at the top; it is added
        // here, before initType sets the adapter, because on platform versions before API 19
        // adding a header after setAdapter throws.
        View hView = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.height = AppUtil.dip2px(getActivity(), 180);
        hView.setLayoutParams(params);
        mListView.addHeaderView(hView);
        mContext = getActivity();

        init();
    }

    private void init() {
        // initType must run first: it sets mType, which getLocalTextByType, getHomeUrlByType and
        // the list requests read.
        initType();
        // Adapter初始化
        mImageAdapter = new ImageAdapter(getActivity());
        mImageAdapter.setType(ImageAdapter.ImageAdapterType.game);
        mBannerView.setAdapter(mImageAdapter);
        mBannerIndicator
                .setPageColor(getResources().getColor(R.color.darkgray));
        mBannerIndicator.setFillColor(getResources()
                .getColor(R.color.orangered));
        mBannerIndicator.setViewPager(mBannerView);
        // Banner pages advance every 5000 ms while auto-scrolling, which onResume starts and
        // onPause stops.
        mBannerView.setInterval(5000);
        String localText = getLocalTextByType();
        mLocalTextView.setText(localText);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the spacer header, so row positions need no manual
                // offset.
                onItemClickByType(parent.getItemAtPosition(position));
            }
        });

        // A listener BaseListView already holds is captured and forwarded to, so it keeps working
        // alongside the header sliding below.
        final AbsListView.OnScrollListener scrollListener = mListView.getOnScrollListener();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // getChildAt takes a child index, so index 0 is the first visible row. When the
                // list has no children it returns null, and the head layout is left where it is.
                View view = listView.getChildAt(0);
                if (view != null) {
                    float y;
                    // height is how far the header block may move up: the banner's height plus its
                    // bottom margin.
                    int height = mBannerLayout.getHeight() + ((LinearLayout.LayoutParams) mBannerLayout.getLayoutParams()).bottomMargin;
                    // Example with height 320: a first row at top -100 gives y -100, at top -500
                    // gives -320; once the spacer has scrolled away (firstVisibleItem above 0) y
                    // stays at -320, so y never goes below -height.
                    if (firstVisibleItem == 0) {
                        y = view.getTop();
                        y = Math.max(y, -height);
                    } else {
                        y = -height;
                    }
                    AnimatorManager.objectAnimatorOfFloat(mHeadLayout, y);
                }
            }
        });


        // 应用安装状态变化时刷新列表
        MelritixApplication.getInstance().getAppInstallNotifier().addObserver(mInstallObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Only the app adapter is refreshed; for type 04 mAppAdapter stays null and
                // install changes are ignored.
                if (mAppAdapter != null) {
                    mAppAdapter.notifyDataSetChanged();
                }
            }
        });

        /**
         * 下拉刷新
         */
        mListPullLayout.setLastUpdateTimeRelateObject(this);
        mListPullLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes addListDataByType replace the rows rather than append,
                // and causes replies still pending for other pages to be dropped.
                pageNo = 1;
                getListData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when mListView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mListPullLayout.setResistance(1.7f);
        mListPullLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mListPullLayout.setDurationToClose(200);
        mListPullLayout.setDurationToCloseHeader(1000);
        mListPullLayout.setPullToRefresh(true);
        mListPullLayout.setKeepHeaderWhenRefresh(true);

        // The first page load runs 100 ms after init, on the pull layout's queue, rather than
        // inside init.
        mListPullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 第一次加载数据
                pageNo = 1;
                getListData();
            }
        }, 100);

        /**
         * 加载更多
         */
        mListLoadMoreLayout.setAutoLoadMore(true);
        mListLoadMoreLayout.useDefaultFooter();
        mListLoadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // No reset here: pageNo already points past the last page received.
                getListData();

            }
        });

        // initData loads only the banner, from this type's home URL; list rows come from
        // getListData.
        initData();

    }

    /**
     * Requests page pageNo with 15 items. pageNo advances only when a response arrives, so two
     * loads sent before a reply ask for the same page. On error pageNo stays, and the same page
     * is requested next time.
     */
    protected void getListData() {
        // Captured so the reply can be compared with pageNo when it arrives.
        final int requestPageNo = pageNo;
        RequestManager.instance().addRequest(getActivity(), UrlUtils.getGetUrl(HttpUrlManager.getInstance().getTagFilter(), "tagid",
                mTagIds, "pageno", String.valueOf(pageNo), "pagesize", "15", "os", "1", "type", mType, "order", mOrderBy, "set", "", "sn", APUtils.getApSn()), new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray t) {
                // Example: page 3 is in flight when a pull sets pageNo to 1; the page 3 reply
                // finds 3 != 1 and is dropped. A second reply for a page already received is
                // dropped the same way, since pageNo has moved on. Dropped replies neither change
                // the rows nor finish the refresh or load-more indicators.
                if (requestPageNo != pageNo) {
                    return;
                }
                addListDataByType(t);
            }

            @Override
            public void getError(String errorMsg) {
                // Both indicators are closed on failure; load-more is finished with the same
                // arguments a full, non-empty page produces, and pageNo is unchanged.
                mListPullLayout.refreshComplete();
                mListLoadMoreLayout.loadMoreFinish(false, true);
            }
        });
    }

    private void refreshLocalTextPoint() {
        // The dot shows only when the preference keyed by RECREATION_LOCAL_NEW_TAB plus mType is
        // true; a missing key counts as false.
        if (SPManager.getInitialize(getActivity()).getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + mType, false)) {
            mLocalTextPointView.setVisibility(View.VISIBLE);
        } else {
            mLocalTextPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerView.startAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, and again for each RefreshNotifyEvent while registered between
        // onStart and onStop.
        refreshLocalTextPoint();
        EventBusManager.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.stopAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(RefreshNotifyEvent event) {
        refreshLocalTextPoint();
    }

    @OnClick({R.id.recommend_layout, R.id.rank_layout,
            R.id.new_layout, R.id.local_layout, R.id.necessary_layout})
    @Override
    public void onClick(View v) {
        // The listed ids are bound by the annotation during ViewUtils.inject; onClickByType
        // decides per type, and ids a type does not handle do nothing.
        onClickByType(v.getId());
    }

    private void initData() {
        String getGameUrl = UrlUtils.getGetUrl(getHomeUrlByType(), "sn",
                APUtils.getApSn());
        RequestManager.instance().addRequest(getActivity(),
                getGameUrl, new JsonListener<JSONObject>() {

                    @Override
                    public void getResult(JSONObject t) {
                        try {
                            JSONArray bannerJsonObject = t
                                    .getJSONArray("banner");
                            List<Cat> banner = JsonTools.getListObject(
                                    bannerJsonObject.toString(), Cat.class);

                            // The banner list is replaced whole on each success; a JSONException,
                            // such as a missing banner key, leaves the adapter as it was.
                            mImageAdapter.setBannerList(banner);
                            mImageAdapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void getError(
                            String errorMsg) {
                        dismissLoadingDialog();
                    }
                });
    }

    public void onScreening(String tagIds, String orderBy) {
        mTagIds = tagIds;
        mOrderBy = orderBy;

        // New filters restart paging at 1, so the reply replaces the current rows.
        pageNo = 1;
        getListData();
    }

    /**
     * 初始化类型及对应的列表Adapter
     */
    private void initType() {
        // getArguments must be non-null; a missing type_key leaves mType null, which selects the
        // app list.
        mType = getArguments().getString("type_key");


        if ("04".equals(mType)) {
            mProducts = new ArrayList<Product>();
            mNovelAdapter = new NovelAdapter(getActivity());
            mNovelAdapter.setNovelDataList(mProducts);
            mListView.setAdapter(mNovelAdapter);
        } else {
            mApps = new ArrayList<App>();
            mAppAdapter = new AppGameAdapter(getActivity());
            mAppAdapter.setDataList(mApps);
            mListView.setAdapter(mAppAdapter);
            // The necessary-apps entry is shown only for 03, and its click is handled only in the
            // 03 branch of onClickByType.
            if ("03".equals(mType)) {
                mNecessaryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据类型不同添加列表数据
     *
     * @param jsonArray
     */
    private void addListDataByType(JSONArray jsonArray) {
        int size;
        if ("04".equals(mType)) {
            final List<Product> list = JsonTools.getListObject(jsonArray.toString(), Product.class);
            // Page 1 replaces the rows, later pages append. The replacement is posted to the pull
            // layout's queue, so it runs after this method has already advanced pageNo and
            // finished load-more.
            if (pageNo == 1) {
                mListPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProducts.clear();
                        mProducts.addAll(list);
                        mListPullLayout.refreshComplete();
                        mNovelAdapter.notifyDataSetChanged();
                    }
                }, 0);
            } else {
                mProducts.addAll(list);
                mNovelAdapter.notifyDataSetChanged();
            }
            size = list.size();
        } else {
            final List<App> list = JsonTools.getListObject(jsonArray.toString(), App.class);
            if (pageNo == 1) {
                mListPullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mApps.clear();
                        mApps.addAll(list);
                        mListPullLayout.refreshComplete();
                        mAppAdapter.notifyDataSetChanged();
                    }
                }, 0);
            } else {
                mApps.addAll(list);
                mAppAdapter.notifyDataSetChanged();
            }
            size = list.size();
        }
        // pageNo advances for every accepted reply, empty ones included.
        pageNo++;
        // Both flags come from the row count against the page size of 15: 0 rows gives (true,
        // false), 7 rows gives (false, false), 15 rows gives (false, true).
        mListLoadMoreLayout.loadMoreFinish(size <= 0, (size < 15 ? false
                : true));
    }

    private String getLocalTextByType() {
        String localText = "";
        if ("05".equals(mType)) {
            localText = getString(R.string.my_game);
        } else if ("03".equals(mType)) {
            localText = getString(R.string.my_app);
        } else if ("04".equals(mType)) {
            localText = getString(R.string.my_novel);
        }
        return localText;
    }

    private String getHomeUrlByType() {
        String url = "";
        if ("05".equals(mType)) {
            url = HttpUrlManager.getInstance().getHomeGame();
        } else if ("03".equals(mType)) {
            url = HttpUrlManager.getInstance().getHomeApp();
        } else if ("04".equals(mType)) {
            url = HttpUrlManager.getInstance().getHomeNovel();
        }
        return url;
    }

    private void onClickByType(int id) {
        // Each type's switch matches the ids bound in onClick; the local entry opens
        // DownloadedActivity with 4 for games, 3 for apps and 2 for novels.
        if ("05".equals(mType)) {
            switch (id) {
                case R.id.recommend_layout:
                    Intent gameIntent = new Intent(getActivity(),
                            GameRecommendActivity.class);
                    // Games and apps share GameRecommendActivity and are told apart by the type
                    // extra, game here and app in the 03 branch.
                    gameIntent.putExtra("type", "game");
                    startActivity(gameIntent);
                    break;
                case R.id.rank_layout:
                    Intent gameRankInent = new Intent(getActivity(),
                            GameRankActivity.class);
                    startActivity(gameRankInent);

                    break;
                case R.id.new_layout:
                    Intent gameNewInent = new Intent(getActivity(),
                            GameNewActivity.class);
                    startActivity(gameNewInent);
                    break;
                case R.id.local_layout:
                    DownloadedActivity.show(getActivity(), 4);
                    break;
            }
        } else if ("03".equals(mType)) {
            switch (id) {
                case R.id.recommend_layout:
                    Intent recommendIntent = new Intent(getActivity(),
                            GameRecommendActivity.class);
                    recommendIntent.putExtra("type", "app");
                    startActivity(recommendIntent);
                    break;
                case R.id.necessary_layout:
                    startActivity(new Intent(getActivity(), AppNecessaryActivity.class));
                    break;
                case R.id.rank_layout:
                    startActivity(new Intent(getActivity(), AppRankActivity.class));
                    break;
                case R.id.new_layout:
                    startActivity(new Intent(getActivity(), AppNewActivity.class));
                    break;
                case R.id.local_layout:
                    DownloadedActivity.show(getActivity(), 3);
                    break;
            }
        } else if ("04".equals(mType)) {
            switch (id) {
                // Novel screens open through the host's gotoActivity, so the host must be a
                // BaseActivity.
                case R.id.recommend_layout:
                    ((BaseActivity) getActivity())
                            .gotoActivity(NovelRecommendActivity.class);
                    break;
                case R.id.rank_layout:
                    ((BaseActivity) getActivity())
                            .gotoActivity(NovelRankActivity.class);
                    break;
                case R.id.new_layout:
                    ((BaseActivity) getActivity())
                            .gotoActivity(NovelNewActivity.class);
                    break;
                case R.id.local_layout:
                    // 跳转到已下载页面
                    DownloadedActivity.show(getActivity(), 2);
                    break;
            }
        }
    }

    private void onItemClickByType(Object object) {
        // Both branches pass the clicked row's product id as productId; only the target activity
        // differs by type.
        if ("04".equals(mType)) {
            Product novel = (Product) object;
            Intent intent = new Intent(getActivity(), NovelDetailActivity.class);
            intent.putExtra("productId", novel.getProduct_id());
            startActivity(intent);
        } else {
            Product game = (Product) object;
            Intent intent = new Intent(getActivity(), GameDetailActivity.class);
            intent.putExtra("productId", game.getProduct_id());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes only the observer added in init from the shared notifier.
        MelritixApplication.getInstance().getAppInstallNotifier().deleteObserver(mInstallObserver);
    }

}
