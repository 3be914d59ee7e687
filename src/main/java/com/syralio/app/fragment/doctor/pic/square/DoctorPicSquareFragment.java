/*
 * Hosts a collapsing tab screen with three child pages, case help, case share and a topic page,
 * placed in a pager under a department header view. initView looks up and configures the tab
 * layout and header and posts a lifecycle event; initData registers on the event bus, builds the
 * tabs and wires the listeners, so the tabs and listeners exist only once initData has run.
 * Pull-to-refresh reloads the header and is handed to whichever child sits at the refreshed index.
 * Event-bus handlers reset red points, whose state is held in static lists on Column, refresh the
 * first tab, or switch the selected tab.
 */
package com.syralio.app.fragment.doctor.pic.square;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.event.CollapsingSmartTabRefreshDownEvent;
import com.renvitor.base.event.DoctorImageSquareRedPointEvent;
import com.renvitor.base.event.DoctorPicSquareLifeCycleEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.MelriTixCollapsingSmartTabLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.R;
import com.syralio.app.casehelp.module.help.CaseHelpSeekFragment;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;
import com.syralio.app.common.module.maintabpager.Column;
import com.syralio.app.departments.view.HeadDepartmentView;
import com.syralio.app.event.CaseHelpTabChangeEvent;
import com.syralio.app.event.DoctorPicFragmentBarChangeEvent;
import com.syralio.app.event.DoctorPicSquareCleanAllRedPointEvent;
import com.syralio.app.event.MainTabDoctorImageBottomRedPointEvent;
import com.syralio.app.topic.module.list.TopicMainFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorPicSquareFragment extends BaseFragment {

    public static final String TAG = "DoctorPicSquareFragment";
    private String mVideoColumnOrder;

    public class RefreshView {
        public static final boolean REFRESH = true;
        public static final boolean UNREFRESH = false;
    }

    private MelriTixCollapsingSmartTabLayout mSmartTabLayout;
    private HeadDepartmentView mHeadDepartmentView;
    private RelativeLayout mRootView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    public int onCreateView() {
        Log.d(TAG, "onCreateView: ");
        // Returns a layout resource id rather than an inflated view; initView later reads its
        // children through mView.
        return R.layout.fragment_doctor_pic_square;
    }

    @Override
    public void onUserVisible(boolean isFirstVisible) {
        super.onUserVisible(isFirstVisible);
        // The page-view statistic is uploaded only on the first time the page becomes visible, so
        // repeat visits are not counted again.
        if (isFirstVisible){
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("helpcase", "helpcase_pv");
        }
    }

    @Override
    public void initView() {
        mRootView = (RelativeLayout) mView.findViewById(R.id.doctor_pic_square_root);
        mSmartTabLayout = (MelriTixCollapsingSmartTabLayout) mView.findViewById(R.id.fragment_doctor_pic_square_collaps);
        // Inflated with no parent, so layout params on the root of head_department_view are not
        // applied here; the view goes to the tab layout as its header and its setData is called
        // again on every pull-to-refresh.
        mHeadDepartmentView = (HeadDepartmentView) LayoutInflater.from(getContext()).inflate(R.layout.head_department_view, null);
        mSmartTabLayout.setBelowTitleLineVisible(View.VISIBLE);

        mSmartTabLayout.addHeadView(mHeadDepartmentView);

        mSmartTabLayout.setmToolbarVisible(View.GONE);
        mSmartTabLayout.setAnimationJson("lottie_ptr_refresh_animation_white.json");

        // Posted after the tab layout and header have been configured.
        EventBusManager.postEvent(new DoctorPicSquareLifeCycleEvent());
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers stay
        // live for the fragment's whole life, including while it is off screen.
        EventBusManager.register(this);
        addNewTab();
        initViewClickListener();
    }

    /**
     * Tab descriptors in pager order; their positions line up with the FragmentIndex constants (0
     * case help, 1 case share, 2 topic).
     */
    List<FragmentPagerItem> list;

    /**
     * Stays null until a refresh lands on a CaseHelpSeekFragment page, which then stores it here.
     */
    private CaseHelpSeekFragment mCaseHelpSeekFragment;

    private void addNewTab() {
        list = new ArrayList<FragmentPagerItem>();

        // Position 0, the case-help page, gets an empty Bundle.
        list.add(FragmentPagerItem.of(getString(R.string.app_case_help), CaseHelpSeekFragment.class, new Bundle()));
        // 病例分享
        Bundle bundle = new Bundle();
        // The case-share page gets the all-images key, with bool_key false and
        // bool_iscollaps_structure true.
        bundle.putString("info_key", DOCTOR_IMAGE_ALL);
        bundle.putBoolean("bool_key", false);
        bundle.putBoolean("bool_iscollaps_structure", true);
        list.add(FragmentPagerItem.of(getString(R.string.base_case_share), DoctorPicSquareChildFragment.class, bundle));

        Bundle bundleTopic = new Bundle();
        // The topic page gets the same two keys with the values swapped (bool_key true,
        // bool_iscollaps_structure false), stored through putSerializable as boxed Booleans.
        bundleTopic.putSerializable("bool_key", true);
        bundleTopic.putSerializable("bool_iscollaps_structure", false);
        list.add(FragmentPagerItem.of(getString(R.string.topic_xiao_he), TopicMainFragment.class, bundleTopic));

        mSmartTabLayout.addFragments(getChildFragmentManager(), list);
        // An optional int under "tab" picks the starting page, e.g. tab 2 opens the topic page;
        // without it the layout keeps its default page.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("tab")) {
            int currentPosition = arguments.getInt("tab");
            mSmartTabLayout.setCurrentItem(currentPosition);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // For guest users every column's red point is hidden on each resume; the loop is bounded
        // by the static column list, so an empty list hides nothing.
        if (!UtilImplSet.getUserUtils().hasUserID()) {
            for (int i = 0; i < Column.sDoctorImageSquareColumList.size(); i++) {
                showDoctorImageRedHot(i, View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void initViewClickListener() {
        // Each refresh first reloads the header and then hands off by page type; the three known
        // pages are left to end the spinner, which the CollapsingSmartTabRefreshDownEvent handler
        // completes, while any other page ends it right here so the indicator does not stay stuck.
        mSmartTabLayout.setIOnRefreshListener(new MelriTixCollapsingSmartTabLayout.IOnRefreshListener() {
            @Override
            public void onRefresh(int index) {
                mHeadDepartmentView.setData();
                Fragment fragment = mSmartTabLayout.getFragment(index);
                if (fragment instanceof DoctorPicSquareChildFragment) {
                    DoctorPicSquareChildFragment squareChildFragment = (DoctorPicSquareChildFragment) fragment;
                    squareChildFragment.refreshLoad();
                } else if (fragment instanceof CaseHelpSeekFragment) {
                    mCaseHelpSeekFragment = (CaseHelpSeekFragment) fragment;
                    mCaseHelpSeekFragment.onRefresh();
                } else if (fragment instanceof TopicMainFragment) {
                    TopicMainFragment topicMainFragment = (TopicMainFragment) fragment;
                    topicMainFragment.onRefresh();
                } else {
                    mSmartTabLayout.getPtrClassicFrameLayout().refreshComplete();
                }

            }
        });

        mSmartTabLayout.setIViewpagerChangeListener(new MelriTixCollapsingSmartTabLayout.IViewpagerChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Statistics events go out for positions 0 and 1 only; the topic page at 2 sends
                // none.
                if(position == 0){
                    UmengBaseHelpr.onEvent(mContext, "college_cases");
                }
                else if(position == 1){
                    UmengBaseHelpr.onEvent(mContext, "college_video");
                }
                Fragment fragment = mSmartTabLayout.getFragment(position);
                // onResume is called directly on the newly selected child, so it runs its resume
                // work each time its tab is chosen.
                fragment.onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSmartTabLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Posts true only in the COLLAPSED state; every other state posts false.
                EventBusManager.postEvent(new DoctorPicFragmentBarChangeEvent(state == State.COLLAPSED));
            }
        });
    }

    public void onRefresh() {
    }

    public class FragmentIndex {
        /**
         * Pager positions matching the order tabs are added in addNewTab; NONE means no tab.
         */
        public static final int NONE = -1;
        public static final int CASE_HELP = 0;
        public static final int CASE_SHARE = 1;
        public static final int TOPIC = 2;
    }

    public static final String DOCTOR_IMAGE_ALL = "doctor_image_all";
    public static final String POSITION_KEY = "position_key";

    /**
     * Ends the pull-to-refresh animation started by the refresh listener in initViewClickListener.
     */
    public void onEventMainThread(CollapsingSmartTabRefreshDownEvent downEvent) {
        mSmartTabLayout.getPtrClassicFrameLayout().refreshComplete();
    }

    public void onEventMainThread(DoctorImageSquareRedPointEvent event) {
        if (event == null) {
            return;
        }
        // Nothing changes unless both the incoming point list and the column list have entries.
        if (ListUtil.isEmpty(event.getHospColumPointList()) || ListUtil.isEmpty(Column.sDoctorImageSquareColumList)) {
            return;
        }
        // The incoming list replaces the shared static list by reference, so later readers of
        // sDoctorImageSquareRedPointColumList see these same objects.
        Column.sDoctorImageSquareRedPointColumList = (ArrayList<HospColumn>) event.getHospColumPointList();
        for (int i = 0; i < Column.sDoctorImageSquareColumList.size(); i++) {
            for (int j = 0; j < event.getHospColumPointList().size(); j++) {
                // Columns are matched to points by id, e.g. if column 3 has id 12 and a point with
                // id 12 reports isExistPoint true, position 3 is shown and a bottom-tab event is
                // posted; the event is posted once per match, so three flagged columns post it
                // three times.
                if (Column.sDoctorImageSquareColumList.get(i).getId() == event.getHospColumPointList().get(j).getId()
                        && event.getHospColumPointList().get(j).isExistPoint()) {
                    showDoctorImageRedHot(i, View.VISIBLE);
                    EventBusManager.postEvent(new MainTabDoctorImageBottomRedPointEvent(true));
                }
            }
        }
    }

    /**
     * 通过索引获取item 然后相应的点为隐藏状态
     */
    private void setDoctorImageRedPointGone(int position) {
        if (ListUtil.isEmpty(Column.sDoctorImageSquareRedPointColumList) || position == 0) {
            return;
        }
        Column.sDoctorImageSquareRedPointColumList.get((position - 1)).setExistPoint(false);
    }

    /**
     * 描述：退出登录的时候需要去重置
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        // Hides the point of every column but leaves the static red-point entries as they are,
        // unlike the clean-all handler below.
        for (int i = 0; i < Column.sDoctorImageSquareColumList.size(); i++) {
            showDoctorImageRedHot(i, View.GONE);
        }
    }

    public void onEventMainThread(DoctorPicSquareCleanAllRedPointEvent event) {
        for (int i = 0; i < Column.sDoctorImageSquareColumList.size(); i++) {
            showDoctorImageRedHot(i, View.GONE);
        }
        // Also clears isExistPoint on the shared static entries, so a later read of that list
        // shows no pending points.
        for (HospColumn hospColumn : Column.sDoctorImageSquareRedPointColumList) {
            hospColumn.setExistPoint(false);
        }
    }

    public void onEventMainThread(MainHomeLNotifyChangeEvent event) {
        // Only position 0 is looked at, and it is refreshed only when it holds a
        // CaseHelpSeekFragment.
        Fragment fragment = mSmartTabLayout.getFragment(0);
        if (fragment != null && fragment instanceof CaseHelpSeekFragment) {
            CaseHelpSeekFragment caseHelpSeekFragment = (CaseHelpSeekFragment) fragment;
            caseHelpSeekFragment.refresh();
        }
    }

    public void onEventMainThread(CaseHelpTabChangeEvent event) {
        mSmartTabLayout.setCurrentItem(event.getIndex());
    }

    private void clickDoctorImageSquareColumn(String columId) {
    }

    private void showDoctorImageRedHot(int position, int visible) {
    }


}
