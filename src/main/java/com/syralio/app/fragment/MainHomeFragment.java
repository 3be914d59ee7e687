/*
 * Builds a home screen from an auto-scrolling ad banner, shortcut tiles that open other screens,
 * and a three-tab pager of child fragments. initView wires the tile clicks, the banner click, the
 * pager pages and per-tab event reporting. initData requests the banner list, and refreshLoopData
 * turns it into the LoopData the banner shows. Registration on the event bus in initView is paired
 * with unregistration in onDestroy; while registered, a successful ImageEditPubSuccessEvent opens
 * the image save screen.
 */
package com.syralio.app.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.common.contact.ActivityContactList;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BannerService;
import com.renvitor.base.event.ImageEditPubSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.activity.DoctorToolsActivity;
import com.syralio.app.activity.ImageTagLibaryActivity;
import com.syralio.app.activity.MineActivity;
import com.syralio.app.common.module.wifi.WifiActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.task.activity.ActivityImageSave;
import com.syralio.app.task.activity.TaskBacklogActivity;
import com.syralio.app.util.HeadScrollContainer;
import com.syralio.app.util.UmengHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * The fragment itself is the single click listener for all six shortcut views, and onClick
 * dispatches on the clicked view's id.
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.tab)
    private SmartTabLayout mTabLayout;

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;

    @ViewInject(R.id.wifi_button)
    private ImageButton mWifiButton;

    @ViewInject(R.id.mine_button)
    private ImageButton mMineButton;

    @ViewInject(R.id.head_scroll_container)
    private HeadScrollContainer mHeadScrollContainer;

    @ViewInject(R.id.loopview)
    private AdLoopView mAdLoopView;

    /**
     * case_library_layout
     */
    @ViewInject(R.id.case_library_layout)
    private FrameLayout mCaseLibraryLayout;

    @ViewInject(R.id.backlog_layout)
    private FrameLayout mBacklogLayout;

    @ViewInject(R.id.contacts_layout)
    private FrameLayout mContactsLayout;

    @ViewInject(R.id.doctor_tool_layout)
    private FrameLayout mDoctorTollLayout;


    @Override
    public int onCreateView() {
        return R.layout.fragment_main_home;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBusManager.register(this);
        mWifiButton.setOnClickListener(this);
        mMineButton.setOnClickListener(this);
        mCaseLibraryLayout.setOnClickListener(this);
        mBacklogLayout.setOnClickListener(this);

        mContactsLayout.setOnClickListener(this);
        mDoctorTollLayout.setOnClickListener(this);
        mAdLoopView.setScrollDuration(1000L);

        //广告点击
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                // The item is looked up in the banner's current loop data by the position the
                // listener receives. Only items whose type is "1", which refreshLoopData derives
                // from showType, open their wapUrl in WebBridgeActivity; other types are ignored.
                LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                if (itemData.type.equals("1")) {
                    WebBridgeActivity.show(getContext(), itemData.wapUrl);
                }

            }
        });

        // Page order matters here, because onPageSelected maps index 0, index 1 and any other
        // index to event keys in this same order.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());

        FragmentPagerItem pagerItem1 = FragmentPagerItem.of(getString(R.string.hot_recommend), MainHomeRecommendFragment.class);
        pages.add(pagerItem1);

        FragmentPagerItem pagerItem2 = FragmentPagerItem.of(getString(R.string.doctor_recording_piazza), MainHomeDoctorRecordingFragment.class);
        pages.add(pagerItem2);

        // The third tab's ZxFragment receives an "id" argument of -1 through its Bundle.
        Bundle args = new Bundle();
        args.putInt("id", -1);
        FragmentPagerItem pagerItem3 = FragmentPagerItem.of(getString(R.string.hot_information), ZxFragment.class, args);
        pages.add(pagerItem3);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive. From page 0, pages 1 and 2 are
        // both within two steps, so switching tabs does not recreate the child fragments.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
        // The listener is attached through the tab layout after setViewPager has linked it to the
        // pager.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.v("position" , "position------"+position);
                // Example: selecting the middle tab (position 1) reports "yipaiguangchang", while
                // position 2 or any higher index falls through to "rmzx".
                if(position==0){
                    UmengBaseHelpr.onEvent(getActivity(),"rmtj");
                }else if(position==1){
                    UmengBaseHelpr.onEvent(getActivity(),"yipaiguangchang");

                }else{
                    UmengBaseHelpr.onEvent(getActivity(),"rmzx");

                }
                // After a tab switch, if the header is showing and the container has a current
                // scroll view, that list scrolls smoothly back to its first item. The null check
                // skips the scroll when no view is set.
                if (mHeadScrollContainer.isHeadShow() && mHeadScrollContainer.getCurrentScrollView() != null) {
                    mHeadScrollContainer.getCurrentScrollView().smoothScrollToPosition(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initData() {
        // The banner request uses fixed arguments. A failure is ignored, so the banner keeps its
        // previous content.
        ApiManager.getInitialize(BannerService.class, true).getBannerList("2", "1", "8", "10").enqueue(new CustomCallback<BaseDTO<List<BannerBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                List<BannerBean> list = response.body().getResult();
                refreshLoopData(list);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * Banner data is rebuilt from scratch on every call. An empty list leaves the banner untouched
     * rather than clearing it.
     */
    private void refreshLoopData(List<BannerBean> list) {
        if (!ListUtil.isEmpty(list)) {
            LoopData lLoopData = new LoopData();
            lLoopData.items = new ArrayList<>();
            for (BannerBean bannerBean : list) {
                // ItemData is an inner class of LoopData, so each item has to be created through
                // the lLoopData instance it belongs to.
                LoopData.ItemData itemData = lLoopData.new ItemData();
                itemData.imgUrl = bannerBean.getImgUrl();
                itemData.id = String.valueOf(bannerBean.getId());
                itemData.link = bannerBean.getUrl();
                itemData.descText = bannerBean.getTitle();
                // showType is stored as text, so a showType of 1 becomes "1", the only value the
                // banner click handler acts on. link and wapUrl both take the banner url.
                itemData.type = String.valueOf(bannerBean.getShowType());
                itemData.wapUrl = bannerBean.getUrl();
                lLoopData.items.add(itemData);
            }

            mAdLoopView.refreshData(lLoopData);
        }
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void onClick(View v) {
        // Each branch opens the screen tied to the clicked view, and all but the doctor tool
        // branch report an event key first. Ids not listed here do nothing.
        switch (v.getId()) {

            case R.id.wifi_button:
                UmengBaseHelpr.onEvent(getActivity(),"WiFi");
                WifiActivity.show(getActivity());
                break;
            case R.id.mine_button:
                //我的
                UmengHelper.onEvent(getContext(), "wode");
                MineActivity.show(getContext());
                break;
            case R.id.case_library_layout:
                UmengBaseHelpr.onEvent(getActivity(),"binglibaoku");
                ImageTagLibaryActivity.show(getContext());
                break;
            case R.id.backlog_layout:
                UmengBaseHelpr.onEvent(getActivity(),"daibanshixiang");
                TaskBacklogActivity.show(getContext());
                break;
            case R.id.contacts_layout:
                UmengBaseHelpr.onEvent(getActivity(),"tongxunlu");
                ActivityContactList.show(getActivity(), false);
                break;
            case R.id.doctor_tool_layout:
                //医生工具
                DoctorToolsActivity.show(getContext());
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each ImageEditPubSuccessEvent while the fragment
     * is registered. If mPubSuccess is false nothing happens. Otherwise the image save screen
     * opens with two empty strings followed by the event's H5 url, image url and photo id.
     */
    public void onEventMainThread(ImageEditPubSuccessEvent event) {
        if (event.mPubSuccess) {
            ActivityImageSave.show(getActivity(), "", "", event.mH5Url, event.mImageUrl, event.mPhotoId);
        }
    }
}
