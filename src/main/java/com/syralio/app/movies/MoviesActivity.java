/*
 * Hosts the video section: a title bar with back and search actions sits above a tab strip and a
 * pager of fragment pages. onCreate inflates the layout, binds the annotated views, wires the
 * title bar and then builds the pager. The order matters because updateTitlebar and init both use
 * views that exist only after injection. Which tabs appear depends on the access point serial
 * checked through APUtils.
 */
package com.syralio.app.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.app.R;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.utils.APUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 影视管理类，用于展示影视相关分类和列表
 */
public class MoviesActivity extends BaseActivity {

    @ViewInject(R.id.movie_activity_titlebar)
    private CommonTitle mTitleBar;
    @ViewInject(R.id.movies_viewpager_tab)
    private SmartTabLayout smartTabLayout;
    @ViewInject(R.id.movies_viewpager)
    private ViewPager viewPager;

    /**
     * Starts this screen from the given Context with no extras, so the screen needs no input to
     * build itself.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, MoviesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        // Fills the @ViewInject fields from the layout, so it must follow setContentView and come
        // before any use of mTitleBar, smartTabLayout or viewPager.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }



    private void init() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("分类频道", MoviesClassifyFragment.class));
        // On the MelriTix access point the pager gets three tabs (classify, local, VIP); otherwise
        // it gets two (classify, hot).
        if(APUtils.isMelriTixWifi(APUtils.getApSn())){
            pages.add(FragmentPagerItem.of("本地影院", MoviesLocalFragment.class) );
            pages.add(FragmentPagerItem.of("会员专区", MoviesVIPFragment.class));
        }else {
            pages.add(FragmentPagerItem.of("热门推荐", MoviesHotFragment.class) );
        }

        // Each page pairs a tab title with a fragment class, and the adapter builds the pager
        // pages from that list through the support FragmentManager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab strip takes its titles from the pager's adapter, which is why the adapter is set
        // before this call.
        smartTabLayout.setViewPager(viewPager);

        // Opens on index 1, the second tab, which is the local cinema page on that access point
        // and the hot page otherwise. The classify tab is reached by swiping or tapping.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("影视");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRight2Clicked(View parent, View view) {
                // The search icon opens SearchActivity with a product type extra. The other right
                // icon has no action.
                Intent intent=new Intent(getContext(), SearchActivity.class);
                intent.putExtra("productType", "01");
                startActivity(intent);
            }

            @Override
            public void onRightClicked(View parent, View view) {
            }

            @Override
            public void onLeftClicked(View parent, View view) {
                // The back arrow closes this screen and returns to the previous one.
                finish();
            }
        });

    }
}
