/*
 * Hosts a two-tab pager for one user's questions and answers; the user id arrives as the "id"
 * intent extra that show sets. initView finds the tab strip, pager and title, then initPager reads
 * that id. It compares the id with the signed-in user's id to pick the "my" or "its" titles, and
 * passes the same id to each tab fragment in its own arguments Bundle. The fragments load their
 * own lists.
 */
package com.syralio.app.topic.module.myaskanswer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.myaskanswer.answers.MyAnswersFragment;
import com.syralio.app.topic.module.myaskanswer.asks.MyAsksFragment;

@Route(path = "/topic/MyAskAnswerActivity")
public class MyAskAnswerActivity extends AppCompatActivity implements IActivity {

    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private CommonTitle mCommonTitle;
    /**
     * Filled from the intent only when initPager runs, so it is null before that.
     */
    public String mRegUserId;

    /**
     * 显示MyAskAnswerActivity
     *
     * @param context
     */
    public static void show(Context context, String mRegUserId) {
        // The key "id" must match the one read back in initPager and isMe.
        Intent intent = new Intent(context, MyAskAnswerActivity.class);
        intent.putExtra("id", mRegUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_ask_answer;
    }

    @Override
    public void initView() {
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout_qa);
        mViewPager = (ViewPager) findViewById(R.id.vp_qa);
        mCommonTitle = (CommonTitle) findViewById(R.id.top_title);
        // Runs after the three findViewById calls because initPager writes to mCommonTitle and
        // binds mViewPager to mSmartTabLayout.
        initPager();
    }

    @Override
    public void initData() {

    }

    private void initPager() {
        mRegUserId = getIntent().getStringExtra("id");
        String[] tabTitles;
        // Tab titles and the header text both switch on isMe; the two fragment classes are the
        // same either way.
        if (isMe()) {
            tabTitles = new String[]{getString(R.string.topic_my_asks), getString(R.string.topic_my_answers)};
            mCommonTitle.setTitleText(getString(R.string.topic_topic_my_ask_answer));
        } else {
            tabTitles = new String[]{getString(R.string.topic_it_asks), getString(R.string.topic_it_answers)};
            mCommonTitle.setTitleText(getString(R.string.topic_topic_its_ask_answer));
        }
        FragmentPagerItems pages = new FragmentPagerItems(this);
        // Each page gets a separate Bundle, so the two fragments do not share one arguments
        // object.
        Bundle bundle1 = new Bundle();
        bundle1.putString("id",mRegUserId);
        pages.add(FragmentPagerItem.of(tabTitles[0], MyAsksFragment.class, bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("id",mRegUserId);
        pages.add(FragmentPagerItem.of(tabTitles[1], MyAnswersFragment.class, bundle2));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // The tab strip is attached only after the pager has its adapter, so it sees both pages.
        mSmartTabLayout.setViewPager(mViewPager);
    }

    public boolean isMe() {
        // equals is called on the signed-in user's id, so a missing "id" extra gives false and the
        // screen uses the "its" wording.
        return UtilImplSet.getUserUtils().getUser().getRegUserId().equals(getIntent().getStringExtra("id"));
    }
}
