/*
 * Drives a screen that shows the current Wi-Fi state in a header view, a title and floating prompt
 * that depend on the AP check and the user's login and review status, and a paged recommendation
 * feed. initView finds the views and attaches the header to the recycler. It then creates the
 * presenter with this activity as its view and starts it; the View interface methods below receive
 * the presenter's results. Feed items are also kept in two lists so that event-bus handlers can
 * patch counts and follow state in place and redraw. mPage is shared by loading and rendering.
 */
package com.syralio.app.common.module.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.APIConstants;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.WifiInfo;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.ChangeDoctorImageDeptEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentRemoveByImageIdEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.DoctorPicSquareDiscussEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.InformationReadCountEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.NewestPraiseAndCommentEvent;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.common.module.wifi.item.WifiHeadView;

import java.util.ArrayList;
import java.util.List;

public class WifiActivity extends FragmentActivity implements IActivity, WifiContract.View, WifiHeadView.UploadLocListener, WifiHeadView.GetWifiInfoListener {
    /**
     * Link opened by the AP location text view. It is built once, at class load, from the H5 base
     * that APIConstants.getCrmH5 returns.
     */
    public static final String AP_LOCATION_URL = APIConstants.getCrmH5() + "/h5/apPosition";
    /**
     * The activity itself. It is used as the context for inflation, navigation, analytics events
     * and presenter creation.
     */
    private Context mContext = this;
    /**
     * The prompt's text also selects what a click does: the click listener compares the current
     * text with three string resources, and initTitleFloatview sets that text.
     */
    private TextView mTVFloatView;
    private TextView mTvTitle;
    private RelativeLayout mRLTopBar;
    private ImageView mIVBack;
    private TextView mTvApPositionInfo;
    private WifiHeadView mWifiHeadView;
    private CustomRecyclerView mRVWifiRecommendList;
    private ImageView mIvRefresh;
    private TextView mTvApLocation;
    private ViewContainer mViewContainer;
    private WifiContract.Presenter mPresenter;
    /**
     * Column id passed to loadMainRecommendColimnList on every load-more request.
     */
    public static final Integer RECOMMED_WIFI = 1;
    /**
     * Next page to request. When it is 1, the next delivered list replaces the feed instead of
     * being appended. Refresh and login reset it to 1, and each delivered list increments it.
     */
    private int mPage = 1;

    /**
     * Photo groups parsed from refType 4 entries. They are kept so the like, comment, view,
     * department and follow handlers can find them by id.
     */
    List<ImageTagNew.ResultBean.PhotoGroupBean> mRecommendPhotoGroupList = new ArrayList<>();
    /**
     * Raw entries that produced a column or photo-group bean. Answer and question entries (refType
     * 2 and 1) are not stored here.
     */
    List<MainRecommendColumnBean.ResultBean> mRecommendList = new ArrayList<>();
    /**
     * Column beans parsed from refType 5 entries. The information and attention event handlers
     * patch them.
     */
    List<MainColumnBean.ResultBean> mColumnList = new ArrayList<>();
    private ImageView mIvInternetStrategy;

