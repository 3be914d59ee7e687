/*
 * Shows the About page: it inflates the layout, binds the logo and version views through xUtils
 * injection, then fills them in once from DeviceUtil.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.util.DeviceUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于我们
 *
 */
public class AboutMeActivity extends BaseActivity{
	@ViewInject(R.id.about_me_version)
	private TextView mTextVersion;
	
	@ViewInject(R.id.about_me_iv)
	private ImageView mImageLogo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		x.view().inject(this);
		
		// Runs after injection because it writes to the injected views, which are still null
		// before x.view().inject(this).
		getVersionCode();
	}
	
	/**
	 * 初始化版本号
	 */
	private void getVersionCode() {
		if (DeviceUtil.isZheYiVersion()) {
			mImageLogo.setImageResource(R.drawable.about_me_zheyi);			
		} else {
			mImageLogo.setImageResource(R.drawable.about_me_zheyi);
		}
		// The version name gets a "V" prefix, so a version name of "2.5.1" is shown as "V2.5.1".
		mTextVersion.setText("V"+DeviceUtil.getVersionName());
	}
	
	
	
}
