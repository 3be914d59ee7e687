/*
 * Screen with one button that opens the QR scanner for a result. The request is tagged with
 * SCANREQUESTCODE so the hosting activity can tell which reply belongs to this scan.
 */
package com.syralio.app.fragment;

import android.view.View;
import android.widget.Button;

import com.renvitor.base.qr.ScanActivity;
import com.syralio.app.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明：扫描二维码fragment
 * 
 */
public class AuthScanFragment extends BaseFragment {
	@ViewInject(R.id.scan_bt)
	private Button scan_bt;
	/**
	 * Public and not final, so whoever handles the scan result compares against the field's
	 * current value.
	 */
	public static int SCANREQUESTCODE = 20;
	@Override
	public int onCreateView() {
		return R.layout.authscanfragment;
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
	
	@Event(value={R.id.scan_bt})
	private void onViewClick(View v){
		switch (v.getId()) {
		case R.id.scan_bt:
			ScanActivity.showForResult(getActivity(), SCANREQUESTCODE);
			break;
		}
	}
}
