/*
 * Builds the personal-centre tab, where each row of the layout opens another screen and the header
 * switches between a login button and a masked phone number. onCreateView injects the views, sets
 * the version label and booking badge from shared preferences, and registers with both the login
 * watcher list and the event bus. onDestroyView removes both registrations. onResume,
 * login-watcher updates and bus events each re-apply parts of the UI, so the shown state follows
 * logins, logouts and new-content flags.
 */
package com.syralio.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.User;
import com.syralio.app.event.MyNewReadNotifyEvent;
import com.syralio.app.event.RefreshNotifyEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.manager.SPManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.score.activity.MyOrderActivity;
import com.syralio.app.score.activity.MyScoreActivity;
import com.syralio.app.service.NetworkService;
import com.syralio.app.ui.activity.AboutActivity;
import com.syralio.app.ui.activity.CollectActivity;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.ui.activity.ModifyPwdActivity;
import com.syralio.app.ui.activity.SuggestActivity;
import com.syralio.app.ui.activity.UploadBadgeActivity;
import com.syralio.app.ui.activity.WebBridgeActivity;
import com.syralio.app.update.CheckUpdate;
import com.syralio.app.update.UpdateManager;
import com.syralio.app.user.LoginWatchedImp;
import com.syralio.app.user.LoginWatcher;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.ToastUtil;
import com.garlevel.health.guahao.activity.WoDeYuYueActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class TabFragmentMine extends BaseOldFragment implements
		View.OnClickListener, LoginWatcher {

	private static final int LOGIN_BT = R.id.mine_login_bt;
	private static final int LOGIN = R.id.my_login_layout;
	private static final int LOGOUT = R.id.mine_logout;
	private static final int MY_COLLECT_LAYOUT = R.id.my_collect_layout;
	private static final int MY_DOWNLOAD_LAYOUT = R.id.my_download_layout;
	private static final int MY_DOWNLOAD_TV = R.id.my_download_tv;
	private static final int ORDER = R.id.my_order_layout;
	private static final int SCORE = R.id.my_score_layout;
	private static final int YUYUE = R.id.my_yuyue_layout;
	private static final int PERSONAL_INFO = R.id.my_personal_info_layout;
	private static final int PASSWORD = R.id.my_modify_pwd_layout;
	private static final int FEEDBACK = R.id.my_feedback_layout;
	private static final int ABOUT = R.id.my_about_layout;
	private static final int VERSION = R.id.my_version_update_layout;
	private static final int HEALTH = R.id.my_health_layout;

	private static final String MY_HEALTH_TEST_URL = "http://mobileapi.test.healthapp.example/h5/app_h5/user/listHealthRecords.html?platform_os=1";
	/**
	 * Page opened by the HEALTH row through WebBridgeActivity; no login check is made before
	 * opening it.
	 */
	private static final String MY_HEALTH_URL = "http://mobileapi.healthapp.example/h5/user/listHealthRecords.html?platform_os=1";

	@ViewInject(LOGIN_BT)
	private Button loginBt;
	@ViewInject(R.id.mine_phone_no)
	private TextView phoneNo;
	@ViewInject(LOGOUT)
	private Button mLogoutBt;
	@ViewInject(MY_COLLECT_LAYOUT)
	private LinearLayout mMyCollectLayout;
	@ViewInject(MY_DOWNLOAD_LAYOUT)
	private LinearLayout mMyDownloadLayout;
	@ViewInject(MY_DOWNLOAD_TV)
	private TextView mMyDownloadTv;

	@ViewInject(R.id.my_download_no)
	private TextView downloadNO;

	@ViewInject(LOGIN)
	private LinearLayout mMyLoginLayout;

	@ViewInject(PERSONAL_INFO)
	private RelativeLayout mMyPersonalInfoLayout;

	@ViewInject(ORDER)
	private RelativeLayout mMyOrderLayout;

	@ViewInject(SCORE)
	private RelativeLayout mMyScoreLayout;

	@ViewInject(PASSWORD)
	private RelativeLayout mMyModifyPwdLayout;

	@ViewInject(FEEDBACK)
	private RelativeLayout mMyFeedBackLayout;

	@ViewInject(ABOUT)
	private RelativeLayout mMyAboutLayout;

	@ViewInject(VERSION)
	private RelativeLayout mMyVersionUpdateLayout;

	@ViewInject(HEALTH)
	private RelativeLayout mMyHealthLayout;

	@ViewInject(YUYUE)
	private RelativeLayout mMyYuyueLayout;
	@ViewInject(R.id.yuyue_item_badge)
	private ImageView mYuyueItemBadge;
	
	@ViewInject(R.id.version_right_arrow)
	private ImageView mVersionArrowIcon;
	@ViewInject(R.id.tv_version_icon)
	private ImageView mVersionIcon;
	
	@ViewInject(R.id.tv_version)
	private TextView mVersionTv;

	@ViewInject(R.id.my_download_text_point)
	private ImageView mMyDownloadPointView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with removeWatcher in onDestroyView; without that, the watcher list would keep
		// this fragment after its view is gone.
		LoginWatchedImp.getInstance().addWatcher(this);
		// The inflated view is kept in mView and reused when onCreateView runs again; injection
		// and the state setup below still run each time.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_mine, container,
					false);
		}
		ViewUtils.inject(this, mView);
		init();
		String updateVersion = SPManager.getInitialize(getActivity())
				.getSharedPreferences().getString(SPManager.VERSION, null);
		String versionTxt = null;
		// An empty or missing VERSION preference means no update check has been stored, so only
		// the bare version name is shown, e.g. "(V" + name + ")", and both icons keep their layout
		// defaults.
		if (!TextUtils.isEmpty(updateVersion)) {// 是否检查过更新
			boolean flag = UpdateManager.isNewVersionChecked(updateVersion);
			// When isNewVersionChecked is true, the new-version icon and arrow become visible.
			// Otherwise the newest-version text is used and the arrow is made invisible, keeping
			// its space.
			if (flag) {// 是否有新版本
				versionTxt= getString(R.string.current_version) + "(V" +UpdateManager.getVersionName()  + ")";
				mVersionIcon.setVisibility(View.VISIBLE);
				mVersionArrowIcon.setVisibility(View.VISIBLE);
			} else {
				versionTxt=getString(R.string.newest_version)+ "(V" +UpdateManager.getVersionName()  + ")";
				mVersionArrowIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			
			versionTxt ="(V" + UpdateManager.getVersionName()  + ")";
		}
		mVersionTv.setText(versionTxt);
		
		removeParentView(mView);

		// The booking badge needs both a logged-in user and the stored MY_BOOKING_HAS_NEW flag; a
		// logged-out user never sees it, whatever the flag holds.
		if (UserUtils.isLogin()) {

			boolean show = SPManager.getInitialize(getActivity())
					.getSharedPreferences().getBoolean(
							SPManager.MY_BOOKING_HAS_NEW, false);
			if (show) {
				mYuyueItemBadge.setVisibility(View.VISIBLE);
			} else {
				mYuyueItemBadge.setVisibility(View.GONE);
			}
		} else {
			mYuyueItemBadge.setVisibility(View.GONE);
		}
		// Registers for the onEventMainThread handlers below; undone in onDestroyView.
		EventBusManager.register(this);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies login state on each return to the tab, since login or logout may have
		// happened on another screen.
		login(UserUtils.isLogin());
		//我的下载小圆点
		showMyDownloadPoint();
	}
	
	/**
	 * 我的下载小圆点
	 */
	private void showMyDownloadPoint(){
		// Reads three suffixed preference keys in turn and stops at the first true one. For
		// example, if the "05" key is false and the "03" key is true, the "04" key is never read
		// and the dot is shown. Missing keys count as false.
		boolean isShow = SPManager.getInitialize(getActivity()).getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "05", false);
		if(!isShow){
			isShow = SPManager.getInitialize(getActivity()).getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "03", false);
		}
		
		if(!isShow){
			isShow = SPManager.getInitialize(getActivity()).getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB + "04", false);
		}
		
		if(isShow){
			mMyDownloadPointView.setVisibility(View.VISIBLE);
		}else{
			mMyDownloadPointView.setVisibility(View.GONE);
		}
	}

	private void init() {
		login(UserUtils.isLogin());
	}

	/**
	 * Toggles between the logged-in header (masked number, logout button, change-password row) and
	 * the logged-out header (login button only). Called from init, onResume, update and the logout
	 * dialog.
	 */
	private void login(boolean isLogin) {
		if (isLogin) {
			// 登录成功
			String number = UserUtils.getCellnumber();
			// Keeps the first three characters and everything from index 7, so "12345678901"
			// becomes "123****8901". getCellnumber must return at least seven characters, or
			// substring throws.
			phoneNo.setText(number.substring(0, 3) + "****"
					+ number.substring(7));
			loginBt.setVisibility(View.GONE);
			phoneNo.setVisibility(View.VISIBLE);
			mLogoutBt.setVisibility(View.VISIBLE);
			mMyModifyPwdLayout.setVisibility(View.VISIBLE);
		} else {
			loginBt.setVisibility(View.VISIBLE);
			phoneNo.setVisibility(View.GONE);
			mLogoutBt.setVisibility(View.GONE);
			mMyModifyPwdLayout.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({ LOGIN_BT, MY_COLLECT_LAYOUT, MY_DOWNLOAD_LAYOUT, ORDER, SCORE,
			YUYUE, PERSONAL_INFO, PASSWORD, FEEDBACK, ABOUT, VERSION, HEALTH,
			LOGOUT, LOGIN })
	public void onClick(View v) {
		switch (v.getId()) {
		case LOGIN_BT:
			gotoActivity(getActivity(), LoginActivity.class);
			break;
		case MY_DOWNLOAD_LAYOUT:
			CollectActivity.show(getActivity(), CollectActivity.ACTION_TYPE_LOCAL);
			break;

		case MY_COLLECT_LAYOUT:
			CollectActivity.show(getActivity(),
					CollectActivity.ACTION_TYPE_COLLECT);
			break;
		case ORDER: // 我的订单
			// Orders and points need isSpeedAvailable first, then the two-argument login check. A
			// failed network check shows a toast and skips the login check.
			if (APUtils.isSpeedAvailable()) {
				if (UserUtils.isLogin(getActivity(), true)) {
					MyOrderActivity.show(getActivity());
				}
			} else {
				ToastUtil.shortToast("当前网络环境暂不支持此功能");
			}
			break;
		case SCORE: // 我的积分
			if (APUtils.isSpeedAvailable()) {
				if (UserUtils.isLogin(getActivity(), true)) {
					MyScoreActivity.show(getActivity());
				}
			} else {
				ToastUtil.shortToast("当前网络环境暂不支持此功能");
			}
			break;
		case YUYUE:
			if (UserUtils.isLogin(getActivity(), true)) {
				gotoActivity(getActivity(), WoDeYuYueActivity.class);
			}
			break;
		case HEALTH:
			// 我的就医档案
			WebBridgeActivity.showWithTitle(getActivity(), MY_HEALTH_URL, getString(R.string.my_health));
			break;
		case PERSONAL_INFO: // 个人信息
			if (UserUtils.isLogin(getActivity(), true)) {
				UploadBadgeActivity.show(getActivity(), 0,
						getString(R.string.my_personal_info));
			}
			break;
		case PASSWORD: // 修改密码
			// No login check here; the row is hidden by login(false) when logged out.
			gotoActivity(getActivity(), ModifyPwdActivity.class);
			break;
		case FEEDBACK: // 意见反馈
			gotoActivity(getActivity(), SuggestActivity.class);
			break;
		case ABOUT: // 关于
			gotoActivity(getActivity(), AboutActivity.class);
			break;
		case VERSION: // 版本更新
			// A new CheckUpdate is built on every tap and run with a null argument.
			CheckUpdate checkUpdate = new CheckUpdate(getActivity());
			checkUpdate.onCheckUpdate(null);
			break;
		case LOGOUT: // 退出登录
			logout();
			break;
		}
	}

	private void logout() {
		new AlertDialog.Builder(getActivity())
				.setMessage(getString(R.string.logout_hint))
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The UI is switched to logged-out at once, before the server
								// replies, so the screen does not wait on the network.
								mLogoutBt.setVisibility(View.GONE);
								login(false);
								UserUtils.onLogout(getActivity(),
										new JsonListener<JSONObject>() {

											@Override
											public void getResult(
													JSONObject result) {
												// On success, local login state is cleared, a toast
												// is shown and NetworkService is started with the
												// "network_action_getap" action.
												UserUtils.logout();
												ToastUtil.shortToast("登出成功");
												NetworkService.startService(
														getActivity(),
														"network_action_getap");

											}

											@Override
											public void getError(
													String errorMsg) {
												// The error path also clears local login state, so
												// the user ends up logged out either way, only
												// without the toast or service start.
												UserUtils.logout();
											}
										});
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void update(User user) {
		// A null user leaves the UI unchanged. Otherwise the state is read again from
		// UserUtils.isLogin rather than from the user passed in.
		if (user != null) {
			login(UserUtils.isLogin());
		}
	}

	/**
	 * Called through the bus registered in onCreateView when a RefreshNotifyEvent is posted, so
	 * the download dot can change without leaving the tab.
	 */
	public void onEventMainThread(RefreshNotifyEvent event) {
		//刷新我的下载小圆点
		showMyDownloadPoint();
	}

	public void onEventMainThread(MyNewReadNotifyEvent event) {
		// Sets the booking badge directly from the event, without the login check used in
		// onCreateView.
		if (event.isNewRead()) {
			mYuyueItemBadge.setVisibility(View.VISIBLE);
		} else {
			mYuyueItemBadge.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases both registrations made in onCreateView, which runs again if the view is
		// recreated.
		LoginWatchedImp.getInstance().removeWatcher(this);
		EventBusManager.unregister(this);
	}

}
