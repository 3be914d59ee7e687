/*
 * Builds the home screen's tab pager and keeps its controls in sync with saved settings and bus
 * events. initView puts a recommendation tab at index 0 and then one tab for each entry of
 * Column.sMainHomeAboveColumList. It also wires the page listener that reports tab visits and
 * counts medical-college visits in SPManager, and restores the add-button highlight from the saved
 * selection. initData may add a festival image over the page. The add button opens a column popup;
 * when it closes, the chosen ids are saved to SPManager and a refresh event is posted if they
 * changed. initView registers on the event bus and onDestroy unregisters.
 */
package com.syralio.app.fragment.mainhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.BaseApplication;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.SpringFestivalInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.event.MelriTixWifiNeedLoginEvent;
import com.renvitor.base.event.MainHomeRefreshNewTabEvent;
import com.renvitor.base.event.RefreshColleagueTabVideoEvent;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.common.module.maintabpager.Column;
import com.syralio.app.event.LookHotImageTagEvent;
import com.syralio.app.event.MainTabSelectColumnRefreshEvent;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;
import com.syralio.app.fragment.mainhome.column.MainRecommendColumnFragment;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;
import com.syralio.app.view.EditColumnPopuwindow;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * Serves as the click listener for both the login prompt image and the add-column button; onClick
 * tells them apart by view id.
 */
