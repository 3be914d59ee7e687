/*
 * Opens the photo picker for a result and hosts ImageTagFragment inside it. start puts the
 * already-ticked photos and the maximum count into the intent extras under PHOTO_LIST and
 * PHOTO_COUNT. onCreate hands those same extras to the fragment as its arguments, and the fragment
 * later answers with a PHOTO_LIST result.
 */
package com.syralio.app.doctorimage.module.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.ImageTagNew;
import com.syralio.app.doctorimage.R;

import java.util.ArrayList;

/**
 * 选择图片
 */

public class SelectDoctorImageActivity extends BaseActivity {

    public static final String PHOTO_LIST = "photo_list";
    public static final String PHOTO_COUNT = "photo_count";

    public static void start(Activity activity,ArrayList<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList,int maxCount){
        Intent intent = new Intent(activity,SelectDoctorImageActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(PHOTO_LIST,photosBeanList);
        data.putInt(PHOTO_COUNT,maxCount);
        intent.putExtras(data);
        // The caller's onActivityResult sees request code 4.
        activity.startActivityForResult(intent,4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctorimage);
        initView();
    }

    private void initView() {
        ImageTagFragment fragment = new ImageTagFragment();
        Bundle data = getIntent().getExtras();
        // Passes the extras unchanged, so the fragment finds PHOTO_LIST and PHOTO_COUNT under the
        // keys start used.
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction addTransaction = transaction.add(R.id.fragment_container, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_container, fragment, addTransaction);
        addTransaction.commit();
    }

}
