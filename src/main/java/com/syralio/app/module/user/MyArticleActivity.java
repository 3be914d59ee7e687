/*
 * Screen that shows the current user's articles. initView sets up a title bar whose right-hand
 * text starts a submission flow through UserUtils. initData places a DoctorInformationFragment in
 * fl_my_article, keyed by the logged-in user's registered id. Both the click and the fragment add
 * are also passed to VdsAgent analytics hooks.
 */
package com.syralio.app.module.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.common.module.information.doctor.DoctorInformationFragment;
import com.syralio.app.util.UserUtils;

/**
 * 我的文章
 */
public class MyArticleActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;

    public static void show(Context context) {
        IntentManager.startActivity(context, MyArticleActivity.class);
    }

    @Override
    public void initView() {

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mCtTitle.setRightText(getString(R.string.submission));

        // Only the right-hand text view is clickable, not the whole title bar.
        mCtTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserUtils.submission(MyArticleActivity.this);
            }
        });

    }

    @Override
    public void initData() {

        DoctorInformationFragment doctorInformationFragment = (DoctorInformationFragment)
                getSupportFragmentManager().findFragmentById(R.id.fl_my_article);

        // The container is checked first so that, when the activity is recreated with the fragment
        // already restored, a second copy is not added.
        if (doctorInformationFragment == null) {
            doctorInformationFragment = new DoctorInformationFragment();
            Bundle bundle = new Bundle();
            // The fragment takes its target user from the "id" argument, which here is the current
            // user's registered id.
            bundle.putString("id", UserUtils.getInstance().getUser().getRegUserId());
            doctorInformationFragment.setArguments(bundle);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // ft.add runs as an argument before VdsAgent is called, so the add is already recorded
            // in the transaction, and commit then applies it.
            VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_my_article, doctorInformationFragment,
                    ft.add(R.id.fl_my_article, doctorInformationFragment));
            ft.commit();
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_my_article;
    }
}
