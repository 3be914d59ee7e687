/*
 * First registration step: validates the phone number, asks the server to send a code, and locks
 * the "get code" button for a 60 second countdown once sending succeeds. "Next" validates phone
 * and code locally, then checks them with the server; an empty success result opens SetPwdActivity
 * with both values and closes this screen. Network replies reach the UI through a main-looper
 * Handler, and onDestroy clears that Handler and the timer.
 */
package com.syralio.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syralio.app.R;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.StringUtil;
import com.syralio.app.utils.ToastUtil;
import com.syralio.app.utils.VerifyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 注册第一界面
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.register_activity_titlebar)
	private CommonTitle mTitleBar;

	@ViewInject(R.id.register_phone_et)
	private EditText mPhoneET;

	@ViewInject(R.id.register_verify_code_et)
	private EditText mVerifyCodeET;

	@ViewInject(R.id.register_next_bt)
	private Button mNextBtn;

	@ViewInject(R.id.register_get_code_bt)
	private Button mGetVerifyCodeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		updateTitlebar();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending message and stops the countdown so neither touches the views after the
		// activity is gone.
		getCheckCodeHandler.removeCallbacksAndMessages(null);
		if (mGetCodeTimer != null) {
			mGetCodeTimer.cancel();
			mGetCodeTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * xUtils binds this method to both buttons, so it runs for get code and next.
	 */
	@OnClick({ R.id.register_get_code_bt, R.id.register_next_bt })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_get_code_bt://获取验证码
			getVerifiedCode(mPhoneET.getText().toString());
			break;
		case R.id.register_next_bt://下一步
			// Phone and code are checked locally before any request, and each failure toasts and
			// returns early.
			if(!VerifyUtil.isMobileNO(mPhoneET.getText().toString())){
				ToastUtil.shortToast("请输入有效的手机号码");
				return;
			}
			
			if(!VerifyUtil.isVerifyCode(mVerifyCodeET.getText().toString())){
				ToastUtil.shortToast("请输入有效的验证码");
				return;
			}
			next();
			break;
		default:
			break;
		}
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

	/**
	 * 第一步检验验证码
	 */
	private void next(){
		// Builds a GET URL with the phone, type "0" and the typed code for the server-side check.
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getRegistCheckNext(),
				"cellnumber",mPhoneET.getText().toString(),"type","0","valicode",mVerifyCodeET.getText().toString());
		RequestManager.instance().addRequest(this, url, new JsonListener<String>() {

			@Override
			public void getResult(String t) {
				// An empty result string counts as success; a non-empty result does nothing.
				if (StringUtil.isEmpty(t)) {
					Intent intent=new Intent(RegisterActivity.this, SetPwdActivity.class);
					intent.putExtra("cellnumber", mPhoneET.getText().toString());
					intent.putExtra("valicode", mVerifyCodeET.getText().toString());
					gotoActivity(intent);
					// Finishing here means going back from the password screen doesn't return to
					// this one.
					finish();
				}
			}

			@Override
			public void getError(String errorMsg) {
				if (!StringUtil.isEmpty(errorMsg)) {
					ToastUtil.shortToast(errorMsg);
				}
			}
		});
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerifiedCode(String cellNumber) {
		// Invalid numbers are rejected before any request is sent.
		if (!VerifyUtil.isMobileNO(cellNumber)) {
			ToastUtil.shortToast("请输入有效的手机号码");
			return;
		}

		// Same type "0" as the check in next, plus "from" "2".
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getCode(),
				"cellnumber", cellNumber, "type", "0","from","2");
		RequestManager.instance().addRequest(this, url, new JsonListener<String>() {

			@Override
			public void getResult(String t) {
				if (StringUtil.isEmpty(t)) {
					// Posting to the main-looper handler moves the toast, button change and timer
					// start onto the main thread whichever thread delivers the callback.
					getCheckCodeHandler.sendEmptyMessage(0);
				}
			}

			@Override
			public void getError(String errorMsg) {
				if (!StringUtil.isEmpty(errorMsg)) {
					ToastUtil.shortToast(errorMsg);
				}
			}
		});
	}

	/**
	 * Holds the running countdown so onDestroy can cancel it; null when none is running or after
	 * destroy.
	 */
	private GetCodeTimer mGetCodeTimer;

	/**
	 * Any message starts the cooldown: it disables the button and starts a new 60 second timer.
	 */
	private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			ToastUtil.shortToast("验证码已发送");
			mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background_disable);
			mGetVerifyCodeBtn.setClickable(false);
			// 60,000 ms in total, ticking every 1,000 ms.
			mGetCodeTimer = new GetCodeTimer(60 * 1000, 1000);
			mGetCodeTimer.start();
		}

	};

	class GetCodeTimer extends CountDownTimer {

		public GetCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division, so 59,990 ms left shows as "59秒后重试".
			mGetVerifyCodeBtn.setText(millisUntilFinished / 1000+ "秒后重试");
			mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.darkgray));
		}

		@Override
		public void onFinish() {
			// Restores the original label, colour and background and makes the button clickable
			// again.
			mGetVerifyCodeBtn.setText("获取验证码 ");
			mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.text_color_blue));
			mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background);
			mGetVerifyCodeBtn.setClickable(true);
		}
	}
}
