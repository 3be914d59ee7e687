/*
 * Clinic screen that so far only binds its title bar and starts a presenter. initView creates the
 * presenter, and initData calls start on it. This works only if setPresenter has stored a
 * presenter by the time initData runs.
 */
package com.syralio.app.common.module.guide.clinic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;

/**
 * 临床
 */
public class ClinicActivity extends Activity implements IActivity, Contract.View {

    private CommonTitle mCtTitle;
    private Contract.Presenter mPresenter;


    public static void show(Context context) {
        IntentManager.startActivity(context, new Intent(context, ClinicActivity.class));
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_clinic;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);

        // The new Presenter is not kept here, so mPresenter is set only through setPresenter.
        new Presenter(this);


    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(Contract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
