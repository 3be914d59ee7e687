/*
 * Presents three entries and opens the matching screen when one is tapped. Each tap opens
 * YddqActivity, JyscActivity or JlgjActivity and reports a page visit with the fixed code "16",
 * "17" or "18".
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class YhToolsActivity extends BaseActivity {

	@ViewInject(R.id.title_left_iv)
	private ImageView title_left_iv;
	@ViewInject(R.id.found_medicine)
	private RelativeLayout found_medicine;
	@ViewInject(R.id.found_check)
	private RelativeLayout found_check;
	@ViewInject(R.id.found_util)
	private RelativeLayout found_util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.foundfragment);
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Only makes the left title icon visible; the three entries need no setup here.
	 */
	public void initView() {
		title_left_iv.setVisibility(View.VISIBLE);
	}


	@Event(value = {R.id.found_medicine, R.id.found_check, R.id.found_util})
	private void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.found_medicine:
				//药物大全
				IntentUtil.gotoActivity(this, YddqActivity.class);
				UserUtils.appPageVisit("16");
				break;
			case R.id.found_check:
				//检验筛查
				IntentUtil.gotoActivity(this, JyscActivity.class);
				UserUtils.appPageVisit("17");
				break;
			case R.id.found_util:
				//临床工具
				IntentUtil.gotoActivity(this, JlgjActivity.class);
				UserUtils.appPageVisit("18");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
