/*
 * Shows the details of a booked registration once booking succeeds. onCreate injects the views and
 * sets up the title bar, then init reads the booking id from the launching Intent and loadData
 * requests the detail record. The success callback fills each text field from the parsed
 * RegistrationInfo and then signals other screens to refresh their unread counts. A loading dialog
 * is shown before the request and dismissed at the end of either callback.
 */
package com.garlevel.health.guahao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.common.handler.CommonHandler;
import com.syralio.app.event.MyNewReadUpdateEvent;
import com.syralio.app.manager.ActivitiesManager;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.ToastUtil;
import com.garlevel.health.guahao.bean.RegistrationInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 挂号成功页面
 */
public class RegistrationResultActivity extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private CommonTitle mTitleLayout;
	
	@ViewInject(R.id.offer_number_password)
	private TextView mOfferNumberPasswordView;// 取号密码
	@ViewInject(R.id.seeing_a_doctor_address)
	private TextView mSeeingADoctorAddressView;// 就诊地点
	@ViewInject(R.id.hospital_name)
	private TextView mHospitalNameView;// 医院名称
	@ViewInject(R.id.department)
	private TextView mDepartmentView;// 科室
	@ViewInject(R.id.registration_fee)
	private TextView mRegistrationFeeView;// 挂号费
	@ViewInject(R.id.seeing_a_doctor_time)
	private TextView mSeeingADoctorTimeView;// 就诊日期
	@ViewInject(R.id.patient)
	private TextView mPatientView;// 就诊人
	@ViewInject(R.id.id_card_no)
	private TextView mIdCardNoView;// 身份证号码
	@ViewInject(R.id.phone_number)
	private TextView mPhoneNumberView;// 手机号码
	@ViewInject(R.id.seeing_a_doctor_type)
	private TextView mSeeingADoctorTypeView;// 就诊类型
	/**
	 * Booking id read from the "id_key" Intent extra and sent as yuyue_id in the detail request.
	 */
	private String mId;// 预约id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_result);
		// Injection must run before updateTitlebar and init, because both dereference the
		// annotated view fields, which stay null until then.
		ViewUtils.inject(this);
		updateTitlebar();
		init();
	}

	/**
	 * 初始化 
	 */
	private void init() {
		mId = getIntent().getStringExtra("id_key");
		loadData();
	}

	/**
	 * 加载挂号详情 
	 */
	private void loadData() {
		showLoadingDialog();
		// Builds a GET URL on the health API base with the signed-in user's id and token, the
		// booking id, and from_list fixed at "0".
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getApiUrlHealth()+ "guahao//subcribeDetail.html", 
				"user_id",UserUtils.getUserid(),
				"token",UserUtils.getToken(),
				"yuyue_id", mId,
				"from_list", "0"
				);
		
		RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				// The whole response object is converted back to a string and mapped onto
				// RegistrationInfo by field name.
				RegistrationInfo info = JsonTools.getObject(t.toString(), RegistrationInfo.class);
				mOfferNumberPasswordView.setText(info.getPwd());
				mSeeingADoctorAddressView.setText(info.getPlace());
				mHospitalNameView.setText(info.getHos_name());
				// Joins department, type and queue number with single spaces and appends the
				// number suffix string; e.g. department "Internal", type "Expert" and no "12" give
				// "Internal Expert 12" followed by the suffix.
				mDepartmentView.setText(info.getDepartment()+" "+info.getType()+" "+info.getNo()+getString(R.string.number));
				// The fee is shown as the raw cost value followed by the currency string.
				mRegistrationFeeView.setText(info.getCost()+getString(R.string.yuan));
				mSeeingADoctorTimeView.setText(info.getDate_time());
				mPatientView.setText(info.getPatient_name());
				mIdCardNoView.setText(info.getId_no());
				mPhoneNumberView.setText(info.getPhone());
				
				// Visit type is compared with the two constants defined in
				// RegistrationAffirmActivity; any other value leaves this view with its layout
				// text.
				if(info.getVisit_type() == RegistrationAffirmActivity.VisitType.FIRST_VISIT ){
					mSeeingADoctorTypeView.setText(getString(R.string.first_visit));					
				}else if(info.getVisit_type() == RegistrationAffirmActivity.VisitType.RETURN_VISIT){
					mSeeingADoctorTypeView.setText(getString(R.string.return_visit));					
				}
				
				// Runs only after the views are filled: an UPDATE event goes out on the event bus
				// and the red-dot message is sent through CommonHandler, so other screens can
				// refresh unread counts for the new booking.
				EventBusManager.postEvent(new MyNewReadUpdateEvent(MyNewReadUpdateEvent.Action.UPDATE));
				/*
				 * 挂号成功
				 * 更新未读数
				 *  */
				CommonHandler.sendMsg(CommonHandler.GET_RED_DOT_ACTION, 0, 0, null);
				
				dismissLoadingDialog();
			}

			@Override
			public void getError(String errorMsg) {
				// On failure the server's message is toasted and every field keeps its layout
				// text.
				ToastUtil.shortToast(errorMsg);
				dismissLoadingDialog();
			}
		});
		
	}

	/**
	 * 更新标题栏 
	 */
	@Override
	public void updateTitlebar() {
		mTitleLayout.setTitleText(R.string.registration_success);
		mTitleLayout.setRightText(getString(R.string.return_home));
		
		mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRightClicked(View paramView1, View paramView2) {
				
			}
			
			@Override
			public void onRight2Clicked(View paramView1, View paramView2) {
				
			}
			
			@Override
			public void onLeftClicked(View paramView1, View paramView2) {
				// The back arrow closes only this screen.
				finish();
			}});
		// 返回主页
		mTitleLayout.setOnRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right-hand text jumps straight to the main activity, passing -1 as its
				// argument.
				ActivitiesManager.showMainActivity(getContext(), -1);
			}
		});
	}

}
