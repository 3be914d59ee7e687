/*
 * Screen for connecting the machine to Wi-Fi; it only supplies its layout and leaves every setup
 * hook empty.
 */
package com.syralio.app.fragment;

import com.syralio.app.R;

/**
 * 说明：机器连接wifi界面
 * 
 */
public class MelritixWifiConnectionFragment extends BaseFragment{
	@Override
	public int onCreateView() {
		return R.layout.fragment_melritix_wifi_connection;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewClickListener() {

	}
	



}
