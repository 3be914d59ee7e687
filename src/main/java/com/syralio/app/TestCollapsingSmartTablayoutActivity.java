/*
 * Test screen that places a collapsing header above a tab strip and pager. onCreate hides the
 * layout's toolbar and inflates a doctor-info header into MelriTixCollapsingSmartTabLayout. It
 * then adds three DoctorImageFragment tabs whose arguments come from getPageItem. The header and
 * every tab use the same fixed id and from value, so the tabs differ only in title.
 */
package com.syralio.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.renvitor.base.view.MelriTixCollapsingSmartTabLayout;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.common.module.doctor.home.view.HeadNormalDoctorInfoView;
import com.syralio.app.doctorimage.module.doctor.home.DoctorImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试折叠式头部+tab+viewpager
 */

public class TestCollapsingSmartTablayoutActivity extends FragmentActivity {

	private MelriTixCollapsingSmartTabLayout mMelriTixCollapsingSmartTabLayout;
	private Context mContext = this;
	private HeadNormalDoctorInfoView mHeadNormalDoctorInfoView = null;

	public static void show(Context context) {
		Intent intent = new Intent(context,TestCollapsingSmartTablayoutActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_collasp);

		mMelriTixCollapsingSmartTabLayout = (MelriTixCollapsingSmartTabLayout) this.findViewById(R.id.melritix_collasping);

		mMelriTixCollapsingSmartTabLayout.setmToolbarVisible(View.GONE);
		// Inflated with a null parent, so the header's root layout params from XML are dropped
		// before addHeadView receives it.
		mHeadNormalDoctorInfoView = (HeadNormalDoctorInfoView)LayoutInflater.from(mContext).inflate(R.layout.head_normal_doctor_info,null);
		mMelriTixCollapsingSmartTabLayout.addHeadView(mHeadNormalDoctorInfoView);
		mHeadNormalDoctorInfoView.setDoctorRegUserId("10000000000");

		List<FragmentPagerItem> pagerItems = new ArrayList<>();
		pagerItems.add(getPageItem("大爷",DoctorImageFragment.class,"0"));
		pagerItems.add(getPageItem("大妈",DoctorImageFragment.class,"0"));
		pagerItems.add(getPageItem("也野蛮",DoctorImageFragment.class,"0"));
		// The support fragment manager is passed in so the layout can host the tab fragments for
		// this activity.
		mMelriTixCollapsingSmartTabLayout.addFragments(this.getSupportFragmentManager(),pagerItems);
	}

	/**
	 * Builds one tab by attaching a new Bundle with the keys id and from_key to the title and
	 * fragment class. Each page therefore gets its own arguments object.
	 */
	private FragmentPagerItem getPageItem(String title,Class clss,String from){
		Bundle bundle = new Bundle();
		bundle.putString("id", "10000000000");
		bundle.putString("from_key", from);
		return FragmentPagerItem.of(title, clss, bundle);
	}


}
