/*
 * Screen that takes a group id from its launching intent and sets up a single list. onCreate reads
 * the extra first, then sets up the list, then calls initData.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能:诊所群电话会议
 */
public class GroupMemberCallActivity extends BaseActivity {
     @ViewInject(R.id.activity_group_member_call_recycle)
     CustomRecyclerView customRecyclerView;

     private String mGroupId;

     /**
      * The id is stored under the "group_id" key, which getBundleData reads back.
      */
     public static void show(Context context,String aGroupId) {
          Intent intent = new Intent(context, GroupMemberCallActivity.class);
          intent.putExtra("group_id",aGroupId);
          context.startActivity(intent);
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          setContentView(R.layout.activity_group_member_call);
          super.onCreate(savedInstanceState);
          getBundleData();
          initView();
          initData();
     }


     private void initView(){
          customRecyclerView.initListLayout(1,true);
     }

     private void getBundleData(){
          Bundle bundle=getIntent().getExtras();
          // Without extras or without the key, mGroupId keeps its default of null.
          if(bundle != null && bundle.containsKey("group_id")) {
               mGroupId = bundle.getString("group_id");
          }
     }


     private void initData(){

     }

}
