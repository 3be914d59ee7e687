/*
 * Builds a tabbed pager whose tabs come from a server list, with one JlgjFragment per entry, each
 * given the entry's code as its "index" argument. The list is requested once on creation. The
 * pager, adapter and tab strip are set up only when that response is non-empty. A right-side icon
 * logs two events and then opens the search screen.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.syralio.app.data.Jlgj;
import com.syralio.app.fragment.JlgjFragment;
import com.syralio.app.util.UmengHelper;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path, so the screen can be opened by route rather than by
 * class.
 */
@Route(path = "/app/medicalComputing")
public class JlgjActivity extends BaseActivity {
    public static final String CODE_1="1";
    public static final String CODE_2="2";
    public static final String CODE_3="3";
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    private FragmentPagerItemAdapter mAdapter;//adpater

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate so the injected views exist when initData
        // uses them.
        setContentView(R.layout.jlgjactivity);
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        queryDataTypes();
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

    /**
     * Bound to right_iv through the xUtils event annotation rather than a setOnClickListener call.
     */
    @Event({R.id.right_iv})
    private void onViewClick(View view){
        switch (view.getId()){
            case R.id.right_iv:
                UmengHelper.onEvent(getContext(), "tool_search");
                UmengHelper.onEvent(getContext(), "gjlss");
                DoctorToolSearchActivity.show(this,"3");
                break;
            default:
                break;
        }

    }

    /**
     * Fetches the tab definitions. The callback builds one page per entry, in the order the server
     * returns them.
     */
    public void queryDataTypes(){
        Call<BaseDTO<List<Jlgj>>> call = ApiManager.getInitialize(CRMService.class)
                .getCalsTagList("0");
        call.enqueue(new CustomCallback<BaseDTO<List<Jlgj>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<Jlgj>>> response) {
                List<Jlgj> jlgjs=response.body().getResult();
                // A null or empty list leaves the pager without an adapter, so no tabs are shown.
                if(!ListUtil.isEmpty(jlgjs)){
                    FragmentPagerItems pages = new FragmentPagerItems(JlgjActivity.this);
                    for(Jlgj jlgj:jlgjs){
                        Bundle bundle=new Bundle();
                        bundle.putInt("index",jlgj.getCode());
                        pages.add(FragmentPagerItem.of(jlgj.getName(), JlgjFragment.class,bundle));
                    }
                    mAdapter = new FragmentPagerItemAdapter(
                            getSupportFragmentManager(), pages);
                    mViewPager.setAdapter(mAdapter);
                    // The custom tab layout names which child views hold the tab text and icon. It
                    // is set before the pager is attached.
                    mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv, R.id.name_iv);
                    mSmartTabLayout.setViewPager(mViewPager);
                    // Opens on the second tab. With a single entry, ViewPager clamps the index to
                    // 0.
                    mViewPager.setCurrentItem(1);
                }

            }

            @Override
            public void onFail(String message) {

            }
        });
    }


}
