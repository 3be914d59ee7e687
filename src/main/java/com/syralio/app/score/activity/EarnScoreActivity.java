/*
 * Hosts two tabs of EarnScoreListFragment, told apart only by their "index" argument, 0 for the
 * first tab and 1 for the second. For its lifetime it raises a static flag that
 * AppInstallStateReceivers reads, and it registers a receiver through ReceiversManager. Both are
 * set at the end of onCreate and undone in onDestroy, so an install seen while this screen exists
 * starts UserOpenAppService.
 */
package com.syralio.app.score.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.app.R;
import com.syralio.app.manager.ReceiversManager;
import com.syralio.app.score.fragment.EarnScoreListFragment;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EarnScoreActivity extends BaseActivity {

    @ViewInject(R.id.earn_score_activity_titlebar)
    private CommonTitle mTitleBar ;
    @ViewInject(R.id.earn_score_viewpager_tab)
    private SmartTabLayout mEarnScoreTabLayout ;
    @ViewInject(R.id.earn_score_viewpager)
    private ViewPager mEarnScoreViewPager ;
    /**
     * Kept so onDestroy unregisters the same receiver instance that onCreate registered.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Static so the broadcast receiver can read it without holding a reference to this activity.
     */
    private static boolean mIsScoreActivity;
    public static boolean isScoreActivity(){ return mIsScoreActivity;}

    public static void show(Context ctx) {
        if(ctx!=null){
            ctx.startActivity(new Intent(ctx, EarnScoreActivity.class));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_score) ;
        // Must follow setContentView so the title bar, tab layout and pager fields are found in
        // the inflated layout.
        ViewUtils.inject(this) ;

        updateTitlebar();

        loadPager() ;

        mIsScoreActivity = true;
        // Registration happens after the flag is set, so a broadcast delivered to this receiver
        // already sees isScoreActivity() as true.
        mReceiver = ReceiversManager.registerAppInstallStateReceivers(getContext());
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("获取积分");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish() ;
            }
        });
    }

    private void loadPager() {
        Bundle bundle = new Bundle() ;
        // Each tab gets its own Bundle, so both tabs can use the same fragment class with
        // different indexes.
        bundle.putInt("index", 0);
        FragmentPagerItems localFragmentPagerItems = new FragmentPagerItems(
        		this);
        localFragmentPagerItems.add(FragmentPagerItem.of("应用",
        		EarnScoreListFragment.class, bundle));
        
        Bundle bundle2 = new Bundle() ;
        bundle2.putInt("index", 1);
        localFragmentPagerItems.add(FragmentPagerItem.of("游戏",
        		EarnScoreListFragment.class, bundle2));
        FragmentPagerItemAdapter localFragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), localFragmentPagerItems);
        mEarnScoreViewPager.setAdapter(localFragmentPagerItemAdapter);
        // Connected after the pager has its adapter, so the tab strip is built from the adapter's
        // two titled items.
        mEarnScoreTabLayout.setViewPager(mEarnScoreViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the receiver is unregistered; after this, installs no longer start
        // UserOpenAppService.
        mIsScoreActivity = false;
        ReceiversManager.unRegisterBroadcast(getContext(), mReceiver);
    }
}
