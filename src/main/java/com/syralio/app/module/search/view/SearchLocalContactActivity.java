/*
 * Screen that lists local contacts supplied by the caller. show stores the list in the launch
 * intent under "list_key", and initData reads it back and adds it to the recycler view using the
 * local-contact item layout. initView must run before initData, because initData uses
 * mRecyclerView.
 */
package com.syralio.app.module.search.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.api.bean.LocalContactBean;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;

import java.io.Serializable;
import java.util.List;

public class SearchLocalContactActivity extends FragmentActivity implements IActivity {

    private CustomRecyclerView mRecyclerView;


    public static void show(Context context,List<LocalContactBean> list) {

        Intent intent = new Intent(context, SearchLocalContactActivity.class);
        // The cast needs the runtime list and its elements to be Serializable, and the key must
        // match the one that initData reads.
        intent.putExtra("list_key", (Serializable) list);
        IntentManager.startActivity(context,intent);
    }


    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {

        List<LocalContactBean> list = (List<LocalContactBean>) getIntent().getSerializableExtra("list_key");

        mRecyclerView.addItemViews(R.layout.item_search_local_contact_view,list);
        // The refresh is called after the items are added so that the recycler view draws the new
        // rows.
        mRecyclerView.notifyDataSetChanged();

    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_local_contact;
    }
}
