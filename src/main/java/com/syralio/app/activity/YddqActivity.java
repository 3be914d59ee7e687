/*
 * Shows two tabs backed by the same YddqFragment class in a ViewPager driven by a SmartTabLayout,
 * and opens a search screen from the title's right icon. onCreate sets the layout and then calls
 * initData, which builds the pages. initData uses mViewPager and mSmartTabLayout directly, so the
 * injected views must already be bound when it runs.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.R;
import com.syralio.app.fragment.YddqFragment;
import com.syralio.app.util.UmengHelper;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class YddqActivity extends BaseActivity {

	//SmartTabLayout
	@ViewInject(R.id.viewpager_tab)
	private SmartTabLayout mSmartTabLayout;
	//ViewPager
	@ViewInject(R.id.viewpager)
	private ViewPager mViewPager;
	@ViewInject(R.id.right_iv)
	private ImageView right_iv;
	private FragmentPagerItemAdapter mAdapter;
	public static final String NOTETREE_CODEH = "H";
	public static final String NOTETREE_CODEZ = "Z";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.yddqactivity);
		super.onCreate(savedInstanceState);

		initData();
	}
	public void initData() {
		FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(this);
		// Both pages use the same fragment class, and only the "index" argument tells the two
		// instances apart: 0 for the first tab, 1 for the second.
		Bundle b = new Bundle();
		b.putInt("index", 0);
		fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.medicine_xy), YddqFragment.class, b));
		Bundle b_z = new Bundle();
		b_z.putInt("index", 1);
		fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.medicine_zcy), YddqFragment.class, b_z));

		mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOffscreenPageLimit(0);
		// Tabs are inflated from R.layout.smarttab, with name_tv as the text view and name_iv as
		// the icon view.
		mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv, R.id.name_iv);
		mSmartTabLayout.setViewPager(mViewPager);
		// The listener is attached but each callback is empty, so page changes have no extra
		// effect here.
		mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}
			@Override
			public void onPageSelected(int i) {
			}
			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		//设置默认选项
		mViewPager.setCurrentItem(0);
	}

	@Event(value = R.id.right_iv)
	private void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.right_iv:
				// One tap records two analytics events before the search screen opens with the
				// argument "0".
				UmengHelper.onEvent(getContext(), "tool_search");
				UmengHelper.onEvent(getContext(), "gjlss");
				SearchActivity.show(this,"0");
				break;
			default:
		}
	}
}
