/*
 * Screening tool screen that builds its tabs from a server tag list. onCreate sets the layout and
 * calls initData, which asks CRMService for the tags with the argument "0". On success, each
 * returned entry becomes one JyscFragment page titled with its name and given its code under
 * "index", and the adapter is then bound to both the pager and the tab strip. A toolbar icon
 * records two events and opens DoctorToolSearchActivity with "2".
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.api.services.CRMService;
import com.syralio.app.data.Jysc;
import com.syralio.app.fragment.JyscFragment;
import com.syralio.app.util.UmengHelper;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * 检验筛查
 */
public class JyscActivity extends BaseActivity {

    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";

    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jyscactivity);
        super.onCreate(savedInstanceState);

        // Called after super.onCreate so the layout has been set beforehand.
        initData();
    }

    public void initData() {

        getDataTypes();

        // Registered on the tab layout; every callback is empty, so page changes trigger nothing
        // here.
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event(R.id.right_iv)
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                //统计事件
                UmengHelper.onEvent(getContext(), "tool_search");
                UmengHelper.onEvent(getContext(), "gjlss");
                DoctorToolSearchActivity.show(this, "2");
                break;
        }
    }

    /**
     * 获取标签类型
     */
    private void getDataTypes() {
        ApiManager.getInitialize(CRMService.class).getInspectTagList("0")
                .enqueue(new CustomCallback<BaseDTO<List<Jysc>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<Jysc>>> response) {
                        FragmentPagerItems items = new FragmentPagerItems(JyscActivity.this.getContext());
                        // A null or empty list still builds an adapter with zero pages, so the tab
                        // strip is set up but shows nothing.
                        List<Jysc> jyscList = response.body().getResult();
                        if (!ListUtil.isEmpty(jyscList)) {
                            for (Jysc item : jyscList) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", item.code);
                                items.add(FragmentPagerItem.of(item.name, JyscFragment.class, bundle));
                            }
                        }
                        // Each successful response builds a new adapter and replaces the old one.
                        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
                        mViewPager.setAdapter(mAdapter);
                        mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv, R.id.name_iv);
                        mSmartTabLayout.setViewPager(mViewPager);
                    }

                    @Override
                    public void onFail(String errMsg) {

                    }
                });
    }


}
