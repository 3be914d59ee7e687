/*
 * Routed screen that shows one level of the drug guide. It receives a title, a department id and a
 * has-child flag from the route and hosts a DrugClassificationFragment for them. onCreate injects
 * the route values before building the view, because initView and initData read them.
 */
package com.syralio.app.common.module.guide.pharmacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.common.R;

/**
 * 药物指南列表页面
 */
@Route(path = "/common/pharmacyGuideList")
public class PharmacyGuideListActivity extends FragmentActivity {

    private CommonTitle mCommonTitle;
    @Autowired(name = "title_key")
    String mTitle ;
    @Autowired(name = "id")
    int mId   ;

    @Autowired(name = "bool_key")
    boolean mBoolHasChild;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which sets the title from mTitle and passes mId and
        // mBoolHasChild on to the fragment.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_pharmacy_list);
        initView();
    }

    private void initView() {

        mCommonTitle = (CommonTitle) findViewById(R.id.ct_title);
        mCommonTitle.setTitleText(mTitle);

        initData();


    }


    private void initData() {
        // A fragment already in the frame, for example after the activity is recreated, is reused,
        // so a second copy is never added.
        DrugClassificationFragment fragment = (DrugClassificationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pharmacy_frame);
        if (fragment == null) {
            fragment = DrugClassificationFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("id", mId);
            bundle.putBoolean("bool_key",mBoolHasChild);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The VdsAgent call receives the result of transaction.add, so the fragment is still
            // added in the usual way.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_pharmacy_frame, fragment,
                    transaction.add(R.id.fragment_pharmacy_frame, fragment));
            transaction.commit();
        }

    }


}
