/*
 * Routed at "/app/world", this screen shows the video school list in a ViewPager with a single
 * "all" page, a VideoSchoolListFragment whose arguments carry POSITION_KEY = Position.ALL. The
 * pager is linked to a SmartTabLayout, and the tab strip is then hidden. The activity registers on
 * the EventBus in initView and unregisters in onDestroy. A login event re-applies the hidden
 * strip, and a department reselection moves the pager back to item 0.
 */
package com.syralio.app.module.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.SelectInterestDepartmentsSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;

@Route(path = "/app/world")
public class VideoSchoolListActivity extends FragmentActivity implements IActivity {
    /**
     * 当前选择的Position的key
     */
    public static final String POSITION_KEY = "position_key";

    /**
     * 当前选择的Position下标
     */
    public class Position {
        /**
         * These are the values fragments read from POSITION_KEY. ATTENTION (0) adds a head view
         * and filters by stored department labels, while ALL (1) loads even without a user id.
         */
        public static final int ATTENTION = 0;//关注
        public static final int ALL = 1;//全部
    }


    @Override
    public int onCreateView() {
        return R.layout.activity_video_school_list;
    }


    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private CommonTitle mCommonTitle;

    /**
     * The caller's id is put under the "id" extra of the intent.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, VideoSchoolListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mCommonTitle = findViewById(R.id.ct_title);
        mSmartTabLayout = findViewById(R.id.smart_tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, Position.ALL);
        // The bundle carries only POSITION_KEY, with no "id" or "bool_key", so the fragment falls
        // back to its defaults for the column id and pull-to-refresh.
        pages.add(FragmentPagerItem.of(getString(R.string.app_video_tab_all), VideoSchoolListFragment.class, bundle));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        mSmartTabLayout.setViewPager(mViewPager);
        EventBusManager.register(this);
        // 默认选中全部
        mViewPager.setCurrentItem(Position.ALL);
        initTabVisibility();
    }

    @Override
    public void initData() {

    }

    /**
     * 登录成功
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        // initTabVisibility always sets GONE, so a login leaves the strip hidden whatever the
        // login state.
        initTabVisibility();
    }

    /**
     * 重新选择科室
     */
    public void onEventMainThread(SelectInterestDepartmentsSuccessEvent selectInterestDepartmentsSuccessEvent) {
        // Index 0 is the only page the adapter holds.
        mViewPager.setCurrentItem(0);
    }

    /***
     * 初始化Tab的显示与否
     */
    private void initTabVisibility() {
        mSmartTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that events stop reaching this activity once
        // it is destroyed.
        EventBusManager.unregister(this);
    }
}
