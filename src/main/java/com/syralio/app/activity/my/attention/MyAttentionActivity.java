/*
 * Hosts three pager tabs of followed items under a title whose left action closes the screen,
 * after gating entry on login and verification. initView finds the views, attaches listeners, then
 * builds the tabs. The selected tab's title is bold. The first tab is bolded at setup, and each
 * page change unbolds the previously selected tab and bolds the new one, tracked in
 * mPreviousPagePosition.
 */
package com.syralio.app.activity.my.attention;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renvitor.base.listener.SimpleTitleOnClickListener;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.fragment.AttentionDepartmentFragment;
import com.syralio.app.fragment.AttentionUserFragment;
import com.syralio.app.topic.module.myattention.attenttopics.MyAttentTopicFragment;
import com.syralio.app.util.UserUtils;

public class MyAttentionActivity extends AppCompatActivity implements IActivity {

    private CommonTitle mTitle;
    private ViewPager mViewPager;
    private SmartTabLayout mTabLayout;
    private FragmentPagerItemAdapter mAdapter;
    /**
     * Index of the tab currently shown bold; its default 0 matches the tab bolded in initTab.
     */
    private int mPreviousPagePosition;

    /**
     * A failed login check returns at once, an unverified user gets the auth dialog, and only a
     * logged-in, verified user starts the screen.
     */
    public static void show(Context context) {
        //没有登录，跳转登录
        if (!UserUtils.getInstance().isLogin(context, true)) {
            return;
        }
        //没有进行认证，跳转认证
        if (!UserUtils.getInstance().hasCheckPass()) {
            DialogManager.onAuth(context, 0, R.string.dialog_auth_to_attention);
            return;
        }
        context.startActivity(new Intent(context, MyAttentionActivity.class));
    }


    @Override
    public int onCreateView() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initView() {
        findViews();
        initListener();
        initTab();
    }

    private void findViews() {
        mTitle = (CommonTitle) findViewById(R.id.title);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
    }

    private void initListener() {
        mTitle.setTitleOnClickListener(new SimpleTitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }
        });
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.getTabAt(position);
            }

            // For example, moving from tab 0 to tab 2 sets tab 0 normal and tab 2 bold, and
            // records 2.
            @Override
            public void onPageSelected(int position) {
                // 设置上一页标题的字体
                setTabBold(mPreviousPagePosition, false);
                // 设置当前页标题的字体
                setTabBold(position, true);

                mPreviousPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 初始化ItemTab
     */
    private void initTab() {
        // The order added here fixes the indices setTabBold uses: 0 for AttentionUserFragment, 1
        // for AttentionDepartmentFragment, 2 for MyAttentTopicFragment.
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.search_user, AttentionUserFragment.class)
                .add(R.string.auth_departments, AttentionDepartmentFragment.class)
                .add(R.string.topic_home_title, MyAttentTopicFragment.class)
                .create());

        mViewPager.setAdapter(mAdapter);
        // A limit of 3 covers both other pages of the three, so no tab fragment is released when
        // switching.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);

        // ViewPager does not report its initial page through onPageSelected, so the first title is
        // bolded here by hand.
        setTabBold(0, true);
    }

    /**
     * 设置字体
     *
     * @param tabIndex 标签位置
     * @param bold     是否加粗
     */
    private void setTabBold(int tabIndex, boolean bold) {
        // Requires the tab at tabIndex to be a TextView; a null typeface with a style keeps the
        // default family in that style.
        TextView tab = (TextView) mTabLayout.getTabAt(tabIndex);
        if (bold) {
            tab.setTypeface(null, Typeface.BOLD);
        } else {
            tab.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void initData() {

    }

}
