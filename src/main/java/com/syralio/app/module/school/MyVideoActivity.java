/*
 * Hosts the current user's video list by placing a MyVideoFragment in the fl_my_video container.
 * loginInitView is the setup hook inherited from BaseLoginActivity, and it passes the user's
 * registration id to the fragment as the "id" argument.
 */
package com.syralio.app.module.school;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.util.UserUtils;

public class MyVideoActivity extends BaseLoginActivity {

    private CommonTitle mCtTitle;
    private int mPage = 1;//页数


    /**
     * Starts this activity with no extras, so the fragment's id comes from the current user rather
     * than from the caller.
     */
    public static void show(Context context) {
        IntentManager.startActivity(context, MyVideoActivity.class);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_my_video;
    }


    @Override
    public void loginInitView(Bundle saveInstanceState) {

        mCtTitle = findViewById(R.id.ct_title);

        // The fragment is added only when the container does not already hold one, and
        // R.id.fl_my_video must exist in activity_my_video.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_my_video) != null) {
            return;
        }
        MyVideoFragment fragment = new MyVideoFragment();
        Bundle bundle = new Bundle();
        // The id is read when the fragment is created, and the chained call requires getUser() to
        // return a user at that moment.
        bundle.putString("id", UserUtils.getInstance().getUser().getRegUserId());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // transaction.add runs first as an argument, and its result is handed to VdsAgent together
        // with the container id and the fragment.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_my_video, fragment,
                transaction.add(R.id.fl_my_video, fragment));
        transaction.commit();
    }

    public void initData() {

    }

}