public class MainHomeFragment2 extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MainHomeFragment";

    @ViewInject(R.id.tab)
    private SmartTabLayout mTabLayout;

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    @ViewInject(R.id.add_new_tab_btn)
    private TextView mTvAddNewTab;

    @ViewInject(R.id.iv_main_home_tag)
    private ImageView mIvMedicalCollegeTag;

    @ViewInject(R.id.home_prompt_login)
    private ImageView mHomePromptLoginImage;

    @ViewInject(R.id.fragment_main_home_root)
    private View mLinearRoot;

    /**
     * Replaced by a new popup on every tap of the add button; no earlier instance is reused.
     */
    public EditColumnPopuwindow pop;

    /**
     * Static, so it holds across instances. It is set only when a column with id 23 is present;
     * otherwise it keeps its last value, or the empty string.
     */
    public static String mStrColumnOrder = "";

    /**
     * Tab models behind the adapter. Index 0 is always the recommendation tab and the remaining
     * indices follow the order of the column list.
     */
    FragmentPagerItems fragmentPagerItems;

    @Override
    public int onCreateView() {
        return R.layout.fragment_main_home2;
    }

    @Override
    public void initView() {

        EventBusManager.register(this); //注册

        Log.v(TAG, "----initView()----");

        initHomePromptLoginImage();

        mHomePromptLoginImage.setOnClickListener(this);

        mTvAddNewTab.setOnClickListener(this);

        fragmentPagerItems = new FragmentPagerItems(getContext());

        FragmentPagerItem ecommendrItem = FragmentPagerItem.of(getString(R.string.hot_recommend), MainRecommendColumnFragment.class);
        ecommendrItem.setSelect(true);
        fragmentPagerItems.add(ecommendrItem);

        if (!ListUtil.isEmpty(Column.sMainHomeAboveColumList)) {
            for (HospColumn hospColum : Column.sMainHomeAboveColumList) {
                Bundle bundle = new Bundle();
                // Column 23's id string goes into the static field before
                // RefreshColleagueTabVideoEvent is posted, so handlers of that event can read the
                // new value.
                if (hospColum.getId() == 23) {
                    mStrColumnOrder = hospColum.getIdsStr(); //专栏id集合 如：7,11
                    EventBusManager.postEvent(new RefreshColleagueTabVideoEvent());
                }
                // Each column tab gets its id string, numeric id and a source key in its
                // arguments, so MainColumnFragment can tell which column it shows.
                bundle.putString("columnOrder", hospColum.getIdsStr());
                bundle.putInt("id", hospColum.getId());
                bundle.putString("from_key", "from_home_column");
                FragmentPagerItem mainColumnItem = (FragmentPagerItem.of(hospColum.getColumnName(), MainColumnFragment.class, bundle));
                fragmentPagerItems.add(mainColumnItem);
            }
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), fragmentPagerItems);

        mViewPager.setAdapter(adapter);

        mViewPager.setCurrentItem(0);

        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // every swipe.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setViewPager(mViewPager);

        //默认情况下要有3个tab上的栏目，才会出现铃铛。
        if (!ListUtil.isEmpty(fragmentPagerItems) && fragmentPagerItems.size() == 3) {
            SPManager.getInitialize();
            int medicalCollegeCount = SPManager.getInt(SPManager.MEDICAL_COLLEGE_KEY);
            if (medicalCollegeCount >= 3) {
                mIvMedicalCollegeTag.setVisibility(View.GONE);
            } else {
                mIvMedicalCollegeTag.setVisibility(View.VISIBLE);
            }
        } else {
            mIvMedicalCollegeTag.setVisibility(View.GONE);
        }

        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    UploadBigDataUtils.uploadBigDatas("hone_tuijian");
                } else {
                    // Reports depend on both the position and the column name. A clinical column
                    // is reported only at position 1 and a video column only at position 2; a
                    // column with either name at another position sends nothing.
                    for (HospColumn item : Column.sMainHomeAboveColumList) {
                        if (item.getColumnName().equals(getString(R.string.main_column_clinical))) {
                            if (position == 1) {
                                UploadBigDataUtils.uploadBigDatas("home_linchuang");
                            }
                        } else if (item.getColumnName().equals(getString(R.string.main_column_video))) {

                            if (position == 2) {
                                //点击医学院tab统计点击
                                SPManager.getInitialize();
                                int medicalCollegeCount = SPManager.getInt(SPManager.MEDICAL_COLLEGE_KEY);
                                // The counter rises by one per visit while it is at most 2, so it
                                // stops at 3. For example 0→1, 1→2, 2→3 over three visits; on the
                                // fourth visit it is already 3 and the tag is hidden.
                                if (medicalCollegeCount <= 2) {
                                    medicalCollegeCount++;
                                    SPManager.getInitialize();
                                    SPManager.saveInt(SPManager.MEDICAL_COLLEGE_KEY, medicalCollegeCount);
                                } else {
                                    mIvMedicalCollegeTag.setVisibility(View.GONE);
                                }

                                UploadBigDataUtils.uploadBigDatas("home_video");
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //根据已保存的选择更新text颜色

        SPManager.getInitialize();
        // Restores the add-button highlight from the comma-joined ids saved when the popup last
        // closed.
        String selectIds = SPManager.getString("main_home_filter_save_id");
        showSelectLikeTextColor(selectIds);

        // Announces the current access-point serial on the bus once the tabs are set up.
        EventBusManager.postEvent(new WifiChangeEvent(APUtils.getInstance().getApSn()));
    }

    private void initHomePromptLoginImage() {
        // Driven by the global BaseApplication.isNeedLogin flag. It runs again whenever
        // MelriTixWifiNeedLoginEvent arrives, so the prompt follows the current login need.
        if (BaseApplication.isNeedLogin) {
            mHomePromptLoginImage.setVisibility(View.VISIBLE);
        } else {
            mHomePromptLoginImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        ApiManager.getInitialize(CommonService.class).getSpringFestival()
                .enqueue(new CustomCallback<BaseDTO<SpringFestivalInfo>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<SpringFestivalInfo>> response) {
                        final SpringFestivalInfo springFestivalInfo = response.body().getResult();
                        // The response can arrive after the view is gone, so nothing is added
                        // without a view. The root view is cast to ViewGroup, so it must be a
                        // container for the overlay to attach.
                        if (springFestivalInfo != null && !TextUtils.isEmpty(springFestivalInfo.getImage_url())
                                && MainHomeFragment2.this.getView() != null) {
                            ImageView imageView = new ImageView(MainHomeFragment2.this.getContext());
                            ImageLoader.load(MainHomeFragment2.this.getContext(), springFestivalInfo.getImage_url(), imageView);
                            // Builds a 70dp square pinned to the bottom-right corner, 5dp from the
                            // right edge and 100dp above the bottom.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UiUtil.dip2px(MainHomeFragment2.this.getContext(), 70), UiUtil.dip2px(MainHomeFragment2.this.getContext(), 70));
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            layoutParams.rightMargin = UiUtil.dip2px(MainHomeFragment2.this.getContext(), 5);
                            layoutParams.bottomMargin = UiUtil.dip2px(MainHomeFragment2.this.getContext(), 100);
                            ((ViewGroup) (MainHomeFragment2.this.getView())).addView(imageView, layoutParams);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the overlay opens the festival's H5 page from the
                                    // same response.
                                    WebBridgeActivity.show(MainHomeFragment2.this.getContext(), springFestivalInfo.getH5_url());
                                }
                            });
                        }
                    }

                    // A failed request is ignored, so no overlay is shown.
                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public void initViewClickListener() {

    }

    /**
     * Returns early when called before the pager and its adapter exist.
     */
    public void onRefresh() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        // Asks the adapter for the fragment at the current page and forwards the refresh only when
        // it is one of the two known column types.
        Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof MainRecommendColumnFragment) {
            ((MainRecommendColumnFragment) fragment).onRefresh();
        } else if (fragment instanceof MainColumnFragment) {
            ((MainColumnFragment) fragment).onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_prompt_login:
                UserUtils.getInstance().startLoginActivity(getContext());
                break;
            case R.id.add_new_tab_btn:
                // Marks the button selected while the popup is open. On dismissal,
                // showSelectLikeTextColor resets this according to what was chosen.
                mTvAddNewTab.setSelected(true);

                UmengBaseHelpr.onEvent(getActivity(), "home_interested");

                pop = new EditColumnPopuwindow(getContext());
                pop.show(mTvAddNewTab).setColumnPopDismissListener(new EditColumnPopuwindow.ColumnPopDismissListener() {
                    @Override
                    public void popDismissListener() {
                        // selectId joins the chosen column ids, while selectIds joins each
                        // column's own id string, skipping empty ones.
                        String selectId = "";
                        String selectIds = "";
                        if (!ListUtil.isEmpty(Column.sMainHomeFilterSelectColumList)) {
                            for (HospColumn column : Column.sMainHomeFilterSelectColumList) {
                                selectId += column.getId() + ",";
                                if (!TextUtils.isEmpty(column.getIdsStr())) {
                                    selectIds += column.getIdsStr() + ",";

                                }
                            }
                            // Drops the trailing comma. This is safe only because the list is
                            // non-empty, so at least one id was appended. For example, ids 7 and
                            // 11 build "7,11," and become "7,11".
                            selectId = selectId.substring(0, selectId.length() - 1);
                            // selectIds can stay empty when no chosen column has an id string, so
                            // it is trimmed only when something was appended.
                            if (!TextUtils.isEmpty(selectIds)) {
                                selectIds = selectIds.substring(0, selectIds.length() - 1);
                            }
                        }
                        showSelectLikeTextColor(selectId);
                        Log.i(TAG, "popDismissListener: " + selectId);
                        SPManager.getInitialize();
                        // The joined ids are saved whether or not they changed, and initView reads
                        // this same key back.
                        SPManager.saveString("main_home_filter_save_id", selectId);
                        SPManager.getInitialize();
                        String alreadySelects = SPManager.getString("main_home_filter_save_ids");
                        // The refresh event is posted only when the stored id-string set is first
                        // filled or differs from the new one; an unchanged selection saves nothing
                        // and posts nothing.
                        if (TextUtils.isEmpty(alreadySelects) && !TextUtils.isEmpty(selectIds)) {
                            SPManager.getInitialize();
                            SPManager.saveString("main_home_filter_save_ids", selectIds);
                            EventBusManager.postEvent(new MainTabSelectColumnRefreshEvent());
                        } else if (!alreadySelects.equals(selectIds)) {
                            SPManager.getInitialize();
                            SPManager.saveString("main_home_filter_save_ids", selectIds);
                            EventBusManager.postEvent(new MainTabSelectColumnRefreshEvent());
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * An empty id string gives the grey, unselected look; any other value gives the blue, selected
     * look. It is called with the saved ids at startup and with fresh ids when the popup closes.
     */
    private void showSelectLikeTextColor(String selectIds) {
        if (TextUtils.isEmpty(selectIds)) {
            mTvAddNewTab.setSelected(false);
            mTvAddNewTab.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
        } else {
            mTvAddNewTab.setSelected(true);
            mTvAddNewTab.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        }
    }

    public void onEventMainThread(LookHotImageTagEvent lookHotImageTagEvent) {
        if (mViewPager != null) {
            // Index 1 is the first column tab after the recommendation tab.
            mViewPager.setCurrentItem(1);
        }
    }


    public void onEventMainThread(MelriTixWifiNeedLoginEvent melriTixWifiNeedLoginEvent) {
        initHomePromptLoginImage();
    }

    public void onEventMainThread(MainHomeRefreshNewTabEvent mainHomeRefreshNewTabEvent) {
        // Rebuilds only when no column tabs were added, that is, when just the recommendation tab
        // exists. The list is cleared first so initView does not add a second recommendation tab.
        if (fragmentPagerItems.size() <= 1) {
            fragmentPagerItems.clear();
            initView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration made in initView, so the bus stops calling these handlers once
        // the fragment is destroyed.
        EventBusManager.unregister(this);
    }
}
