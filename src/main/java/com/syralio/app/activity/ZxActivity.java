/*
 * Fetches a list of categories and shows them as swipeable tabs, one ZxFragment per category,
 * after a leading hot tab. onCreate calls getType, which checks the network, shows a loading
 * dialog and requests the type list. A valid result is stored in mTypeList and passed to initTab,
 * which builds the pager and tab strip. Tab changes send analytics events and page visits, and the
 * right icon opens the search page.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.ZxType;
import com.syralio.app.fragment.ZxFragment;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ZxActivity extends BaseActivity {
    private final String TAG = ZxActivity.class.getSimpleName();
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;
    private FragmentPagerItemAdapter mAdapter;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    /**
     * Categories from the server, with the hot entry inserted at index 0 by initTab, so index i
     * here matches tab i.
     */
    List<ZxType> mTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zxactivity);
        super.onCreate(savedInstanceState);
        getType();
    }

    /**
     * An empty list builds no tabs and leaves the pager without an adapter.
     */
    public void initTab(List<ZxType> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }

        // Id -1 marks the hot tab; ZxFragment receives it through the "id" argument like any other
        // category.
        ZxType hozx = new ZxType();
        hozx.setId(-1);
        hozx.setTypeName(getResources().getString(R.string.hotzx));
        list.add(0, hozx);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < list.size(); i++) {
            ZxType zxtype = list.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("id", zxtype.getId());
            pages.add(FragmentPagerItem.of(zxtype.getTypeName(), ZxFragment.class, bundle));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when swiped back to.
        mViewPager.setOffscreenPageLimit(3);
        mSmartTabLayout.setViewPager(mViewPager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Only the first four positions send an analytics event; later tabs only record
                // the page visit below.
                if (i == 0)
                    UmengHelper.onEvent(ZxActivity.this, "information_hot");
                else if (i == 1)
                    UmengHelper.onEvent(ZxActivity.this, "information_latest");
                else if (i == 2)
                    UmengHelper.onEvent(ZxActivity.this, "information_medical_humanities");
                else if (i == 3)
                    UmengHelper.onEvent(ZxActivity.this, "information_clinical_review");
                // Indexes mTypeList directly; it lines up with the tab because initTab inserted
                // the hot entry into this same list, so selecting tab 0 reports -1.
                UserUtils.appPageVisit("100", mTypeList.get(i).getId() + "");
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first tab shown is the hot one, so its visit is recorded here with id -1.
        UserUtils.appPageVisit("100", "-1");
    }

    @Event({R.id.right_iv})
    private void onViewClick(View v) {
        if (v.getId() == R.id.right_iv) {
            DoctorToolSearchActivity.show(this, "2");
        }
    }

    private void getType() {
        // Without a network the request is skipped and only a toast appears; nothing retries
        // later.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        HttpHelper.httpGet(HttpHelper.getRequestParams_ZixunTypeList(), new ResultDTOCallback() {
            @Override
            public void onFinished() {
                // Dismissing here closes the loading dialog once the request ends.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                System.out.println("ceshi==managerLogin====");
                Log.v(TAG, "resultDTO-----" + resultDTO.result);
                // An invalid result leaves mTypeList as it was and builds no tabs.
                if (ResultHelper.isValid(resultDTO)) {
                    mTypeList = ResultHelper.gsonToList(resultDTO.result, ZxType.class);
                    initTab(mTypeList);
                }
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                ToastUtil.shortToast(R.string.requestfailed);
            }

        });
    }

}
