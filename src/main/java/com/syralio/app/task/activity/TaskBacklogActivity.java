/*
 * Shows the to-do screen as two swipeable tabs. Each tab is a TaskMainFragment, told which list to
 * load by its type_key argument: 1 for items sent and 2 for items received. checkInitView looks up
 * the back button, tab strip and pager, then init wires the back button, logs two analytics events
 * and attaches a pager adapter that the tab strip follows.
 */
package com.syralio.app.task.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.task.R;
import com.syralio.app.task.fragment.TaskMainFragment;

/**
 * 待办事项
 */
public class TaskBacklogActivity extends BaseCheckActivity {

    private ImageView mBackView;
    private SmartTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Launches through IntentManager with no extras, since the tabs need none.
     */
    public static void show(Context context) {
        IntentManager.startActivity(context, TaskBacklogActivity.class);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_task_backlog;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        mBackView = findViewById(R.id.back_view);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        init();
    }

    /**
     * Both analytics events are recorded once per init, regardless of which tab the user later
     * opens.
     */
    private void init(){
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //友盟打点
        //待办事项-我发出的
        UmengBaseHelpr.onEvent(this, "wfcd_dbsx");
        //待办事项-我收到的
        UmengBaseHelpr.onEvent(this, "wsdd_dbsx");
        // Items are added in tab order, so position 0 is 我发出的 and position 1 is 我收到的. Both tabs
        // use the same fragment class and differ only in their bundle.
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getContext());

        // 1: 我发出的, 2: 我收到的
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type_key", 1);
        fragmentPagerItems.add(FragmentPagerItem.of("我发出的", TaskMainFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type_key", 2);
        fragmentPagerItems.add(FragmentPagerItem.of("我收到的", TaskMainFragment.class, bundle2));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
    }

}
