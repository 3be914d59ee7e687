/*
 * Routed pharmacy guide screen with a search banner and two tabs. initView configures the
 * collapsing tab layout, adds the header view and wires the search banner. initData then adds the
 * tab pages. Each tab is a DrugClassificationFragment given a department id through its arguments.
 */
package com.syralio.app.common.module.guide.pharmacy;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.MelriTixCollapsingSmartTabLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.view.CrmHomeSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 药物指南搜索页
 */
@Route(path = "/common/pharmacyGuide")
public class PharmacyActivity extends FragmentActivity implements IActivity {

    private CrmHomeSearchView mSearchView;
    private MelriTixCollapsingSmartTabLayout mSmartTabLayout;
    /**
     * Holds the tab pages in the order they appear, filled only by addNewTab.
     */
    List<FragmentPagerItem> list;


    @Override
    public int onCreateView() {
        return R.layout.activity_pharmacy;
    }

    @Override
    public void initView() {
        mSearchView = (CrmHomeSearchView) findViewById(R.id.search_view);
        mSmartTabLayout = (MelriTixCollapsingSmartTabLayout) findViewById(R.id.pharmacy_collaps);
        // 隐藏toolbar的内容
        mSmartTabLayout.setmToolbarVisible(View.GONE);
        // 不使用通用的下拉刷新
        mSmartTabLayout.setNoHeadRefresh(true);
        // 显示标题下方的分隔线
        mSmartTabLayout.setBelowTitleLineVisible(View.VISIBLE);

        // 注册头部view
        final View mViewHead = LayoutInflater.from(this).inflate(R.layout.crm_drug_home_head_view, mSmartTabLayout, false);
        // The head view is inflated with the tab layout as parent but not attached, so addHeadView
        // does the attaching.
        mSmartTabLayout.addHeadView(mViewHead);

        mSearchView.setBackgroundImg(R.drawable.crm_drug_search_backgroud)
                .setTitleImg(R.drawable.crm_drug_search_word)
                .setSearchHint(getString(R.string.crm_drug_search_hint))
                .setOnClickSearchListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the search screen with 0 and this page's title, so the search
                        // screen is not opened from any pre-selected entry.
                        ARouterIntentUtils.showDoctorToolActivity("/common/DoctorToolsSearch", 0,
                                getResources().getString(R.string.common_pharmacy_guide_title));
                    }
                });
    }

    @Override
    public void initData() {

        addNewTab();
    }


    /**
     * These constants match the ids 1 and 2 that addNewTab puts into the tab arguments.
     */
    public class PharmacyType {
        public static final int WESTERN_MEDICINE = 1;// 西药
        public static final int CHINESE_MEDICINE = 2;// 中药
    }


    private void addNewTab() {
        list = new ArrayList<>();
        Bundle bundleXiyao = new Bundle();
        // Only id is put in the arguments, so each tab's fragment keeps its default has-child
        // value of true.
        bundleXiyao.putInt("id", 1);
        list.add(FragmentPagerItem.of("西药", DrugClassificationFragment.class, bundleXiyao));
        Bundle bundleZhongyao = new Bundle();
        bundleZhongyao.putInt("id", 2);
        list.add(FragmentPagerItem.of("中药", DrugClassificationFragment.class, bundleZhongyao));
        // The fragments are added with this activity's support FragmentManager, in list order.
        mSmartTabLayout.addFragments(getSupportFragmentManager(), list);
        mSmartTabLayout.setICollapsingStatus(new MelriTixCollapsingSmartTabLayout.ICollapsingStatus() {
            @Override
            public void collapsingStatusChange(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                // Each collapse-state change tells the pull frame not to intercept touches, so the
                // tab list keeps getting its scroll gestures.
                mSmartTabLayout.getPtrClassicFrameLayout().requestDisallowInterceptTouch(true);
            }
        });

    }
}
