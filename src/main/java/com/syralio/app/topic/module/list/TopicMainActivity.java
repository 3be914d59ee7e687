/*
 * Screen that hosts the topic list. initView sets the title image and adds a TopicMainFragment
 * into the frame layout. initData wires the title bar: the left button closes the screen, and the
 * right one records a statistics event and opens the question-asking screen. initView must run
 * before initData, because initData sets the listener on mCommonTitle, which initView assigns.
 */
package com.syralio.app.topic.module.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.topic.R;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

/**
 * 服务圈话题区主界面
 */

public class TopicMainActivity extends FragmentActivity implements IActivity {

    /** 公共标题*/
    private CommonTitle mCommonTitle;


    public static void show(Context context){
           context.startActivity(new Intent(context,TopicMainActivity.class));
    }

    /**
     * 设置布局
     * @return
     */
    @Override
    public int onCreateView() {
        return R.layout.activity_topic_main;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.topic_list_commontitle);
        mCommonTitle.setImageTitle(R.drawable.ic_topic_list_title);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.framelayout;
        // No arguments bundle is set, so the fragment keeps its defaults: no header row and
        // mIsCollaps true.
        TopicMainFragment homeListFragment = new TopicMainFragment();
        // The add itself is done by the ft.add call in the argument list; the agent call only
        // receives its result, along with the same container and fragment.
        VdsAgent.onFragmentTransactionAdd(ft, containerId, homeListFragment, ft.add(containerId, homeListFragment));
        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // cost of losing the transaction if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
               finish();
            }

            @Override
            public void rightOnClick() {
                //统计 问题列表发起提问按钮点击量
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("xiaohehuati_zhuye_tiwen");
                TopicAskActivity.show(TopicMainActivity.this);
            }

            @Override
            public void titleOnClick() {

            }
        });
    }
}
