/*
 * Hosts ImageTagFragment in selection mode so the user can pick images. start bundles the current
 * AttachH5Info list and a photo count and launches for a result with request code 99, so the
 * caller's onActivityResult must check that code. initView forwards the same extras bundle to the
 * fragment with can_select set to true.
 */
package com.syralio.app.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renvitor.base.BaseActivity;
import com.syralio.app.task.R;
import com.syralio.app.task.bean.AttachH5Info;
import com.syralio.app.task.fragment.ImageTagFragment;

import java.util.ArrayList;

/**
 * <p>
 * 标签列表
 */
public class SelectDoctorImageActivity extends BaseActivity {

    public static final String PHOTO_LIST = "photo_list";
    public static final String PHOTO_COUNT = "photo_count";

    public static void start(Activity context, ArrayList<AttachH5Info> photoIdList, int photoCount){
        Intent starter = new Intent(context, SelectDoctorImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PHOTO_LIST, photoIdList);
        bundle.putInt(PHOTO_COUNT, photoCount);
        starter.putExtras(bundle);
        context.startActivityForResult(starter, 99);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_doctorimage);
        initView();
    }

    /**
     * 初始化Fragment
     */
    private void initView(){
        ImageTagFragment fragment = new ImageTagFragment();
        Bundle bundle = getIntent().getExtras();
        // Reuses the intent's extras bundle, so the fragment reads PHOTO_LIST and PHOTO_COUNT
        // under the same keys. Launching through start guarantees that extras are present here.
        bundle.putBoolean("can_select", true);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment).commit();
    }

}
