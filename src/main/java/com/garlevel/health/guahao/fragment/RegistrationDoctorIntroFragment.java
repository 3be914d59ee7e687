/*
 * Shows a doctor's skill and introduction. The Doctor comes from the "info_key" argument, and its
 * department code and doctor code build the getDoctorDescription request. An empty field in the
 * reply shows the temporarily_no string. As a ScrollableListener it reports whether the ScrollView
 * has moved from the top, whether it is taller than the host's content area, and it applies scroll
 * offsets the parent passes in.
 */
package com.garlevel.health.guahao.fragment;

import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.fragment.BaseFragment;
import com.syralio.app.utils.JsonTools;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.bean.Doctor;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/** 

 * 类名称：RegistrationDoctorIntroFragment
 */

public class RegistrationDoctorIntroFragment extends BaseFragment implements TouchCallbackLayout.ScrollableListener{
	
	@ViewInject(R.id.adept)
	private TextView mAdeptTextView;
	
	@ViewInject(R.id.introduce)
	private TextView mIntroduceTextView;
	
	@ViewInject(R.id.content_layout)
	private ScrollView mContentLayout;
	
	private Doctor mDoctor;
	
	@Override
	public int onCreateView() {
		return R.layout.fragment_registration_doctor_intro;
	}

	@Override
	public void initView() {
		// Requires arguments that carry a Doctor under "info_key" with department info set,
		// because loadData reads both codes.
		mDoctor = (Doctor) getArguments().getSerializable("info_key");
		loadData();
	}
	
	private void loadData() {
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrlHealth() + "guahao//getDoctorDescription.html", 
				"dept_code", mDoctor.getDepartmentInfo().getCode(), 
				"doc_code", mDoctor.getCode());
		RequestManager.instance().addRequest(getActivity(), url, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				// The reply is parsed into a new Doctor; mDoctor is left as it was, and only skill
				// and description are used.
				Doctor doctor = JsonTools.getObject(t.toString(), Doctor.class);
				String skill = doctor.getSkill();
				if (TextUtils.isEmpty(skill)) {
					skill = getString(R.string.temporarily_no);
				}
				String description = doctor.getDescription();
				// A null or empty description shows temporarily_no, just as the skill does.
				if (TextUtils.isEmpty(description)) {
					description = getString(R.string.temporarily_no);
				}
				mAdeptTextView.setText(skill);
				mIntroduceTextView.setText(description);;
			}
			@Override
			public void getError(String errorMsg) {

			}
		});
	}

	@Override
	public boolean isScroll() {
		// True once the content has moved off the top, for example at scrollY 40.
		return mContentLayout != null && mContentLayout.getScrollY() != 0;
	}
	
	@Override
	public boolean isCanScroll() {
		// Scrolling is possible only inside RegistrationDetailActivity, when the content area is
		// shorter than this ScrollView, for example 800 < 1000. Any other host gives false.
		boolean canScroll = false;
		if (getActivity() instanceof RegistrationDetailActivity) {
			int contentHeight = ((RegistrationDetailActivity)getActivity()).getContentHeight();
			int selfHeight = mContentLayout.getHeight();
			canScroll = contentHeight < selfHeight;
		}
		return canScroll;
	}

	@Override
	public void onScroll(float distance) {
		// The distance is an absolute offset: 120 sets scrollY to 120, and any negative value
		// resets it to 0.
		if (distance >= 0) {
			mContentLayout.setScrollY((int) distance);
		} else {
			mContentLayout.setScrollY(0);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
