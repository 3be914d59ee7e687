/*
 * Home-screen header that shows the network state and, under it, a doctor-certification prompt or
 * the accelerated-service status. The constructor inflates the layout, injects the annotated
 * views, paints the state from the shared static GetAp.netStatus, and registers a receiver for two
 * broadcast actions. On GetAp.RECEIVE_ACTION the state is painted again. Detaching unregisters the
 * receiver, and the next attach registers a new one. Except when there is no network, painting
 * calls requestDoctorIdentityVerify. Its asynchronous callbacks write into the same two text views
 * and the button, so the last callback to arrive decides what is shown.
 */
package com.syralio.app.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.DoctorIdentifyInfo;
import com.syralio.app.bean.HospitalBoxInfo;
import com.syralio.app.net.NetStatus;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.ACache;
import com.syralio.app.net.http.GetAp;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.net.https.Request;
import com.syralio.app.net.https.Result;
import com.syralio.app.net.https.request.DoctorIdentityVerifyRequest;
import com.syralio.app.score.activity.RedeemResultActivity;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.ui.activity.UploadBadgeActivity;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.BroadcastUtils;
import com.syralio.app.utils.ContextUtils;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.StringFormatUtil;
import com.syralio.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNetworkLayout extends LinearLayout {

	@ViewInject(R.id.network_status_image)
	private ImageView networkStatus;
	@ViewInject(R.id.network_status_text1)
	private TextView textView1;
	@ViewInject(R.id.network_status_text2)
	private TextView textView2;
	@ViewInject(R.id.network_status_button)
	private Button networkStatusButton;

	/**
	 * Null only after a detach; onAttachedToWindow uses that null to decide whether to register
	 * again.
	 */
	private NetWorkBroadcastReceiver receiver;
	/**
	 * Both actions are registered on the one receiver; onReceive tells them apart by action
	 * string.
	 */
	private String[] action = new String[] { GetAp.RECEIVE_ACTION,
			RedeemResultActivity.ACTION_BORADCAST };

	public HomeNetworkLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private static final String TAG = "HomeNetworkLayout";

	private void initView() {
		// Inflation must come before ViewUtils.inject so the @ViewInject fields resolve, and
		// flushNetWorkStatus dereferences those fields right after.
		inflate(getContext(), R.layout.layout_home_top_network, this);
		ViewUtils.inject(this);
		// 更新状态
		flushNetWorkStatus();
		// 注册广播接收器
		injectReceive();
	}

	/**
	 * 注入广播 接收 wifi信号通知
	 */
	public void injectReceive() {
		// A fresh receiver is made on each registration, so an instance that was unregistered is
		// never registered again.
		receiver = new NetWorkBroadcastReceiver();
		BroadcastUtils.registerReceiver(receiver, action);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 再次显示时重新注册
		if (receiver == null) {
			// On the first attach the constructor has already registered and receiver is non-null,
			// so this only runs after a detach has cleared it.
			injectReceive();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 注销广播接收器
		BroadcastUtils.unregisterReceiver(receiver);
		// Clearing the field is what makes the next onAttachedToWindow register again.
		receiver = null;
	}

	private class NetWorkBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action repaints; the other registered action falls into a branch that does
			// nothing.
			if (intent.getAction().equals(GetAp.RECEIVE_ACTION)) {
				flushNetWorkStatus();
			} else if (intent.getAction().equals(
					RedeemResultActivity.ACTION_BORADCAST)) {
			}
		}
	}

	/**
	 * 更新网络状态
	 */
	private void flushNetWorkStatus() {
		// Reads the process-wide status that GetAp keeps; any value not matched by these four
		// cases leaves the views as they were.
		switch (GetAp.netStatus) {
		case WITHOUTNET:
			networkStatus.setImageResource(R.drawable.lianwang6);
			textView1.setText("无网络连接");
			textView2.setText("欢迎您使用康桥医生，请先开启网络！");
			// The kaiqi listener opens system settings, and showButton(true) makes sure the button
			// is visible and clickable.
			networkStatusButton.setOnClickListener(kaiqi);
			networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
			networkStatusButton.setText("开启");
			showButton(true);
			break;
		// Only the icon is set here; textView1 is filled later by the hospital-info callback or by
		// showConnectedWifi.
		case HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI:
			networkStatus.setImageResource(R.drawable.lianwang2);
			requestDoctorIdentityVerify();
			break;
		case WITHPHONENET:
			networkStatus.setImageResource(R.drawable.lianwang7);
			textView1.setText("您正在使用蜂窝移动网络");
			requestDoctorIdentityVerify();
			break;
		case WITHWIFI:
			networkStatus.setImageResource(R.drawable.lianwang2);
			requestDoctorIdentityVerify();
			break;
		}
	}

	/**
	 * The first half fills textView1: the cellular text, or else a hospital-info lookup keyed by
	 * the AP serial. The second half fills textView2 and the button, based on login state. The two
	 * halves are independent, and the network request and the audit request can finish in either
	 * order.
	 */
	private void requestDoctorIdentityVerify() {
		if (GetAp.netStatus == NetStatus.WITHPHONENET) {
			// 当前使用的是蜂窝移动网络
			textView1.setText("您正在使用蜂窝移动网络");
		} else {
			String url = "http://mobileapi.wifi-clinic.example/hos/getHospitalInfo.html";
			// Adds sn (current AP serial) and from=2 as query parameters to the hospital-info URL.
			url = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn(), "from", "2");
			RequestManager.instance().addRequest(getContext(), url,
					new JsonListener<JSONObject>() {

						@Override
						public void getResult(JSONObject t) {
							HospitalBoxInfo boxInfo = JsonTools.getObject(
									t.toString(), HospitalBoxInfo.class);
							// The welcome text is used only when the serial is non-empty and
							// differs from APUtils.DEFAULT_SN. For example, a serial equal to
							// DEFAULT_SN, an empty serial or a request error all end in
							// "您已连接<ssid>无线".
							if (StringUtil.isNotEmpty(APUtils.getApSn())) {
								if (APUtils.getApSn().equals(
										APUtils.DEFAULT_SN)) {
									showConnectedWifi();
								} else {
									textView1.setText("欢迎来"
											+ boxInfo.getHospital_name()
											+ "就诊");
									networkStatus
											.setImageResource(R.drawable.lianwang);
								}
							} else {
								showConnectedWifi();
							}
						}

						@Override
						public void getError(String errorMsg) {
							showConnectedWifi();
						}
					});
		}
		// The login branch runs whatever the hospital request does, so the button is set even
		// before that response arrives.
		if (UserUtils.isLogin()) {
			Request request = new DoctorIdentityVerifyRequest();
			request.setBaseUrl(HttpUrlManager.getInstance()
					.getDoctorAuditInfo());
			request.addCallBack(new RequestListener(true) {

				@Override
				public void callBack(Result result) {
					// A failed result leaves textView2 and the button as they were.
					if (result.isSuc()) {
						try {
							JSONObject json = new JSONObject(result.getData()
									.toString());
							// getString throws JSONException when "result" is missing; the catch
							// below then leaves the views untouched.
							if (StringUtil.isNotEmpty(json.getString("result"))) {
								DoctorIdentifyInfo info = JsonTools.getObject(
										json.getString("result"),
										DoctorIdentifyInfo.class);
								// The parsed info is stored in ACache under "doctorIdentifyInfo"
								// with pageFrom 0 before any view is changed.
								info.setPageFrom(0);
								ACache.get(getContext()).put(
										"doctorIdentifyInfo", info);
								// Any audit_status other than "2" gets the certification prompt
								// and a button to UploadBadgeActivity. Status "2" gets either a
								// connect hint with the button hidden, or the accelerated badge,
								// depending on isMelriTixWifi for the current serial.
								if (!info.getAudit_status().equals("2")) {
									String jisu = "医护身份认证，即可畅享免费提速服务~";
									StringFormatUtil spanStr = new StringFormatUtil(
											getContext(), jisu, "免费提速",
											R.color.free_speed_highlight);
									// fillColor highlights "免费提速" in R.color.free_speed_highlight,
									// then fillSpeedLogo is applied; getResult returns the styled
									// text.
									spanStr.fillColor().fillSpeedLogo();
									textView2.setText(spanStr.getResult());
									networkStatusButton.setText("医护认证");
									networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
									networkStatusButton.setClickable(true);
									networkStatusButton
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													UploadBadgeActivity.show(
															getContext(), 0,
															"个人资料");
												}
											});
								} else {
									if (!APUtils.isMelriTixWifi(APUtils
											.getApSn())) {
										textView2
												.setText("连接康桥无线医院WiFi，免费畅享提速服务哦~");
										networkStatusButton.setVisibility(GONE);
									} else {
										textView2.setText("您正在享受医护关爱WiFi 5倍提速服务哦~");
										// Empty text and a non-clickable button leave only the
										// accelerated drawable as a badge. The listener set
										// earlier stays attached but is not triggered while the
										// button is not clickable.
										networkStatusButton.setText("");
										networkStatusButton
												.setBackgroundResource(R.drawable.accelerated);
										networkStatusButton.setClickable(false);
										// Set back to visible because the other audited branch, or
										// an earlier paint, may have hidden it.
										networkStatusButton
												.setVisibility(VISIBLE);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			request.sendRequest(UserUtils.getUserid(), UserUtils.getToken());
		} else {
			// Logged-out users see the same prompt as unaudited ones, but the button leads to
			// login with the DOCTOR_VERIFY action.
			String jisu = "医护身份认证，即可畅享免费提速服务~";
			StringFormatUtil spanStr = new StringFormatUtil(getContext(), jisu,
					"免费提速", R.color.free_speed_highlight);
			spanStr.fillColor().fillSpeedLogo();
			textView2.setText(spanStr.getResult());
			networkStatusButton.setText("医护认证");
			networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
			networkStatusButton.setClickable(true);
			networkStatusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 去登录
					UserUtils.isLogin(getContext(), true, LoginActivity.Action.DOCTOR_VERIFY);
				}
			});
		}
	}

	private void showConnectedWifi() {
		// The SSID comes from NetWorkUtil and is placed between the fixed prefix and suffix, as in
		// "您已连接" + ssid + "无线".
		String ssid = NetWorkUtil.getCurrentSSID(getContext());
		textView1.setText("您已连接" + ssid + "无线");
		networkStatus.setImageResource(R.drawable.lianwang2);
	}

	/**
	 * isShown also depends on ancestors, so setVisibility may run even when the button itself is
	 * already VISIBLE; that is harmless.
	 */
	private void showButton(boolean isShow) {
		if (isShow) {
			if (!networkStatusButton.isShown()) {
				networkStatusButton.setClickable(true);
				networkStatusButton.setVisibility(VISIBLE);
			}
		} else {
			if (networkStatusButton.isShown()) {
				networkStatusButton.setVisibility(GONE);
			}
		}
	}

	/**
	 * Returns des with the drawable drawn over characters [start, end) as an ImageSpan. Without
	 * setBounds the drawable would have empty bounds and the span would draw nothing.
	 */
	private SpannableString getSandiskString(String des, int start, int end,
			int resId) {
		Drawable drawable = ContextUtils.getContext().getResources()
				.getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		SpannableString spannable = new SpannableString(des);
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 开启网络
	 */
	private OnClickListener kaiqi = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				// 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
				getContext().startActivity(
						new Intent(Settings.ACTION_SETTINGS));
			} else {
				// API level 10 (GINGERBREAD_MR1) and below open the wireless settings screen
				// directly.
				getContext().startActivity(
						new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		}
	};
}
