/*
 * Shows the user's collected items as two swipeable tabs: the collected list and the question list
 * from the attention module. onCreate adds nothing beyond the superclass. The layout id and the
 * setup hooks come from IActivity. initData uses the view pager that initView looks up, so
 * initView must run first or the adapter call fails on a null field.
 */
package com.syralio.app.activity.my.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.topic.module.myattention.attentquestions.MyAttentAsksFragment;

public class MyCollectActivity extends FragmentActivity implements IActivity {

    private ImageView mIvBack;
    private SmartTabLayout mSmartTabLayout;
    private ViewPager  mViewPager;

    /**
     * Static entry point, so callers need only a Context to open the screen.
     */
    public static void show(Context context){
        IntentManager.startActivity(context,MyCollectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mIvBack = (ImageView)findViewById(R.id.iv_back);
        mSmartTabLayout = (SmartTabLayout)findViewById(R.id.smart_tab_layout);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before the back button closes the
                // activity.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    public void initData() {

        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Each tab gets an empty Bundle, so neither fragment receives arguments from here. Tab
        // order sets the pager index, so the collected list is page 0.
        pages.add(FragmentPagerItem.of(getString(R.string.my_fragment_my_collect), MyCollectFragment.class,new Bundle()));
        pages.add(FragmentPagerItem.of(getString(R.string.app_my_collect_answer_title), MyAttentAsksFragment.class,new Bundle()));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // SmartTabLayout builds its tabs from the pager's adapter, which is why the adapter is set
        // first.
        mSmartTabLayout.setViewPager(mViewPager);

    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_collect;
    }
}
