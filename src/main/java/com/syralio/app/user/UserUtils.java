/*
 * Holds the signed-in User as a static cache backed by a JSON string in CommonInfoSP, and runs the
 * login and logout requests. Getters load the stored user lazily on first use, so a user survives
 * restarts. The isLogin flag lives only in memory: setUser sets it and logout clears it. onLogin
 * hashes the password with MD5 and sends the request. On a parsable User it stores the user,
 * notifies LoginWatchedImp, uploads device data, starts NetworkService and posts an update event,
 * then hands the raw JSON to the caller.
 */
package com.syralio.app.user;

import android.content.Context;

import com.syralio.app.bean.User;
import com.syralio.app.event.MyNewReadNotifyEvent;
import com.syralio.app.event.MyNewReadUpdateEvent;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.net.UrlUtils;
import com.syralio.app.net.http.HttpUrlManager;
import com.syralio.app.net.http.JsonListener;
import com.syralio.app.net.http.RequestManager;
import com.syralio.app.service.NetworkService;
import com.syralio.app.storage.sp.CommonInfoSP;
import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.utils.APUtils;
import com.syralio.app.utils.DeviceUtil;
import com.syralio.app.utils.JsonTools;
import com.syralio.app.utils.MD5Util;
import com.syralio.app.utils.ToastUtil;

import org.json.JSONObject;

/**
 *今后不要使用 User 中的字段, 只用 UserUtils 获取信息
 */
public class UserUtils {

	private static User currentUser;

	/**
	 * Not restored from storage: it starts false in each process until setUser runs, whether or
	 * not getUser finds a stored user.
	 */
	private static boolean isLogin = false;
	
	private static String USER_SP = "melritix_wifi_user_sp";
	
	/**
	 * Returns null when nothing is cached and JsonTools.getObject yields nothing. A null result is
	 * not cached, so the next call reads storage again.
	 */
	public static User getUser() {
		if (currentUser == null) {
			currentUser = getUserFromSP();	
		}
		return currentUser;
	}
	
	public static void logout(){
		currentUser = null;
		isLogin = false;
		putUser2SP(null);
		EventBusManager.postEvent(new MyNewReadNotifyEvent(false));
	}
	
	public static void setUser(User user) {
		isLogin = true;
		currentUser = user;
		putUser2SP(user);
	}
	
	private static void putUser2SP(User user) {
		if (user == null) {
			CommonInfoSP.setString(USER_SP, null);
			return;
		}
		String userString = JsonTools.createJsonString(user);
		CommonInfoSP.setString(USER_SP, userString);
	}
	
	private static User getUserFromSP() {
		String userString = CommonInfoSP.getString(USER_SP);
		return JsonTools.getObject(userString, User.class);
	}
	
	public static String getCard_id() {
		// getUser() also fills currentUser, which is why the field can be read directly after the
		// null check; every getter below uses the same pattern.
		return getUser() == null ? null : currentUser.getCard_id();
	}
	public static String getCellnumber() {
		return getUser() == null ? null : currentUser.getCellnumber();
	}
	
	public static String getEmail() {
		return getUser() == null ? null : currentUser.getEmail();
	}
	
	public static String getImg_url() {
		return getUser() == null ? null : currentUser.getImg_url();
	}
	
	public static String getNick_name() {
		return getUser() == null ? null : currentUser.getNick_name();
	}
	
	public static String getPassword() {
		return getUser() == null ? null : currentUser.getPassword();
	}
	
	/**
	 * Changes only the cached object; the stored JSON keeps the old value until setUser writes the
	 * user again.
	 */
	public static void setPassword(String password) {
		if (getUser() != null) {
			currentUser.setPassword(password);
		}
	}
	
	public static String getReal_name() {
		return getUser() == null ? null : currentUser.getReal_name();
	}
	
	public static String getToken() {
		return getUser() == null ? null : currentUser.getToken();
	}
	
	public static String getUserid() {
		return getUser() == null ? null : currentUser.getUserid();
	}
	
	public static String getYintong_account () {
		return getUser() == null ? null : currentUser.getYintong_account();
	}
	
	/**
	 * 是否登录
	 * @return true登录, false没登陆
	 * */
	public static boolean isLogin() {
		return isLogin;
	}
	
