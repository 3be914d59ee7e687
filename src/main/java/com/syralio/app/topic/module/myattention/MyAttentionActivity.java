/*
 * Hosts a two-tab screen of followed topics and followed questions. onCreateView supplies the
 * layout id. initView looks up the tab strip and the pager and then calls initPager, so both views
 * exist before the pager is wired. initData does nothing.
 */
package com.syralio.app.topic.module.myattention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.myattention.attentquestions.MyAttentAsksFragment;
import com.syralio.app.topic.module.myattention.attenttopics.MyAttentTopicFragment;

public class MyAttentionActivity extends AppCompatActivity implements IActivity {
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;

    /**
     * Opens the screen with an explicit intent and no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls super here; no view setup happens in this method.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateView() {
        // Gives the layout resource for this screen through the IActivity contract.
        return R.layout.activity_my_attention;
    }

    @Override
    public void initView() {
        mSmartTabLayout = findViewById(R.id.smart_tab_layout_qa);
        mViewPager = findViewById(R.id.vp_qa);
        initPager();
    }

    @Override
    public void initData() {

    }

    private void initPager() {
        FragmentPagerItems pages = new FragmentPagerItems(this);

        // Tabs appear in insertion order, topics first and then questions, and each fragment gets
        // an empty argument Bundle.
        pages.add(FragmentPagerItem.of(getString(R.string.topic_my_attention_topic), MyAttentTopicFragment.class, new Bundle()));
        pages.add(FragmentPagerItem.of(getString(R.string.topic_my_attention_asks), MyAttentAsksFragment.class, new Bundle()));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The pager gets its adapter first because the tab strip reads the adapter's pages and
        // titles when it is attached.
        mViewPager.setAdapter(adapter);
        mSmartTabLayout.setViewPager(mViewPager);
    }
}
