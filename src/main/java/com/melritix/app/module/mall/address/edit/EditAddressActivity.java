/*
 * Hosts EditAddressFragment in a plain frame layout, used to add an address or edit an existing
 * one. show packs the optional address id into a bundle that becomes the fragment's arguments.
 * Both the system back key and the title bar back icon go to the fragment's onQuit, so the
 * fragment decides when the screen closes.
 */
package com.melritix.app.module.mall.address.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.manager.FragmentToActivityManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

/**
 * 类描述:地址编辑添加
 */
public class EditAddressActivity extends FragmentActivity implements IActivity {
    private EditAddressFragment fragment;

    public static void show(Context context, String id) {
	Intent intent = new Intent(context, EditAddressActivity.class);
	Bundle bundle = new Bundle();
	// A null id (from show(context)) is still stored under the key, so the fragment receives the
	// bundle with no address id.
	bundle.putString("id_key", id);
	intent.putExtra("type_bundle", bundle);
	context.startActivity(intent);
    }

    public static void show(Context context) {
	show(context, null);
    }

    @Override
    public void onBackPressed() {
	// The activity is not finished here; closing is left to the fragment. This relies on initView
	// having created the fragment.
	fragment.onQuit();
    }

    @Override
    public int onCreateView() {
	return R.layout.mall_common_framelayout;
    }

    @Override
    public void initView() {
	fragment = new EditAddressFragment();
	// The bundle built in show becomes the fragment's arguments as it is.
	fragment.setArguments(this.getIntent().getBundleExtra("type_bundle"));
	FragmentToActivityManager.add(this, R.id.common_frame_layout, fragment);
	TitleBarManager.newInstance(this)
		.setmTvTitle(R.string.mall_edit_address)
		.setBackClickListener(new View.OnClickListener() {
		    @Override
		    @Instrumented
		    public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Routed the same way as the system back key, so both exits share one path.
			fragment.onQuit();
		    }
		});
    }

    @Override
    public void initData() {
    }
}
