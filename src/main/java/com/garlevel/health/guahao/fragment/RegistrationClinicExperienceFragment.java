/*
 * Fragment with a static layout that tells TouchCallbackLayout it is never scrolled and can never
 * scroll; onScroll ignores its input. initView stores the root view in a static field and
 * onDestroyView clears it.
 */
package com.garlevel.health.guahao.fragment;

import android.view.View;

import com.syralio.app.R;
import com.syralio.app.ui.fragment.BaseFragment;
import com.garlevel.health.guahao.view.TouchCallbackLayout;

/** 

 * 类名称：RegistrationClinicExperienceFragment
 */

public class RegistrationClinicExperienceFragment extends BaseFragment implements TouchCallbackLayout.ScrollableListener{

	/**
	 * Static, so all instances share it; whichever instance is destroyed sets it back to null.
	 */
	private static View mScrollView;
	
	@Override
	public int onCreateView() {
		return R.layout.fragment_registration_clinic_experience;
	}

	@Override
	public void initView() {
		mScrollView = mView;
	}

	@Override
	public boolean isScroll() {
		return false;
	}

	@Override
	public boolean isCanScroll() {
		return false;
	}

	@Override
	public void onScroll(float distance) {

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mScrollView = null;
	}
}
