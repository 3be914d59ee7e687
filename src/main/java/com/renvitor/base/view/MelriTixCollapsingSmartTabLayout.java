/*
 * Builds a collapsing-header screen from an inflated layout: a pull-to-refresh frame wraps a
 * CoordinatorLayout whose app bar holds a header area and a toolbar, above a ViewPager of
 * fragments driven by a SmartTabLayout. The constructor inflates the layout, looks up every child
 * view, switches off pull-to-refresh mode and wires the internal listeners. App bar state changes
 * decide whether the refresh frame is told to stop intercepting touches. Refresh, collapse state
 * and page events are forwarded to optional callbacks, which are null-checked when each event
 * fires, so they can be set at any time. Fragments come from addFragment or addFragments, and each
 * call replaces the item list and the adapter.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.R;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;

import java.util.List;

/**
 *
 * <com.renvitor.base.view.MelriTixCollapsingSmartTabLayout
 *     android:id="@+id/MelriTixCollapsingSmartTabLayout"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent">
 *
 * </com.renvitor.base.view.MelriTixCollapsingSmartTabLayout>
 *
 *
 */

public class MelriTixCollapsingSmartTabLayout extends RelativeLayout {
    /**
     * Kept to build the FragmentPagerItems in addFragment and addFragments.
     */
    private Context mContext;
    private RelativeLayout.LayoutParams mRLLayout;

    /**
     * 是有展开状态
     */
    private boolean isStatusExpanded = true;

    /**
     * 是否去掉头部轮转
     */
    private boolean isNoHeadRefresh = false;
    // 以下是控件
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private RelativeLayout mRlHeadView;
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private ImageView mIvTopbarMore;
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private TextView mTvSingleTab; // 设置文本时则显示
    private View mTabSplitLine;// 分割线
    /**
     * Assigned once in the constructor. It is null if the layout has no view with that id, which
     * setLayoutScrollFlag checks for.
     */
    private final CollapsingToolbarLayout mCollapingToolbarLayout;
    private AppBarStateChangeListener mAppBarStateChangeListener;

    // 以下是数据
    private FragmentPagerItems mFragmentPagerItems;
    /**
     * Each callback stays null until its setter runs, and every use checks for null first.
     */
    private IOnRefreshListener mIOnRefreshListener;
    private ICollapsingStatus mICollapsingStatus;
    private IViewpagerChangeListener mIViewpagerChangeListener;

    //刷新类型
    public class RefreshFragment {
        public static final String DEPARTMENTS_HOME_TOPIC = "departments_home_topic";
        public static final String DEPARTMENTS_HOME_DEPARTMENTS_CASE = "departments_home_departments_case";
        public static final String DEPARTMENTS_HOME_VIDEO = "departments_home_video";
    }

    public static final String TAG = "MelriTixCollapsingSmart";


    /**
     * Returns the number of fragment items, not the items themselves. It is 0 before any fragments
     * are added.
     */
    public int getFragmentPagerItems() {
        return mFragmentPagerItems != null ? mFragmentPagerItems.size() : 0;
    }

    public boolean isNoHeadRefresh() {
        return isNoHeadRefresh;
    }

    /**
     * When true, the app bar listener still reports every state to ICollapsingStatus but stops
     * updating isStatusExpanded and the refresh frame's touch flag.
     */
    public void setNoHeadRefresh(boolean noHeadRefresh) {
        isNoHeadRefresh = noHeadRefresh;
    }

