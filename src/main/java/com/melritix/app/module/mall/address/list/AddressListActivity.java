/*
 * Opens the address list screen and hosts its fragment: show() packs an optional address id into a
 * "type_bundle" extra, and initView() passes that same bundle to the fragment as its arguments
 * before adding the fragment to the frame layout and setting the title.
 */
package com.melritix.app.module.mall.address.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melritix.app.module.mall.R;
import com.melritix.app.module.manager.FragmentToActivityManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

/**
 * 功能：地址列表
 */
public class AddressListActivity extends FragmentActivity implements IActivity {
    public static void show(Context context) {
        show(context, null);
    }

    /**
     * The id is stored under "id_key" even when it is null, so the fragment always receives a
     * bundle; a null id just means no row is preselected.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id_key", id);
        intent.putExtra("type_bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_common_framelayout;
    }

    @Override
    public void initView() {
        AddressListFragment fragment = new AddressListFragment();
        // This is the bundle built in show(); the fragment reads "id_key" from it.
        Bundle bundle = getIntent().getBundleExtra("type_bundle");
        fragment.setArguments(bundle);
        FragmentToActivityManager.add(this, R.id.common_frame_layout, fragment);
        TitleBarManager.newInstance(this).setmTvTitle(R.string.mall_select_address);
    }

    @Override
    public void initData() {

    }
}
