/*
 * Builds a five-tab pager of the user's published content and bolds the label of the selected tab.
 * Its "id" and "tab" arguments are read in initData; every tab fragment receives the id, and the
 * pager opens at the "tab" index. initView finds the views first, then initData builds the tabs
 * and only afterwards attaches the page listener. mPreviousPagePosition carries the bolded tab
 * from one selection to the next, so only one label is bold at a time.
 */
package com.syralio.app.module.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicFragment;
import com.syralio.app.common.module.information.doctor.DoctorInformationFragment;
import com.syralio.app.module.my.answer.MyReleaseAnswerFragment;
import com.syralio.app.module.my.quesiton.MyReleaseQuestionFragment;

public class MyReleaseFragment extends BaseFragment {

    /**
     * Registration id of the user whose posts are listed; copied into each tab's own bundle.
     */
    private String mRegUserId;

    /**
     * Start tab from the "tab" argument, 0 when absent.
     */
    private int mPage;

    private SmartTabLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * Set in initTab to the start tab, which is bolded there before any selection.
     */
    private int mPreviousPagePosition;

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_release;
    }

    @Override
    public void initView() {
        findViews();
    }

    @Override
    public void initData() {
        mRegUserId = getArguments().getString("id");
        mPage = getArguments().getInt("tab",0);
        // Tabs are built and the start tab bolded before the listener is attached, so the initial
        // setCurrentItem does not pass through onPageSelected.
        initTab();
        initListener();
    }

    private void findViews() {
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mTabLayout = (SmartTabLayout) mView.findViewById(R.id.smart_tab_layout);
    }

    private void initListener() {
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //选中的tab标签
                mTabLayout.getTabAt(position);
            }

            // Unbolds the previous tab and bolds the new one; moving from tab 0 to tab 2 sets tab
            // 0 normal and tab 2 bold, then records 2 for the next change.
            @Override
            public void onPageSelected(int position) {
                //将上次选中的标签字体改为不加粗
                setTabBold(mPreviousPagePosition, false);
                //本次选中的标签字体改为加粗
                setTabBold(position, true);
                mPreviousPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        // The order of these titles fixes each tab's index, which is what the "tab" argument
        // selects.
        final int[] tabTitles = new int[]{
                R.string.doctor_recording,
                R.string.topic_ask,
                R.string.case_help_answer,
                R.string.article,
                R.string.main_column_video
        };
        // Each tab gets its own Bundle, so the per-tab extras added below stay separate.
        Bundle bundle = new Bundle();
        bundle.putString("id",mRegUserId);
        FragmentPagerItems.Creator mCreator = FragmentPagerItems.with(getActivity());
        mCreator.add(tabTitles[0], MyDoctorPicFragment.class, bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("id",mRegUserId);
        mCreator.add(tabTitles[1], MyReleaseQuestionFragment.class, bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("id",mRegUserId);
        mCreator.add(tabTitles[2], MyReleaseAnswerFragment.class, bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putString("id",mRegUserId);
        // The two DoctorInformationFragment tabs differ only in from_key, "1" for the fourth tab
        // and "2" for the fifth; both set info_list_from to 1.
        bundle4.putString("from_key", "1");
        bundle4.putInt("info_list_from", 1);
        mCreator.add(tabTitles[3], DoctorInformationFragment.class, bundle4);

        Bundle bundle5 = new Bundle();
        bundle5.putString("id",mRegUserId);
        bundle5.putString("from_key", "2");
        bundle5.putInt("info_list_from", 1);
        mCreator.add(tabTitles[4], DoctorInformationFragment.class, bundle5);

        FragmentPagerItemAdapter mFragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), mCreator.create());
        mViewPager.setAdapter(mFragmentPagerItemAdapter);
        // The tab strip is bound after the adapter is set; setTabBold below looks up tab views
        // through it.
        mTabLayout.setViewPager(mViewPager);
        // ViewPager clamps an out-of-range index to the valid range, so a "tab" of 7 opens tab 4
        // and getCurrentItem reads back that clamped position.
        mViewPager.setCurrentItem(mPage);
        //加载起始tab的时候，让它为加粗样式
        mPreviousPagePosition = mViewPager.getCurrentItem();
        setTabBold(mPreviousPagePosition, true);
    }

    /**
     * 修改tab的字体样式
     *
     * @param tabPosition tab位置
     * @param bold        是否设置为粗体
     */
    private void setTabBold(int tabPosition, boolean bold) {
        // The cast requires each tab view to be a TextView; any other tab view type throws
        // ClassCastException here.
        TextView childAt = (TextView) mTabLayout.getTabAt(tabPosition);
        if (bold){
            // A null typeface with a style keeps the default family and only changes its weight.
            childAt.setTypeface(null, Typeface.BOLD);
        }else {
            childAt.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void initViewClickListener() {

    }
}
