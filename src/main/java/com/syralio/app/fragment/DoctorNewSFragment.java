/*
 * Fetches news category types from the server and builds one tab per type behind an extra leading
 * "hot" tab. Each tab hosts a ZxFragment that receives the type's id under "id". initData starts
 * the request, the success callback calls initTab, and page selections report analytics events and
 * page visits.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.ZxType;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class DoctorNewSFragment extends BaseFragment {
    private FragmentPagerItemAdapter mAdapter;

    @ViewInject(R.id.title_left_iv)
    public ImageView backImageView;

    /**
     * After initTab runs it holds the inserted hot entry at index 0, so its indexes match tab
     * positions.
     */
    List<ZxType> mTypeList;
    @Override
    public int onCreateView() {

        return R.layout.zxactivity;
    }

    @Override
    public void initView() {
        // The back icon is hidden.
        backImageView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getType();
    }

    @Override
    public void initViewClickListener() {
    }



    private void getType() {
        // With no network, a toast is shown and no request is made, so the loading dialog is never
        // opened.
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_ZixunTypeList();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                System.out.println("ceshi==login====");

                Log.v("ECSDK_Demo","resultDTO-----"+resultDTO.result);
                // Tabs are built only for a valid result and only while the fragment is still
                // attached. initTab needs the activity and its resources.
                if (ResultHelper.isValid(resultDTO) && getActivity() != null) {
                    mTypeList = ResultHelper.gsonToList(resultDTO.result, ZxType.class);

                    initTab(mTypeList);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onFinished() {

                // Runs after both success and error, so the dialog is always dismissed once it has
                // been shown.
                dismissLoadingDialog();
            }
        });
    }

    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    /**
     * A null or empty list builds no tabs and reports no visit.
     */
    public void initTab(List<ZxType> zxTypeList) {


        if (!ListUtil.isEmpty(zxTypeList)) {
            ZxType zxType = new ZxType();
            // A synthetic entry with id -1 becomes the first tab, so the first ZxFragment receives
            // -1 as its id.
            zxType.setId(-1);
            zxType.setTypeName(getResources().getString(R.string.hotzx));
            // The passed list is changed in place. Because it is mTypeList, server types [A, B]
            // become tabs [hot, A, B], and position 2 maps to B's id.
            zxTypeList.add(0, zxType);

            FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getActivity());


            for (int i = 0; i < zxTypeList.size(); i++) {
                ZxType lZxType = zxTypeList.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("id", lZxType.getId());
                fragmentPagerItems.add(FragmentPagerItem.of(lZxType.getTypeName(), ZxFragment.class,bundle));
            }
            mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);

            mViewPager.setAdapter(mAdapter);
            // Keeps three pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(3);
            mSmartTabLayout.setViewPager(mViewPager);
            mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Positions 0 to 3 map to fixed analytics event names, and later positions
                    // send no analytics event.
                    if (position == 0) {
                        UmengHelper.onEvent(getActivity(), "information_hot");
                    } else if (position == 1) {
                        UmengHelper.onEvent(getActivity(), "information_latest");
                    } else if (position == 2) {
                        UmengHelper.onEvent(getActivity(), "information_medical_humanities");
                    } else if (position == 3) {
                        UmengHelper.onEvent(getActivity(), "information_clinical_review");
                    }
                    // The visit is reported with the id of the selected tab's type, -1 for the hot
                    // tab.
                    UserUtils.appPageVisit("100",mTypeList.get(position).getId()+"");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // One visit is reported for the hot tab when the tabs are built.
            UserUtils.appPageVisit("100","-1");
        }

    }
}
