/*
 * Hosts the score withdraw screen. show starts it from any context. Through the IActivity hooks it
 * supplies a frame layout as content, puts a new ScoreWithdrawFragment into that frame and sets
 * the title. initData has nothing to load, because the fragment does the work.
 */
package com.melritix.app.module.mall.withdraw;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melritix.app.module.mall.R;
import com.melritix.app.module.manager.FragmentToActivityManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

/**
 * @Description 兑换现金
 */
public class ScoreWithdrawActivity extends FragmentActivity implements IActivity{

    public static void show(Context context) {
        Intent intent = new Intent(context, ScoreWithdrawActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_common_framelayout;
    }

    @Override
    public void initView() {
        // A fresh fragment is added on each call, so this must run once per created activity to
        // avoid stacking fragments.
        FragmentToActivityManager.add(this,R.id.common_frame_layout,new ScoreWithdrawFragment());
        TitleBarManager.newInstance(this).setmTvTitle(R.string.mall_score_withdraw_title);

    }

    @Override
    public void initData() {

    }
}
