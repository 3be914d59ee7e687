/*
 * A two-tab invite search screen, with hospitals on page 0 and doctors on page 1, opened by route
 * with a case-help id and a department id. initView injects those extras and builds both pages
 * with them as arguments. It then routes the search button and every tab switch through loadData,
 * which hands the edit text to the fragment on the visible page through its searchKey method. The
 * activity listens on the event bus between onCreate and onDestroy: it finishes on
 * CaseHelpInviteCloseEvent and hides the keyboard on CaseHelpCloseInputEvent.
 */
package com.syralio.app.casehelp.module.invite.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.SearchTitleLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpCloseInputEvent;
import com.syralio.app.casehelp.event.CaseHelpInviteCloseEvent;
import com.syralio.app.casehelp.module.invite.search.doctor.CaseHelpSearchDoctorFragment;
import com.syralio.app.casehelp.module.invite.search.hospital.CaseHelpSearchHospitalFragment;

@Route(path = "/caseHelp/inviteSearch")
public class CaseHelpInviteSearchActivity extends FragmentActivity implements IActivity {

    private SmartTabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mAdapter;
    private SearchTitleLayout mSearchLayout;

    /**
     * Filled by ARouter.inject in initView from the extra "id"; before that it holds the int
     * default 0.
     */
    @Autowired(name = "id")
    protected int mCaseHelpId;

    @Autowired(name = "group_id_key")
    protected int mDepartmentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers receive events
        // only while the activity is registered.
        EventBusManager.register(this);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_invite_search;
    }

    @Override
    public void initView() {
        // Must run before initSmartTab, which copies mCaseHelpId and mDepartmentId into the page
        // arguments; otherwise both pages would be built with 0.
        ARouter.getInstance().inject(this);
        mViewPager = findViewById(R.id.view_pager);
        mTabLayout = findViewById(R.id.tab_layout);
        mSearchLayout = findViewById(R.id.search_layout);
        initSmartTab();
        // Page 0 is the hospital tab, so the starting hint matches the page shown first.
        mSearchLayout.setHint(R.string.case_help_invite_search_hospital_hint);
        initListener();
    }

    private void initListener() {
        mSearchLayout.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The hint is visible only while the field is empty, so it is swapped only then;
                // typed text stays and is searched again on the newly selected tab.
                if (TextUtils.isEmpty(mSearchLayout.getSearchEdit().getText())) {
                    if (position == 0) {
                        mSearchLayout.setHint(R.string.case_help_invite_search_hospital_hint);
                    } else {
                        mSearchLayout.setHint(R.string.case_help_invite_search_doctor_hint);
                    }
                }
                // Each tab switch re-runs the current text on the newly visible page, so both tabs
                // follow the one shared search field.
                loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData() {
        // Index 0 is the hospital page and index 1 the doctor page, in the order initSmartTab adds
        // them; both casts depend on that order.
        if (mViewPager.getCurrentItem() == 0) {
            CaseHelpSearchHospitalFragment fragment = (CaseHelpSearchHospitalFragment) mAdapter.getPage(0);
            fragment.searchKey(mSearchLayout.getSearchEdit().getText().toString());
        } else {
            CaseHelpSearchDoctorFragment fragment = (CaseHelpSearchDoctorFragment) mAdapter.getPage(1);
            fragment.searchKey(mSearchLayout.getSearchEdit().getText().toString());
        }
    }


    private void initSmartTab() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle hospitalArgs = new Bundle();
        // These keys match the route extras read by @Autowired. No "info_key" is added, so the
        // doctor page built here has no station id and searches by typed name.
        hospitalArgs.putInt("id", mCaseHelpId);
        hospitalArgs.putInt("group_id_key", mDepartmentId);
        pages.add(FragmentPagerItem.of(getString(R.string.hospital_text), CaseHelpSearchHospitalFragment.class, hospitalArgs));

        Bundle doctorArgs = new Bundle();
        doctorArgs.putInt("id", mCaseHelpId);
        doctorArgs.putInt("group_id_key", mDepartmentId);
        pages.add(FragmentPagerItem.of(getString(R.string.doctor), CaseHelpSearchDoctorFragment.class, doctorArgs));
        // Kept in a field because loadData fetches the page fragments through it.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }


    @Override
    public void initData() {

    }

    /**
     * CaseHelpInviteDoctorActivity posts this from its close button, so this search screen
     * finishes together with it.
     */
    public void onEventMainThread(CaseHelpInviteCloseEvent event) {
        finish();
    }

    /**
     * Posted by the doctor fragment when its list starts being dragged; the hospital page may post
     * it too.
     */
    public void onEventMainThread(CaseHelpCloseInputEvent event) {
        SystemUtil.closeInputMethod(this, mSearchLayout.getSearchEdit());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
