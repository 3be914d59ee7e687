/*
 * Builds the home screen from three independent server requests: a grid of tool entries, a tabbed
 * pager of column pages, and a floating promotional image. The tool-grid result fills mRvTool and,
 * after the next layout pass, may queue a one-time guide overlay over the grid's second item. The
 * tab result builds the pager and records each known column's page position in the index fields.
 * The page-change listener later compares against those fields to choose an analytics event.
 * Clicks on tools, tabs, the follow button and the floating image each report an event before
 * navigating.
 */
package com.syralio.app.module.home;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.SpringFestivalInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogQueueManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.MaskLayerView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.common.module.readingpart.list.ReadingPartyBookListFragment;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;
import com.syralio.app.fragment.mainhome.column.MainRecommendColumnFragment;
import com.syralio.app.manager.HomeColumnManager;
import com.syralio.app.module.home.recommend.MainHomeRecommendFragment;
import com.syralio.app.module.school.VideoSchoolListFragment;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;

import java.util.List;

import retrofit2.Response;

public class MainHomeFragment extends BaseFragment {

    private AppBarLayout mAblRoot;
    private CustomRecyclerView mRvTool;
    private SmartTabLayout mSmartTabLayout;
    private TextView mTvAttention;
    private ViewPager mViewPager;

    /**
     * Each index holds a pager position or stays -1. No ViewPager position is -1, so a column
     * absent from the tab response leaves its page event unreachable.
     */
    private int mRecommendIndex = -1;
    private int mVideoIndex = -1;
    private int mMedicalIndex = -1;
    private int mClinicIndex = -1;
    private int mCaseIndex = -1;
    private int mReadingIndex = -1;

    @Override
    public void initView() {
        mAblRoot = (AppBarLayout) mView.findViewById(R.id.abl_root);
        mRvTool = (CustomRecyclerView) mView.findViewById(R.id.rv_tool);
        mSmartTabLayout = (SmartTabLayout) mView.findViewById(R.id.smart_tab_layout);
        mTvAttention = (TextView) mView.findViewById(R.id.tv_attention);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);