    /**
     * Starts this screen with a plain explicit intent and no extras; everything it shows is loaded
     * after creation.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, WifiActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        // Layout resource for this screen, returned through the IActivity contract.
        return R.layout.activity_common_wifi;
    }

    @Override
    public void initView() {
        // Pairs with the unregister call in onDestroy. The onEventMainThread methods below are the
        // handlers this registration enables.
        EventBusManager.register(this);
        mRLTopBar = (RelativeLayout) findViewById(R.id.activity_common_wifi_top);
        mTvTitle = (TextView) findViewById(R.id.activity_common_wifi_top_title_tv);
        mTVFloatView = (TextView) findViewById(R.id.activity_common_wifi_unlogin_wifi_setting);
        mIVBack = (ImageView) findViewById(R.id.activity_common_wifi_top_left_iv);
        mTvApPositionInfo = (TextView) findViewById(R.id.tv_ap_postion_info);
        mIvRefresh = (ImageView) findViewById(R.id.activity_common_wifi_top_right_iv);
        mTvApLocation = (TextView) findViewById(R.id.tv_ap_location);
        mRVWifiRecommendList = (CustomRecyclerView) findViewById(R.id.recycler_wifi_recommend_list);
        mIvInternetStrategy = (ImageView) findViewById(R.id.iv_Internet_strategy);
        mViewContainer = (ViewContainer) findViewById(R.id.common_wifi_recommend_layout);
        // badNetWork shows this layout through showEmpty. A first-page result switches back with
        // showContent.
        mViewContainer.setContainerEmptyView(R.layout.wifi_bad_network);
        // This must come after the findViewById calls above, because it writes to mTvTitle and
        // mTVFloatView.
        initTitleFloatview();
        // Inflated with the recycler as parent but not attached, so the recycler's layout params
        // apply while setHeadView places it.
        mWifiHeadView = (WifiHeadView) LayoutInflater.from(mContext).inflate(R.layout.head_wifi, mRVWifiRecommendList, false);
        // The header reports back through uploadSuccess and getWifiInfoSuccess, which forward to
        // the presenter created just below.
        mWifiHeadView.setUploadLatLon(this);
        mWifiHeadView.setGetWifiInfo(this);
        mRVWifiRecommendList.setHeadView(mWifiHeadView);
        // The presenter receives this activity as its view. start triggers the first load, so the
        // views and the header must already be set up.
        mPresenter = new WifiPresenter(mContext, this);
        mPresenter.start();
        mTvTitle.requestFocus();
        // The load-more listener installed here reads mPresenter when it fires, which is why it
        // comes after the presenter is created.
        initRV();


        mIVBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Forwards the click to the instrumentation agent before any handling; every
                // listener in this class does the same.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mTVFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Example: a logged-out user off a recognized AP sees the please-login text, so a
                // click opens login.
                String s = mTVFloatView.getText().toString();
                // This text is shown only to a logged-in user who is not on a recognized AP; the
                // click opens the Wi-Fi connect screen.
                if (s.equals(getString(R.string.app_wifi_float_check_wifi_setting))) {
                    UmengBaseHelpr.onEvent(mContext, "WIFI_to_connect");
                    IntentManager.startWifiConnectActivity(mContext);
                } else if (s.equals(getString(R.string.app_wifi_please_login))) {
                    // Login state is checked again at click time. A logged-in user whose review is
                    // pending, not started or failed goes to the review screen, and a passed user
                    // gets no action.
                    if (UtilImplSet.getUserUtils().hasUserID()) {
                        if (UtilImplSet.getUserUtils().hasChecking() || UtilImplSet.getUserUtils().hasUnCheck() || UtilImplSet.getUserUtils().hasCheckFail()) {
                            ActivityShowManager.startCheckActivity();
                        }
                    } else {
                        UmengBaseHelpr.onEvent(mContext, "WIFI_to_login");
                        UtilImplSet.getUserUtils().startLoginActivity(mContext);
                    }
                } else if (s.equals(getString(R.string.app_wifi_click_experience_fast_wifi))) {
                    if (!UtilImplSet.getUserUtils().hasUserID()) {
                        UtilImplSet.getUserUtils().startLoginActivity(mContext);
                    } else {
                        //已登录，但未审核通过，跳转到审核页面
                        if (UtilImplSet.getUserUtils().hasChecking() || UtilImplSet.getUserUtils().hasUnCheck() || UtilImplSet.getUserUtils().hasCheckFail()) {
                            ActivityShowManager.startCheckActivity();
                        }
                    }
                }
            }
        });
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A refresh plays the spin animation, re-inits the header and recomputes the
                // prompt. It then resets mPage to 1 before restarting the presenter, so the
                // returned list replaces the feed instead of appending.
                showRefreshAnimation(mIvRefresh);
                mWifiHeadView.init(false);
                initTitleFloatview();
                if (mPresenter != null) {
                    mPage = 1;
                    mPresenter.start();
                }
            }
        });
        mTvApLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // An empty title is passed, unlike the strategy link below, which passes a
                // localized title.
                ARouterIntentUtils.showWebBridgeActivity(AP_LOCATION_URL, "");
            }
        });
        mIvInternetStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the fixed strategy page in the web bridge with the localized strategy
                // title.
                ARouterIntentUtils.showWebBridgeActivity("http://activity.wifi-guide.example/internetStrategy.html", getString(R.string.common_wifi_strategy));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from another screen also records a page view.
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("wifi", "wifi_pv");
    }

    /**
     * Three states. If not on a recognized AP, it shows the unconnected title and a visible
     * prompt: check-settings when logged in, please-login otherwise. On an AP without review
     * passed, it shows the connected title and the experience prompt. On an AP with review passed,
     * it shows the fast-online title and hides the prompt.
     */
    private void initTitleFloatview() {
        if (!UtilImplSet.getApUtils().isHLWifi(UtilImplSet.getApUtils().getApSn())) {
            mTvTitle.setText(getString(R.string.app_wifi_title_unconnection));
            mTVFloatView.setVisibility(View.VISIBLE);
            if (UtilImplSet.getUserUtils().hasUserID()) {
                mTVFloatView.setText(getString(R.string.app_wifi_float_check_wifi_setting));
            } else {
                mTVFloatView.setText(getString(R.string.app_wifi_please_login));
            }
        } else {
            if (!UtilImplSet.getUserUtils().hasCheckPass()) {
                mTVFloatView.setText(getString(R.string.app_wifi_click_experience_fast_wifi));
                mTvTitle.setText(getString(R.string.app_wifi_title_connection));
                mTVFloatView.setVisibility(View.VISIBLE);
            } else {//已登录， 用户状态为审核通过
                mTvTitle.setText(getString(R.string.app_wifi_title_connection_fast_online));
                mTVFloatView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initData() {
        // Re-initializes the header with the same argument the refresh button uses.
        mWifiHeadView.init(false);
    }

    private void showRefreshAnimation(ImageView view) {
        // The icon is switched to the gray variant and is not restored here; the animation loaded
        // from R.anim.refresh runs on the same view.
        view.setImageResource(R.drawable.icon_refresh_gray);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
        view.startAnimation(animation);
    }

    @Override
    public void setPresenter(WifiContract.Presenter presenter) {
        // Replaces the presenter created in initView; refresh, load-more and the header callbacks
        // all use whichever one is stored last.
        mPresenter = presenter;
    }

    @Override
    public void badNetWork() {
        // The prompt is hidden and the container shows the bad-network layout. The feed stays
        // hidden until a page-1 result calls showContent.
        mTVFloatView.setVisibility(View.GONE);
        mViewContainer.showEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void initRV() {
        mRVWifiRecommendList.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Uses the current mPage. Only showMainRecommendColumnList increments it, so a
                // second trigger before a response arrives asks for the same page.
                mPresenter.loadMainRecommendColimnList(mContext, RECOMMED_WIFI, mPage);
            }
        });
        mRVWifiRecommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adds up dy from every scroll callback, so it holds the total vertical offset since
            // this listener was attached.
            int mDistanceY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动距离
                mDistanceY += dy;  //这个高度可以根据业务需求自定义
                // The fade distance is the header height minus 300 px. Example: a header of 800
                // gives 500. At 250 px scrolled, the fraction is 0.5 and the title alpha is 0.5;
                // at 600 px, the fraction is 1.2 and alpha is capped at 1.
                int mHeight = mWifiHeadView.getHeight() - 300;
                float fraction = (float) mDistanceY / mHeight;


                // At the very top the title is fully transparent, so only the header's own content
                // is visible.
                if (mDistanceY == 0) {
                    mTvTitle.setAlpha(0);
                } else if (fraction > 1) {
                    mTvTitle.setAlpha(1);
                } else {
                    mTvTitle.setAlpha(fraction);
                }

                // When logged in, on a recognized AP and review passed, the prompt stays
                // transparent, matching initTitleFloatview hiding it. Otherwise it pops to full
                // opacity once the fraction passes 0.8, for example beyond 400 px of a 500 px fade
                // distance.
                if (UtilImplSet.getUserUtils().hasUserID() && UtilImplSet.getApUtils().isHLWifi(UtilImplSet.getApUtils().getApSn()) && UtilImplSet.getUserUtils().hasCheckPass()) {//仅显示title
                    mTVFloatView.setAlpha(0);
                } else {
                    if (fraction > 0.8) {
                        mTVFloatView.setAlpha(1);
                    } else {
                        mTVFloatView.setAlpha(0);
                    }
                }
            }
        });
        mRVWifiRecommendList.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter obj, int position) {
                UmengBaseHelpr.onEvent(mContext, "WIFI_tuijian");
                // Items are the beans passed to addItemView in showMainRecommendColumnList, so the
                // bean's class picks the destination.
                Object objOajcet = obj.getItemObject(position);
                if (objOajcet instanceof MainColumnBean.ResultBean) {
                    MainColumnBean.ResultBean bean = (MainColumnBean.ResultBean) objOajcet;
                    // A column bean with no video play info opens as an article. Otherwise it
                    // opens the free or paid video screen, depending on isFree.
                    if (bean.getAliVoaPlayInfo() == null) {//文章
                        InformationDetailActivity.show(WifiActivity.this, bean.getId());
                    } else {//视频
                        if (bean.isFree()) {
                            ARouterIntentUtils.showVideoFreeActivity(bean.getId());
                        } else {
                            ARouterIntentUtils.showVideoChargeActivity(bean.getId());
                        }
                    }
                } else if (objOajcet instanceof ImageTagNew.ResultBean.PhotoGroupBean) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = (ImageTagNew.ResultBean.PhotoGroupBean) objOajcet;
                    ActivityShowManager.startDoctorImageDetailActivity(mContext, bean.getId());
                } else if (objOajcet instanceof TopicAnswerInfo) {
                    // Answers and questions open through router paths, with the bean's id passed
                    // as an int extra.
                    ARouter.getInstance().build("/h5/answer").withInt("id", ((TopicAnswerInfo) objOajcet).getId()).navigation();
                } else if (objOajcet instanceof QuestionInfo) {
                    ARouter.getInstance().build("/h5/question").withInt("id", ((QuestionInfo) objOajcet).getId()).navigation();
                }
            }
        });
    }

    @Override
    public void showMainRecommendColumnList(List<MainRecommendColumnBean.ResultBean> list) {
        // Stays 0 for a null or empty list, so footLoadMoreStatus then receives 0.
        int size = 0;
        // The first page clears the three lists and all recycler items and switches the container
        // from the empty view back to content. Later pages only append.
        if (mPage == 1) {
            mRecommendList.clear();
            mColumnList.clear();
            mRecommendPhotoGroupList.clear();
            mRVWifiRecommendList.clearItemViews();
            mViewContainer.showContent();
        }
        if (!ListUtil.isEmpty(list)) {
            size = list.size();
            for (int i = 0; i < size; i++) {
                MainRecommendColumnBean.ResultBean resultBean = list.get(i);
                // refType 5 is a column. getData is converted to the typed bean by serializing it
                // to JSON and parsing it back.
                if (resultBean.getRefType() == 5) {
                    String s = JSONObject.toJSONString(resultBean.getData());
                    MainColumnBean.ResultBean data = JSONObject.parseObject(s, MainColumnBean.ResultBean.class);
                    // An entry that parses to null is skipped entirely and stored nowhere.
                    if (data == null) {
                        continue;
                    }
                    // The bean is stored before a layout is chosen. A type and imgViewType pair
                    // with no matching branch below stays in the lists but gets no row.
                    mRecommendList.add(resultBean);
                    mColumnList.add(data);
                    data.setIsRecommend(true);//频道列表首页推荐
                    int type = data.getType();
                    int imgViewType = data.getImgViewType();
                    // Type 1 maps imgViewType 1 and 2 to their own layouts, and 3 and 4 to a
                    // shared layout. Type 2 maps 1 to the type-one layout, and 3 and 5 to the
                    // video layout.
                    if (1 == type){
                        if (imgViewType == 1) {
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_type_one, data);
                        } else if (imgViewType == 2) {
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_type_two, data);
                        } else if (imgViewType == 3 || imgViewType == 4) {
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_type_three_four, data);
                        }
                    } else if ((2 == type)){
                        if (imgViewType == 1) {
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_type_one, data);
                        } else if (imgViewType == 3) {
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_video,data);
                        } else if (imgViewType == 5){
                            mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_video,data);
                        }
                    }
                } else if (resultBean.getRefType() == 4) {
                    // refType 4 is a photo group. The entry's info label is copied onto the parsed
                    // bean before the row is added.
                    ImageTagNew.InfoLabelBean infoLabelBean = resultBean.getInfoLabel();
                    ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = JSONObject.parseObject(JSONObject.toJSONString(resultBean.getData()), ImageTagNew.ResultBean.PhotoGroupBean.class);
                    if (photoGroupBean != null) {
                        mRecommendList.add(list.get(i));
                        mRecommendPhotoGroupList.add(photoGroupBean);
                        List<String> photoUrls = new ArrayList<>();
                        List<String> photoUrlsTag = new ArrayList<>();
                        photoGroupBean.setInfoLabel(infoLabelBean);
                        // Builds two url lists in parallel, one slot per photo. A missing url
                        // becomes an empty string so indexes stay aligned. Example: photos with
                        // small urls a, none, c give ["a", "", "c"].
                        for (int j = 0; j < photoGroupBean.getPhotos().size(); j++) {
                            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = photoGroupBean.getPhotos().get(j);
                            if (!TextUtils.isEmpty(photosBean.getSmallUrl())) {
                                photoUrls.add(photosBean.getSmallUrl());
                            } else {
                                photoUrls.add("");
                            }
                            if (!TextUtils.isEmpty(photosBean.getSmallTaggingUrl())) {
                                photoUrlsTag.add(photosBean.getSmallTaggingUrl());
                            } else {
                                photoUrlsTag.add("");
                            }
                        }
                        photoGroupBean.setPhotoUrl(photoUrls);
                        photoGroupBean.setPhotoUrlTag(photoUrlsTag);
                        mRVWifiRecommendList.addItemView(R.layout.item_main_home_view_doctor_photo, photoGroupBean);
                    }
                } else if (resultBean.getRefType() == 2) {
                    String s = JSONObject.toJSONString(resultBean.getData());
                    TopicAnswerInfo info = JSONObject.parseObject(s, TopicAnswerInfo.class);
                    if (info != null) {
                        info.setPostion(5);
                        mRVWifiRecommendList.addItemView(R.layout.item_topic_recommend_answer_view, info);
                    }
                } else if (resultBean.getRefType() == 1) {
                    String s = JSONObject.toJSONString(resultBean.getData());
                    QuestionInfo info = JSONObject.parseObject(s, QuestionInfo.class);
                    if (info != null) {
                        mRVWifiRecommendList.addItemView(R.layout.item_hot_issue, info);
                    }
                }
            }
        }
        // Receives the raw number of entries in this response, including skipped or unknown ones,
        // together with 10.
        mRVWifiRecommendList.footLoadMoreStatus(size, 10);
        mRVWifiRecommendList.notifyDataSetChanged();
        // Advances even when the list was empty, so the next load-more asks for the following
        // page.
        mPage++;
    }

    @Override
    public void showMainRecommendColumnEmpty() {

    }

    @Override
    public void showWifiInfo(WifiInfo wifiInfo) {
        // The header renders the Wi-Fi info that the presenter loaded after getWifiInfoSuccess.
        mWifiHeadView.setWifiStatus(wifiInfo);
    }

    @Override
    public void showWifiInfoError() {

    }

    @Override
    public void uploadLocSuccess(boolean isLocationInfo) {
        // The isLocationInfo flag is ignored; the header is updated the same way either way.
        mWifiHeadView.aroundMelritixCurrentNoMelritix();
    }

    @Override
    public void uploadLocError() {

    }

    @Override
    public void showApLocation(boolean isShow) {
        // The AP location link and the refresh icon replace each other; exactly one of them is
        // visible.
        mTvApLocation.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mIvRefresh.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches by comparing the bean id as a string with the event's info id. The read, discuss and
     * praise values arrive as strings and are parsed to int. The loop does not stop at a match, so
     * every bean with that id is updated, and the list is redrawn once per match.
     */
    public void onEventMainThread(DoctorPicSquareDiscussEvent event) {
        if (event != null && !ListUtil.isEmpty(mColumnList)) {
            for (int i = 0; i < mColumnList.size(); i++) {
                MainColumnBean.ResultBean bean = mColumnList.get(i);
                if (("" + bean.getId()).equals(event.mInfoID)) {
                    bean.setClickCount(Integer.parseInt(event.mRead));
                    bean.setCommentCount(Integer.parseInt(event.mDiscuss));
                    bean.setLikeCount(Integer.parseInt(event.mPraise));
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sets the like count of each matching column bean to the value carried by the event.
     */
    public void onEventMainThread(InformationPraiseEvent event) {
        if (event != null && !ListUtil.isEmpty(mColumnList)) {
            for (int i = 0; i < mColumnList.size(); i++) {
                MainColumnBean.ResultBean bean = mColumnList.get(i);
                if (("" + bean.getId()).equals(event.getInformationId())) {
                    bean.setLikeCount(Integer.parseInt(event.getInformationPraiseCount()));
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sets the comment count of each matching column bean to the value carried by the event.
     */
    public void onEventMainThread(InformationCommentEvent event) {
        if (event != null && !ListUtil.isEmpty(mColumnList)) {
            for (int i = 0; i < mColumnList.size(); i++) {
                MainColumnBean.ResultBean bean = mColumnList.get(i);
                if (("" + bean.getId()).equals(event.getInformationId())) {
                    bean.setCommentCount(Integer.parseInt(event.getInformationCommentCount()));
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The event carries no count. Each matching bean's click count goes up by one, so two events
     * for the same id add two.
     */
    public void onEventMainThread(InformationReadCountEvent event) {
        if (event != null && !ListUtil.isEmpty(mColumnList)) {
            for (int i = 0; i < mColumnList.size(); i++) {
                MainColumnBean.ResultBean bean = mColumnList.get(i);
                if (("" + bean.getId()).equals(event.getInformationId())) {
                    bean.setClickCount(bean.getClickCount() + 1);
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        if (event != null && !ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                // Both ids are turned into strings before comparing, so numeric and string forms
                // of the same id match.
                if (("" + bean.getId()).equals("" + event.getGroupId())) {
                    // A praise adds one to the group's like total and an unpraise subtracts one;
                    // the total is adjusted locally, not reloaded.
                    if (event.isPraise()) {
                        bean.setLikeTotal(bean.getLikeTotal() + 1);
                    } else {
                        bean.setLikeTotal(bean.getLikeTotal() - 1);
                    }
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(CommentSuccessEvent event) {
        if (event != null && !ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                if (("" + bean.getId()).equals("" + event.mId)) {
                    // Each successful comment on a matching group adds one to its comment total.
                    bean.setCommentTotal(bean.getCommentTotal() + 1);
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(DoctorImageCommentRemoveByImageIdEvent event) {
        if (event != null && !ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                if (("" + bean.getId()).equals("" + event.mImageDoctorId)) {
                    // Each removed comment on a matching group subtracts one from its comment
                    // total.
                    bean.setCommentTotal(bean.getCommentTotal() - 1);
                    mRVWifiRecommendList.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(NewestPraiseAndCommentEvent event) {
        if (event != null && !ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                if (("" + bean.getId()).equals("" + event.mGroupID)) {
                    // Unlike the increment handlers, this one overwrites all three totals with the
                    // event's values. It stops at the first matching group.
                    bean.setCommentTotal(event.mComment);
                    bean.setLikeTotal(event.mPraise);
                    bean.setViewTotal(event.mViewTotal);
                    mRVWifiRecommendList.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void onEventMainThread(ChangeDoctorImageDeptEvent event) {
        if (event != null && !ListUtil.isEmpty(mRecommendPhotoGroupList)) {
            for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                if (("" + bean.getId()).equals("" + event.getPhotoId())) {
                    // Replaces the department id and name on the first matching photo group, then
                    // stops searching.
                    bean.setHlDeptId(event.getHlDeptId());
                    bean.setHlDeptName(event.getHlDeptName());
                    mRVWifiRecommendList.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void onEventMainThread(AttentionOperationEvent event) {
        // Only successful follow operations are applied. Every item by the same registered user in
        // both lists is updated, then the list is redrawn once at the end.
        if (event != null && event.isOperationSuccess()) {
            if (!ListUtil.isEmpty(mRecommendPhotoGroupList)) {
                for (int i = 0; i < mRecommendPhotoGroupList.size(); i++) {
                    ImageTagNew.ResultBean.PhotoGroupBean bean = mRecommendPhotoGroupList.get(i);
                    if (("" + bean.getRegUserId()).equals(("" + event.getRegUserId()))) {
                        bean.setAttentionType(event.getAttentionType());
                        // Marks the item as changed locally after the follow operation.
                        bean.setLocalOperationAttention(1);
                    }
                }
            }
            if (!ListUtil.isEmpty(mColumnList)) {
                for (int i = 0; i < mColumnList.size(); i++) {
                    MainColumnBean.ResultBean bean = mColumnList.get(i);
                    // Column beans without a hospital user are skipped, since the user id comes
                    // from that object.
                    if (bean.getHospUser() != null) {
                        if (("" + bean.getHospUser().getRegUserId()).equals(("" + event.getRegUserId()))) {
                            bean.setAttentionType(event.getAttentionType());
                            bean.getHospUser().setLocalOperationAttention(1);
                        }
                    }
                }
            }
            mRVWifiRecommendList.notifyDataSetChanged();
        }
    }

    /**
     * After login, the header and prompt are rebuilt and the feed reloads from page 1, so it
     * replaces the old items.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        mWifiHeadView.initView();
        initTitleFloatview();
        if (mPresenter != null) {
            mPage = 1;
            mPresenter.start();
        }
    }
    /**
     * A Wi-Fi change updates only the header and the prompt; the feed is not reloaded.
     */
    public void onEventMainThread(WifiChangeEvent event) {
        mWifiHeadView.initView();
        initTitleFloatview();
    }

    @Override
    public void uploadSuccess(String lat, String lon) {
        // Sends the header's coordinates to the presenter, then recomputes the prompt, since AP
        // status may have changed.
        mPresenter.uploadLatLon(lat, lon);
        initTitleFloatview();
    }

    @Override
    public void getWifiInfoSuccess() {
        // The header asks for Wi-Fi info. The presenter loads it, and the result is rendered
        // through showWifiInfo.
        mPresenter.loadWifiInfo();
    }
}
