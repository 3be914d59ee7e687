/*
 * Hosts a column list fragment under a title bar and connects a presenter to itself. initView adds
 * the fragment only when the container is empty, passing the routed column ids and a source marker
 * as arguments. It then creates the presenter, whose constructor calls back into setPresenter.
 * initData calls start on that presenter, so initView must run first.
 */
package com.syralio.app.module.clinic.required;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;

/**
 * 临床必读"查看全部": 以全部兴趣标签加载路由参数 "info_key" 给出的栏目(逗号分隔的栏目 id)。
 * MainColumnPresenter 通过 instanceof 本类判断要带全部标签。
 */
@Route(path = "/clinic/clinicRequired")
public class ClinicRequiredActivity extends FragmentActivity implements IActivity, Contract.View {

    /**
     * Assigned only through setPresenter, which the Presenter constructor calls; it is null until
     * initView has run.
     */
    private Contract.Presenter mPresenter;
    private CommonTitle mCtTitle;

    @Override
    public int onCreateView() {
        return R.layout.activity_clinic_required;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);

        MainColumnFragment mainColumnFragment =
                (MainColumnFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_clinic_required_frame);
        // After a configuration change the fragment manager restores the fragment itself, and
        // adding another here would stack a second copy in the container.
        if (mainColumnFragment == null) {
            mainColumnFragment = MainColumnFragment.newInstance();
            Bundle args = new Bundle();
            String columnIds = getIntent().getStringExtra("info_key");
            // A missing or empty extra becomes "", so the fragment always finds a non-null id
            // argument.
            args.putString("id", TextUtils.isEmpty(columnIds) ? "" : columnIds);
            args.putString("from_key", "clinic_required");
            mainColumnFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_clinic_required_frame, mainColumnFragment);
            transaction.commit();
        }

        // The new object is not kept here; its constructor stores itself in mPresenter through
        // setPresenter.
        new Presenter(this);
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }
}