        mRvTool.initGridLayout(5, false, true);
        mRvTool.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because loadToolData fills the grid only with HospColumn items.
                HospColumn hospColumn = (HospColumn) adapter.getItemObject(position);
                String url = hospColumn.getRoutingUrl();
                if (!TextUtils.isEmpty(url)) {
                    // URLs are matched by substring, and the first branch that matches wins. For
                    // example, a URL containing "/app/lczn" reports home_2_guide_click. A URL
                    // matching none of the branches still navigates below, just without an event.
                    String event = null;
                    if (url.contains("/common/pharmacyGuide")) {
                        event = "home_1_medicine_click";
                    } else if (url.contains("/app/lczn")) {
                        event = "home_2_guide_click";
                    } else if (url.contains("/literature/home")) {
                        event = "home_3_journal_click";
                    } else if (url.contains("/app/medicalComputing")) {
                        event = "home_4_meth_click";
                    } else if (url.contains("/app/xhStore")) {
                        event = "home_5_mall_click";
                    }
                    if (!TextUtils.isEmpty(event)) {
                        UploadBigDataUtils.getInstance().uploadBigData("home", event);
                        UmengBaseHelpr.onEvent(getContext(), event);
                    }
                    // Navigation does not depend on whether an event was found; only an empty
                    // routing URL blocks the click.
                    ARouterIntentUtils.showSchameFilterActivity(hospColumn.getRoutingUrl());
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Until loadViewPager has run, every index is -1, so no event is sent. Afterwards
                // the indices are distinct, because each one is taken from the page count just
                // before that page is added.
                String event = null;
                if (i == mRecommendIndex) {
                    event = "home_tuijian_click";
                } else if (i == mVideoIndex) {
                    event = "home_heshijie_click";
                } else if (i == mMedicalIndex) {
                    event = "home_yixuerenwen_click";
                } else if (i == mClinicIndex) {
                    event = "home_linchuangbidu_click";
                } else if (i == mCaseIndex) {
                    event = "home_binglijigxi_click";
                } else if (i == mReadingIndex) {
                    event = "home_dianzishu_click";
                }
                if (!TextUtils.isEmpty(event)) {
                    UmengBaseHelpr.onEvent(getContext(), event);
                    UploadBigDataUtils.getInstance().uploadBigData("home", event);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UmengBaseHelpr.onEvent(getContext(), "home_follow_click");
                UploadBigDataUtils.getInstance().uploadBigData("home", "home_follow_click");
                // The department-interest screen opens only from onLogin; a cancelled login does
                // nothing.
                UserUtils.getInstance().startLoginActivityCallback(mContext, new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onLogin() {
                        ARouterIntentUtils.showSelectInterestDepartments(Constants.From.OTHER);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // The three requests are started in this order, but nothing here waits on another, so
        // their callbacks may arrive in any order.
        loadToolData();
        loadTabData();

        loadSpringFestival();
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_main_home;
    }

    public void onRefreshData(boolean loadsuccess) {

    }

    /**
     * Shows a guide overlay over the second tool entry until the user has cancelled it once.
     */
    private void showMaskLayer() {
        String key = "my_mask_layer_home_clinic";
        // The flag defaults to true when it is unset, so a fresh install shows the overlay.
        if (!SPManager.getInitialize().getSharedPreferences().getBoolean(key, true)) {
            return;
        }
        // dp5 actually holds minus 5 dp. It is used as negative vertical padding and, through
        // Math.abs, as a positive offset in the rect. On a density-2 screen it is about -10 px and
        // dp12 is about 24 px.
        int dp5 = UiUtil.dip2px(mContext, -5);
        int dp12 = UiUtil.dip2px(mContext, 12);
        MaskLayerView.MaskLayerInfo maskLayerInfo = new MaskLayerView.MaskLayerInfo();
        // If fewer than two grid items exist, the method returns before the overlay is queued or
        // the flag is cleared, so a later load can try again.
        View view = mRvTool.getChildAt(1);
        if (view == null) {
            return;
        }
        maskLayerInfo.setView(view);
        maskLayerInfo.setShape(MaskLayerView.Shape.ROUND_RECT);
        maskLayerInfo.setRadius(20);
        maskLayerInfo.setResId(R.drawable.mask_layer_home_clinic);
        maskLayerInfo.setAlign(Gravity.TOP);
        maskLayerInfo.setGravity(Gravity.CENTER);
        maskLayerInfo.setPadding(new RectF(dp12, dp5, dp12, dp5));
        // The rect is based on the target item's measured height. With a height of 100 px on a
        // density-2 screen, left = 24 + 50 = 74 and top = 100 + 10 + 20 = 130.
        maskLayerInfo.setRect(new RectF(dp12 + (view.getMeasuredHeight() / 2), view.getMeasuredHeight() + Math.abs(dp5) + 20, 0,
                0));
        MaskLayerView maskLayerView = new MaskLayerView(getContext());
        // The overlay is handed to DialogQueueManager instead of being shown directly.
        DialogQueueManager.getInitialize().add(maskLayerView.add(getContext(), maskLayerInfo,
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // cancel() is used rather than dismiss(), so a cancel listener registered
                        // on that dialog runs and clears the flag.
                        maskLayerView.getDialog().cancel();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // commit() writes the flag synchronously, so the overlay will not reappear
                        // even if the process ends soon after.
                        SPManager.getInitialize().getSharedPreferences().edit().putBoolean(key, false).commit();
                    }
                }));
    }

    private void loadToolData() {
        // Requests the column list for group "9"; the result is used only as grid items.
        HomeColumnManager.newInstance().queryColumns(getContext(), "9", new HomeColumnManager.OnSuccess() {
            @Override
            public void onSuccess(List<HospColumn> hospColumnList) {
                mRvTool.addItemViews(R.layout.item_main_home_tool_view, hospColumnList);
                mRvTool.notifyDataSetChanged();
                // showMaskLayer reads the grid's children and their measured height, which are
                // available only after layout. That is why it waits for the next global layout.
                mRvTool.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so the overlay check runs once per load,
                        // not on every later layout.
                        mRvTool.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showMaskLayer();
                    }
                });
            }
        });
    }

    private void loadTabData() {
        // Requests the column list for group "10"; the result decides the tabs.
        HomeColumnManager.newInstance().queryColumns(getContext(), "10", new HomeColumnManager.OnSuccess() {
            @Override
            public void onSuccess(List<HospColumn> hospColumnList) {
                loadViewPager(hospColumnList);
            }
        });
    }

    /**
     * Maps each column id to its page fragment. Columns with an id not listed here get no page.
     * Each recorded index is the column's page position in the pager.
     */
    private void loadViewPager(List<HospColumn> hospColumnList) {
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        for (HospColumn hospColumn : hospColumnList) {
            Bundle bundle = new Bundle();
            // Every page gets the column's id string, whatever its fragment class.
            bundle.putString("id", hospColumn.getIdsStr());
            Class clazz = null;
            // The index is read before the page is added, so it equals the page's future position.
            // Skipped ids do not advance it. For example, ids 57, 99, 61 give recommend = 0 and
            // case = 1, and 99 gets no page.
            int index = pages.size();
            // Cases 60 and 58 pass the same extras but use different classes;
            // MedicalHumanitiesFragment is a subclass of MainColumnFragment.
            switch (hospColumn.getId()) {
                case 61:
                    bundle.putSerializable("from_key", "case");
                    clazz = MainRecommendColumnFragment.class;
                    mCaseIndex = index;
                    break;
                case 57:
                    clazz = MainHomeRecommendFragment.class;
                    mRecommendIndex = index;
                    break;
                case 62:
                    clazz = ReadingPartyBookListFragment.class;
                    mReadingIndex = index;
                    break;
                case 60:
                    bundle.putBoolean("bool_key", true);
                    bundle.putInt("tab_id_key", hospColumn.getId());
                    bundle.putBoolean("bool_iscollaps_structure", true);
                    clazz = MainColumnFragment.class;
                    mClinicIndex = index;
                    break;
                case 58:
                    bundle.putBoolean("bool_key", true);
                    bundle.putInt("tab_id_key", hospColumn.getId());
                    bundle.putBoolean("bool_iscollaps_structure", true);
                    clazz = MedicalHumanitiesFragment.class;
                    mMedicalIndex = index;
                    break;
                case 59:
                    bundle.putInt("position_key", 0);
                    bundle.putBoolean("bool_key", true);
                    clazz = VideoSchoolListFragment.class;
                    mVideoIndex = index;
                    break;
            }

            if (clazz != null) {
                FragmentPagerItem fragmentPagerItem = FragmentPagerItem.of(hospColumn.getColumnName(), clazz, bundle);
                pages.add(fragmentPagerItem);
            }
        }

        // If no id matched, the pager gets no adapter and no offset listener is added.
        if (!ListUtil.isEmpty(pages)) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
            mViewPager.setAdapter(adapter);
            mSmartTabLayout.setViewPager(mViewPager);

            // A vertical offset of 0 means the app bar is fully expanded. Only then does the
            // current page, if it supports it, have refresh enabled.
            mAblRoot.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The page is looked up on each offset change, so switching tabs is handled
                    // without extra bookkeeping. A page not yet created fails the instanceof
                    // check.
                    Fragment fragment = adapter.getPage(mViewPager.getCurrentItem());
                    if (fragment instanceof RefreshEnabled) {
                        ((RefreshEnabled) fragment).setRefreshEnabled(verticalOffset == 0);
                    }
                }
            });
        }
    }

    /**
     * 获取浮动活动
     */
    private void loadSpringFestival() {
        // A null result means there is no floating activity, and a failure is ignored. Either way
        // the home screen stays unchanged.
        ApiManager.getInitialize(CommonService.class).getSpringFestival().enqueue(new CustomCallback<BaseDTO<SpringFestivalInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<SpringFestivalInfo>> response) {
                // body() is used without a null check.
                SpringFestivalInfo springFestivalInfo = response.body().getResult();
                if (springFestivalInfo != null) {
                    showFloatActivity(springFestivalInfo);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * 浮动活动图片处理
     */
    private void showFloatActivity(final SpringFestivalInfo springFestivalInfo) {
        // Returns quietly when there is no image to show.
        if (springFestivalInfo == null || TextUtils.isEmpty(springFestivalInfo.getImage_url())) {
            return;
        }
        // The response may arrive after the fragment's view is gone. In that case there is no
        // parent to add the image to.
        if (getView() == null) {
            return;
        }

        ImageView imageView = new ImageView(getContext());
        ImageLoader.load(getContext(), springFestivalInfo.getImage_url(), imageView);

        // The image is a fixed 70 dp square pinned to the bottom-right. The root view is cast to
        // ViewGroup and given RelativeLayout params, so the layout's root is expected to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UiUtil.dip2px(getContext(),
                70), UiUtil.dip2px(getContext(), 70));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The 50 dp bottom margin lifts the image off the screen's bottom edge.
        layoutParams.rightMargin = UiUtil.dip2px(getContext(), 5);
        layoutParams.bottomMargin = UiUtil.dip2px(getContext(), 50);

        ((ViewGroup) getView()).addView(imageView, layoutParams);

        //曝光
        UploadBigDataUtils.getInstance().uploadBigData("home",
                "home_float_ad_impression",
                springFestivalInfo.getId(),
                !TextUtils.isEmpty(springFestivalInfo.getRoutingUrl()) ? springFestivalInfo.getRoutingUrl() : springFestivalInfo.getH5_url());
        // The click report uses the same id and target as the impression. Navigation then prefers
        // the in-app routing URL and falls back to the H5 URL in a web page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UploadBigDataUtils.getInstance().uploadBigData("home",
                        "home_float_ad_click",
                        springFestivalInfo.getId(),
                        !TextUtils.isEmpty(springFestivalInfo.getRoutingUrl()) ? springFestivalInfo.getRoutingUrl() : springFestivalInfo.getH5_url());
                if (!TextUtils.isEmpty(springFestivalInfo.getRoutingUrl())) {
                    ARouterIntentUtils.showSchameFilterActivity(springFestivalInfo.getRoutingUrl());
                } else {
                    WebBridgeActivity.show(getContext(), springFestivalInfo.getH5_url());
                }

            }
        });
    }
}