    /**
     * Starts true, becomes false on COLLAPSED and true again on EXPANDED. Intermediate states
     * leave it unchanged.
     */
    public boolean isStatusExpanded() {
        return isStatusExpanded;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public ImageView getIvTopbarMore() {
        return mIvTopbarMore;
    }

    public PtrClassicFrameLayout getPtrClassicFrameLayout() {
        return mPtrClassicFrameLayout;
    }

    /**
     * This is the only constructor, so the view is meant to be created from XML with attributes.
     */
    public MelriTixCollapsingSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mRLLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRLLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The layout is inflated without a parent, so its root's XML width and height are dropped
        // and addView gives it this RelativeLayout's default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.melritix_collapsing_smart_tablayout, null);
        addView(inflate);
        // findViewById searches the children of this view, so these lookups must come after
        // addView.
        mPtrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.melritix_collapsing_refresh);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.doctor_pic_square_root);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.melritix_appbar);
        mRlHeadView = (RelativeLayout) findViewById(R.id.rl_head_info);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mIvTopbarMore = (ImageView) findViewById(R.id.iv_toolbar_more);
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTvSingleTab = (TextView) findViewById(R.id.tv_doctor_home_single_tab);
        mTabSplitLine = findViewById(R.id.collapsing_tab_split_line);
        mCollapingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing);


        // After addView the child carries params generated by this RelativeLayout, so the cast
        // holds. They are widened to fill the parent here.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) inflate.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        inflate.setLayoutParams(layoutParams);


        //设置是否是下拉刷新模式
        mPtrClassicFrameLayout.setPullToRefresh(false);
        // Listeners are wired once here. They read the callback fields when events arrive, so
        // callbacks set later still take effect.
        initViewClickListener();

    }

    /**
     * 添加headview
     *
     * @param headView
     */
    public void addHeadView(View headView) {
        // The header fills the width and wraps its height.
        addHeadView(headView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加headview
     *
     * @param headView
     */
    public void addHeadView(View headView, int width, int height) {
        // Headers are added to the header area without layout rules, so several calls stack the
        // views at its top left.
        mRlHeadView.addView(headView, width, height);

    }

    /**
     * 设置头部无布局
     */
    public void setHeadViewGone() {
        mRlHeadView.setVisibility(GONE);
    }

    /**
     * 添加Fragment
     */
    public void addFragment(FragmentManager fragmentManager, Class fragment, String title, Bundle bundle) {
        // Each call replaces all items with this single fragment and sets a new adapter. Unlike
        // addFragments, it does not show the single-tab text.
        mFragmentPagerItems = new FragmentPagerItems(mContext);
        FragmentPagerItem fragmentPagerItem = FragmentPagerItem.of(title, fragment, bundle);
        mFragmentPagerItems.add(fragmentPagerItem);
        mViewPager.setAdapter(new FragmentPagerItemAdapter(fragmentManager, mFragmentPagerItems));
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * 添加Fragment
     *
     * @param fragments
     */
    public void addFragments(FragmentManager fragmentManager, List<FragmentPagerItem> fragments) {
        // The items are replaced before the empty check. An empty or null list therefore returns
        // with the old adapter still on the ViewPager while getFragmentPagerItems reports 0.
        mFragmentPagerItems = new FragmentPagerItems(mContext);

        if (ListUtil.isEmpty(fragments)) {
            return;
        }

        for (FragmentPagerItem fragmentPagerItem : fragments) {
            mFragmentPagerItems.add(fragmentPagerItem);
        }

        // With exactly one fragment its title is also shown in the single-tab text view, and the
        // tab strip is still bound below. Nothing in this class hides that text again.
        if (mFragmentPagerItems.size() == 1) {
            CharSequence title = mFragmentPagerItems.get(0).getTitle();
            // Appending an empty string turns the CharSequence into a String, and a null title
            // becomes the text "null".
            setSingleTabText(title + "");
        }

        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(fragmentManager, mFragmentPagerItems);
        mViewPager.setAdapter(fragmentPagerItemAdapter);
        mViewPager.setCurrentItem(0);


        // The tab strip is bound after the adapter is set, so it builds its tabs from the new
        // items.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    //跳转到某一下标
    public void setCurrentItem(int position){
        mViewPager.setCurrentItem(position);
    }

    /**
     * Returns what the adapter's instantiateItem gives for that position, or null when no
     * ViewPager or adapter is set. The position is not range-checked.
     */
    public Fragment getFragment(int position) {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            return (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, position);
        } else {
            return null;
        }
    }

    /**
     * Takes a View visibility constant and is ignored when the toolbar is missing.
     */
    public void setmToolbarVisible(int visibility) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    /**
     * @param topbarRightMoreIcon 设置右上角按钮资源
     */
    public void setTopbarRightMoreIcon(int topbarRightMoreIcon) {
        // Setting an icon always makes the button visible, and nothing here hides it again.
        mIvTopbarMore.setVisibility(VISIBLE);
        mIvTopbarMore.setImageResource(topbarRightMoreIcon);
    }

    /**
     * @param tabText 设置单个文本
     */
    private void setSingleTabText(String tabText) {
        mTvSingleTab.setVisibility(VISIBLE);
        mTvSingleTab.setText(tabText);
    }

    /**
     * @param resId 设置状态返回图标
     */
    public void setBackIcon(int resId){
        mToolbar.setNavigationIcon(resId);
    }

    public void setBelowTitleLineVisible(int visibility){
        mTabSplitLine.setVisibility(visibility);
    }

    /**
     * Adds another listener next to the internal one wired in initViewClickListener, rather than
     * replacing it.
     */
    public void addOnOffsetChangedListener(AppBarStateChangeListener appBarStateChangeListener) {
        mAppBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
    }

    private void initViewClickListener() {
        // The collapse callback fires for every state before the isNoHeadRefresh check, so callers
        // hear about state changes even when header refresh is off.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if(mICollapsingStatus != null){
                    mICollapsingStatus.collapsingStatusChange(appBarLayout, state);
                }
                if(isNoHeadRefresh){
                    return;
                }
                // Only the fully expanded state passes false to the refresh frame; every other
                // state passes true.
                if (state == State.EXPANDED) {
                    //展开状态
                    isStatusExpanded = true;
                    mPtrClassicFrameLayout.requestDisallowInterceptTouch(false);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    isStatusExpanded = false;
                    mPtrClassicFrameLayout.requestDisallowInterceptTouch(true);
                } else {
                    // For intermediate states the refresh frame gets true, while isStatusExpanded
                    // keeps its previous value.
                    mPtrClassicFrameLayout.requestDisallowInterceptTouch(true);
                }
            }
        });

        // On refresh the current ViewPager page index is passed to IOnRefreshListener, if one is
        // set.
        mPtrClassicFrameLayout.init(mCoordinatorLayout, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if(mIOnRefreshListener != null){
                    mIOnRefreshListener.onRefresh(mViewPager.getCurrentItem());
                }
            }
        },false);

        // Every page event is forwarded unchanged to IViewpagerChangeListener when one is set.
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(mIViewpagerChangeListener != null)
                    mIViewpagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if(mIViewpagerChangeListener != null)
                    mIViewpagerChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(mIViewpagerChangeListener != null)
                    mIViewpagerChangeListener.onPageScrollStateChanged(state);
            }
        });

    }

    public void setIOnRefreshListener(IOnRefreshListener iOnRefreshListener) {
        mIOnRefreshListener = iOnRefreshListener;
    }

    public void setICollapsingStatus(ICollapsingStatus iCollapsingStatus) {
        mICollapsingStatus = iCollapsingStatus;
    }

    public void setIViewpagerChangeListener(IViewpagerChangeListener iViewpagerChangeListener) {
        mIViewpagerChangeListener = iViewpagerChangeListener;
    }

    /**
     * Takes AppBarLayout scroll flag bits. It changes the existing params object in place without
     * calling setLayoutParams.
     */
    public void setLayoutScrollFlag(int scrollFlag){
        if(mCollapingToolbarLayout != null) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mCollapingToolbarLayout.getLayoutParams();
            layoutParams.setScrollFlags(scrollFlag);
        }
    }


    /**
     * 刷新回调
     */
    public interface IOnRefreshListener {
        /**
         * Receives the index of the page that was current when the refresh fired.
         */
        void onRefresh(int position);
    }

    /**
     * Toolbar 折叠状态指示器
     */
    public interface ICollapsingStatus{
        /**
         * Called on every app bar state change, including while isNoHeadRefresh is true.
         */
        void collapsingStatusChange(AppBarLayout appBarLayout, AppBarStateChangeListener.State state);
    }

    /**
     * 滚动屏指示器
     */
    public interface IViewpagerChangeListener{
        /**
         * Gets the same arguments ViewPager passes to the tab strip's page listener.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
        void onPageSelected(int position);
        void onPageScrollStateChanged(int state);
    }

    /**
     * 设置动画的json
     */
    public void setAnimationJson(String animationJson) {
        // Passed straight through to the refresh frame.
        mPtrClassicFrameLayout.setAnimationJson(animationJson);
    }

}
