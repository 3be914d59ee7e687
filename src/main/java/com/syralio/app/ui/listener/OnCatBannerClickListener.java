/*
 * Click handler bound to one Cat: each click opens WebBridgeActivity with that Cat's wap URL and
 * title, using the clicked view's context.
 */
package com.syralio.app.ui.listener;

import android.view.View;

import com.syralio.app.bean.Cat;
import com.syralio.app.ui.activity.WebBridgeActivity;

public class OnCatBannerClickListener implements View.OnClickListener {

	private Cat cat;

	public OnCatBannerClickListener(Cat cat) {
		this.cat = cat;
	}

	@Override
	public void onClick(View v) {
		WebBridgeActivity.showWithTitle(v.getContext(), cat.getWap_url(),
				cat.getCat_title());
	}

}
