/*
 * Final registration step: takes the phone number and verification code passed from
 * RegisterActivity, checks the two password fields and the agreement box, then sends the
 * registration request with an MD5 hash of the password. When the response parses into a User, it
 * logs in with the plain password, posts a login event, closes itself and opens
 * UploadBadgeActivity.
 */
package com.syralio.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.User;
import com.syralio.app.event.LoginSuccessNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.MD5Util;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.utils.VerifyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 设置密码 注册最后一步
 *
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.setpwd_activity_titlebar)
	private CommonTitle mTitleBar;
	
	@ViewInject(R.id.new_pwd_et)
	private EditText mPwd1ET;
	@ViewInject(R.id.new_pwd2_et)
	private EditText mPwd2ET;
	@ViewInject(R.id.register_bt)
	private Button mRegisterBtn;
	@ViewInject(R.id.agreement_checkbox)
	private CheckBox mAgreementCB;
	@ViewInject(R.id.agreement)
	private TextView mAgreeTV;
	
	private String mPwd1,mPwd2;
	
	/**
	 * Read from the intent extras in onCreate and sent unchanged with the registration request.
	 */
	private String cellnumber,valicode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwd);
		ViewUtils.inject(this);
		updateTitlebar();
		cellnumber=getIntent().getStringExtra("cellnumber");
		valicode=getIntent().getStringExtra("valicode");
		// Shown as a link; its tap is handled by onClick on R.id.agreement, which opens the
		// agreement screen.
		mAgreeTV.setText(Html.fromHtml("<a href=''>注册协议</a>"));
	}
	
	@Override
	@OnClick({R.id.register_bt, R.id.agreement})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agreement:
			gotoActivity(RegistAgreementActivity.class);
			break;
		case R.id.register_bt:
			regist();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册
	 */
	private void regist(){
		// Checks run in order: empty, isLoginPwd, equality, agreement box; the first failure
		// toasts and stops.
		if(TextUtils.isEmpty(mPwd1ET.getText())||TextUtils.isEmpty(mPwd2ET.getText())){
			ToastUtil.shortToast("密码不能为空");
			return;
		}
		
		if(!VerifyUtil.isLoginPwd(mPwd1ET.getText().toString())||
				!VerifyUtil.isLoginPwd(mPwd2ET.getText().toString())){
			ToastUtil.shortToast("密码不能小于6位");
			return;
		}
		
		if(!mPwd1ET.getText().toString().equals(mPwd2ET.getText().toString())){
			ToastUtil.shortToast("密码不一致");
			return;
		}
		
		if(!mAgreementCB.isChecked()){
			ToastUtil.shortToast("请勾选协议");
			return;
		}
		
		registRequest();
	}
	
	private void registRequest(){
		// Only the MD5 hash of the password goes into the URL; the invitation code is fixed at "0"
		// and "from" is "2", as in RegisterActivity.
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().regist(),
				"cellnumber",cellnumber,
				"password",MD5Util.str2md5(mPwd1ET.getText().toString()),
				"deviceid",DeviceUtil.getDeviceid(),
				"valicode",valicode,
				"invitation_code","0",	// 邀请码
				"sn",APUtils.getApSn(),
				"from","2");
		RequestManager.instance().addRequest(this, url, new JsonListener<JSONObject>() {

			@Override
			public void getResult(JSONObject t) {
				// A response that fails to parse into a User ends silently, with no login and no
				// toast.
				User user = JsonTools.getObject(t.toString(), User.class);
				if(user != null) {
					login();
				}
			}

			@Override
			public void getError(String errorMsg) {
				ToastUtil.shortToast(errorMsg);
			}
		});
	}
	
	private void login() {
		// Logs in with the plain typed password and the phone number passed from the first step.
		UserUtils.onLogin(getContext(), cellnumber, mPwd1ET.getText().toString(), new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				// Posts the login event before closing, then starts UploadBadgeActivity with 1
				// from the finishing activity's context.
				EventBusManager.postEvent(new LoginSuccessNotifyEvent(0));
				ToastUtil.shortToast("注册成功");
				finish();
				UploadBadgeActivity.show(getContext(), 1);
			}
			@Override
			public void getError(String errorMsg) {
				// A failed login only dismisses the loading dialog and shows no message.
				dismissLoadingDialog();
			}
		});
	}
	
	@Override
	public void updateTitlebar() {
		mTitleBar.setTitleText("注册");
		mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

			@Override
			public void onRightClicked(View parent, View v) {
				
			}

			@Override
			public void onRight2Clicked(View parent, View v) {
			}

			@Override
			public void onLeftClicked(View parent, View v) {
				finish();
			}
		});
	}
}