	/**
	 * 是否登录
	 * @param context 
	 * @param isStartActivity 如果没登陆，是否跳转登录界面
	 * @return true登录, false没登陆
	 */
	public static boolean isLogin(Context context, boolean isStartActivity) {
		return isLogin(context, isStartActivity, 0);
	}
	
	/**
	 * 是否登录
	 * @param context
	 * @param isStartActivity 如果没登陆，是否跳转登录界面
	 * @param index 跳转登录界面时传入的参数
	 * @return true登录, false没登陆
	 */
	public static boolean isLogin(Context context, boolean isStartActivity, int index) {
		// The login screen opens only when not logged in and the caller asks for it; the method
		// still returns false in that case.
		if (!isLogin && isStartActivity) {
			LoginActivity.show(context, index);
		}
		return isLogin;
	}
	
	public static void loginSuccessed(Context context, User user) {
		loginSucceedUpload(context, user);
	}
	
	/**
	 * 登陆成功上传jpushid
	 * */
	private static void loginSucceedUpload(Context context, User user) {	
		// Reads the user id and token through the getters, so setUser must already have stored the
		// new user. The response is ignored either way.
		String loginUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().loginSucceedUpload(), 
				"user_id", UserUtils.getUserid(), 
				"alias", DeviceUtil.getDeviceid(), 
				"token", UserUtils.getToken(), 
				"platform_os", DeviceUtil.getOS(), 
				"registrationID", DeviceUtil.getJPushid(), 
				"sn", APUtils.getApSn(),
				"mac", DeviceUtil.getMac(),
				"from", "2");
		RequestManager.instance().addRequest(context, loginUrl, new JsonListener<String>() {
			@Override
			public void getResult(String t) {}
			@Override
			public void getError(String errorMsg) {}
		});
	}

	public static void onLogin(final Context context,final String phoneNumber, final String password, final JsonListener<JSONObject> jsonListener) {
		// The server gets the MD5 hash, not the plain password, and the same hash is kept on the
		// User.
		final String realPwd = MD5Util.str2md5(password);
		String loginUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().login(),
				"cellnumber", phoneNumber,
				"password", realPwd,
				"deviceid", DeviceUtil.getDeviceid(),
				"sn", APUtils.getApSn(),
				"mac", DeviceUtil.getMac(),
				"from", "2");
		RequestManager.instance().addRequest(context, loginUrl, new JsonListener<JSONObject>() {
			@Override
			public void getResult(JSONObject t) {
				User user = JsonTools.getObject(t.toString(), User.class);
				if (user != null) {
					user.setPassword(realPwd);
					UserUtils.setPassword(realPwd);
					// setUser must run before loginSuccessed, whose upload reads the user id and
					// token back from the cache.
					UserUtils.setUser(user);
					LoginWatchedImp.getInstance().notifyWatchers(user); 
					UserUtils.loginSuccessed(context, user);
					NetworkService.startService(context, "network_action_getap");
					ToastUtil.shortToast("登录成功");
					EventBusManager.postEvent(new MyNewReadUpdateEvent(MyNewReadUpdateEvent.Action.UPDATE));
				}
				// Reached even when the response does not parse into a User, so callers see every
				// successful response.
				jsonListener.getResult(t);
			}
			@Override
			public void getError(String errorMsg) {
				// Errors are toasted here and also forwarded, so the caller should not toast the
				// same message again.
				ToastUtil.shortToast(errorMsg);
				jsonListener.getError(errorMsg);
			}
		});
		
	}

	public static void onLogout(Context context, JsonListener<JSONObject> jsonListener) {

		// Only sends the request with the current id and token. Local state stays until logout()
		// is called, which must come after this line has read them.
		String logout = UrlUtils.getGetUrl(HttpUrlManager.getInstance().logout(), 
				"device_id", DeviceUtil.getDeviceid(), 
				"user_id", UserUtils.getUserid(), 
				"token", UserUtils.getToken(),
				"mac", DeviceUtil.getMac(), 
				"sn", APUtils.getApSn(), 
				"from", "2");
		RequestManager.instance().addRequest(context, logout, jsonListener);		
	}
	
}
