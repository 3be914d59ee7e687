/*
 * Full-screen image viewer. show packs the URL array and start index into an Intent, initData
 * reads them back, and an ImageViewPager pages through the URLs while a text view shows the
 * position as "current/total".
 */
package com.renvitor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.R;
import com.renvitor.base.adapter.ImagePagerAdapter;
import com.renvitor.base.view.ImageViewPager;

public class ShowImageActivity extends BaseActivity {
	private ImageViewPager mViewPager;
	private TextView mPageIndexTv;
	private ImagePagerAdapter mImagePagerAdapter;
	private String[] mUrls;
	private int selectedPositon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xj_showimageactivity);
		initData();
	}

	public static void show(Context context, int selectedPositon, String[] urls) {
		// A null array starts nothing, because initData needs the array's length for the page
		// label.
		if (urls == null) {
			return;
		}
		Intent i = new Intent(context, ShowImageActivity.class);
		i.putExtra("urls", urls);
		i.putExtra("SelectedPositon", selectedPositon);
		context.startActivity(i);
	}

	protected void initData() {
		try {
			Intent it = getIntent();
			this.mUrls = it.getStringArrayExtra("urls");
			// Starts on page 0 when the extra is absent.
			this.selectedPositon = it.getIntExtra("SelectedPositon", 0);
		} catch (Exception ex) {
		}

		mPageIndexTv = (TextView) findViewById(R.id.pageindex_tv);
		mViewPager = (ImageViewPager) findViewById(R.id.viewpager);

		mImagePagerAdapter = new ImagePagerAdapter(mUrls, this);
		mViewPager.setAdapter(mImagePagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				selectedPositon = position;
				// Positions are 0-based, so the third page of five shows "3/5". initItem is then
				// called on the adapter for the newly selected page.
				mPageIndexTv.setText(selectedPositon + 1 + "/" + mUrls.length);
				mImagePagerAdapter.initItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The label is also written here for the starting page.
		mViewPager.setCurrentItem(selectedPositon);
		mPageIndexTv.setText(selectedPositon + 1 + "/" + mUrls.length);
	}
}
