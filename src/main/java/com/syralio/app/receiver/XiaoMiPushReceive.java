/*
 * Receives Mi push callbacks and turns them into in-app reactions. On arrival, the message content
 * is parsed as JSON and its "flag" decides whether to post an unread refresh event, send a
 * broadcast, refresh friend requests or the user, or post a meeting event. Arrival analytics then
 * follow, keyed by the first nonempty link-like field. Clicks hand the parsed JSON to
 * PushJumpHandler. Command results record the registration id, alias, account, topic and accept
 * time in fields. A successful "register" also stores and uploads the id and device info and sets
 * the application's isRegistXiaoMiID flag.
 */
package com.syralio.app.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.activity.MessageActivity;
import com.syralio.app.event.IdentityStatusChangeEvent;
import com.syralio.app.event.MeetingPushEvent;
import com.syralio.app.event.MessageUnReadRefreshEvent;
import com.syralio.app.push.PushJumpHandler;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.UserUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiPushReceive extends PushMessageReceiver {

	private final String TAG = "XiaoMiPushReceive";
	private String mRegId;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;
	private String mTopic;
	NotificationManager notificationManager;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString());
		// Topic wins over alias; when both are empty neither field changes.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageClicked is called. " + message.toString());
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		// The fields are updated first, then the click is routed by the message content.
		messageClickEvent(context,message);
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageArrived is called. " + message.toString());
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
			messagePushArrived(context, message);

	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.v(TAG, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Arguments may be null or shorter than needed; missing positions become null, so a
		// one-element list gives cmdArg2 as null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			// Result code 0 means success; a failed command leaves every field as it was.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				DeviceUtil.setPushId(mRegId);
				// The id is stored through DeviceUtil before the upload calls, which run in this
				// order on every successful register.
				UserUtils.registPushID();
				UserUtils.uploadDeviceInfo();
				UserUtils.uploadDevice(context);
				SyraLioApplication.isRegistXiaoMiID = true;
			} 
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			} 
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			} 
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			} 
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			} 
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// For accept-time the two arguments are the start and end of the window.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			} 
		}

	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		// Only the id is kept here; storing and uploading it happen in onCommandResult.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			} 
		} 
	}

	@SuppressLint("SimpleDateFormat")
	private static String getSimpleDate() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new Date());
	}

	private boolean isEmpty(MiPushMessage hMiPushMessage) {
		return hMiPushMessage == null || hMiPushMessage.equals("");
	}

	private void messagePushArrived(Context context, MiPushMessage message) {

		if (!isEmpty(message)) {
			try {
				// Content must be a JSON object; malformed content throws and is caught below, so
				// no event, broadcast or analytics is sent for that message.
				JSONObject object = new JSONObject(message.getContent());
				// A missing flag leaves an empty string, which matches no case but still posts the
				// unread refresh event.
				String flag = "";
				if (object.has("flag")) {
					flag = object.getString("flag");
				}
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Any push but the certification results (4, 5: they reload the user, whose event
				// refreshes the messages) posts an unread refresh event.
				if (!flag.equals("4")) {
					if (!flag.equals("5")) {
						MessageUnReadRefreshEvent event = new MessageUnReadRefreshEvent();
						EventBusManager.postEvent(event);
					}
				}
				// Matching is on exact strings, so "10" reaches the meeting case and never the "1"
				// case.
				switch (flag) {
				case "0":
					Intent intent= new Intent();
					intent.setAction("com.melritix.zixun.type.zero");
	                // Flags 0 to 3, 6 and 7 use system-wide broadcasts, while 4 and 5 use
	                // LocalBroadcastManager, so only receivers registered locally get those.
	                context.sendBroadcast(intent);
					break;
				case "1":
					Intent intent1= new Intent();
					intent1.setAction("com.melritix.zixun.type.one");
	                context.sendBroadcast(intent1);
					break;
				case "2":
					UserUtils.getFriendRequestList();
					Intent intent2= new Intent();
					intent2.setAction("com.melritix.zixun.type.two");
	                context.sendBroadcast(intent2);
					break;
				case "3":
					Intent intent3= new Intent();
					intent3.setAction("com.melritix.zixun.type.three");
	                context.sendBroadcast(intent3);
					break;
				case "4":// 认证审核通过
					Log.v("XiaoMiPushReceive", "这是审核通过推送信息");
					// The notification tied to MessageActivity is cancelled before the review
					// result is announced.
					BaseActivityUtil.cancleNotify(context, MessageActivity.class, notificationManager);
					Intent intent4 = new Intent();
					intent4.setAction("com.melritix.shenhe.pass");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);
					// The user reload is asynchronous; the identity change event is posted only
					// once it succeeds.
					getUserInfo(context);
					break;
				case "5":// 认证被驳回
					Log.v("XiaoMiPushReceive","这是驳回推送信息"+BaseActivityUtil.isTopActivity(context, MessageActivity.class));
					BaseActivityUtil.cancleNotify(context, MessageActivity.class, notificationManager);
					Intent intent5 = new Intent();
					intent5.setAction("com.melritix.shenhe.refuse");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent5);
					getUserInfo(context);
					break;
				case "6":
					Log.v("XiaoMiPushReceive", "6666666666666666666666666");
					Intent intent6= new Intent();
					intent6.setAction("com.melritix.zixun.type.six");
	                context.sendBroadcast(intent6);
					break;
				case "7":
					Log.v("XiaoMiPushReceive", "77777777777777777777777777777");
					Intent intent7= new Intent();
					intent7.setAction("com.melritix.zixun.type.seven");
	                context.sendBroadcast(intent7);
					break;
				case "10":// 会议
					Log.v("XiaoMiPushReceive", "1010101010");
					EventBusManager.postEvent(new MeetingPushEvent(true));
					break;
				default:
					break;
				}
				Map <String, String> xiaoMiPushMap = new HashMap<>();
				String xiaoMiRefId = "";
				// Precedence is routingUrl, then url, then zx_id, then refId; for
				// {"url":"","zx_id":"42"} the value becomes "42", and with none present it stays
				// empty.
				if (object.has("routingUrl") && !TextUtils.isEmpty(object.getString("routingUrl"))){
					xiaoMiRefId = object.getString("routingUrl");
				}else if (object.has("url") && !TextUtils.isEmpty(object.getString("url"))){
					xiaoMiRefId = object.getString("url");
				}else if (object.has("zx_id") && !TextUtils.isEmpty(object.getString("zx_id"))){
					xiaoMiRefId = object.getString("zx_id");
				}else if (object.has("refId") && !TextUtils.isEmpty(object.getString("refId"))){
					xiaoMiRefId = object.getString("refId");
				}
				xiaoMiPushMap.put("mi_push", xiaoMiRefId);
				UmengBaseHelpr.onEvent(context, "android_push", xiaoMiPushMap);  //到达
				// Touch-rate analytics use the message title and run after the arrival event.
				umengPushTouchRate(context, message.getTitle());
				bigDataPushTouchRate(context, message.getTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private void umengPushTouchRate (Context cxt, String pushTitle) {
		Map <String, String> mapTiTle = new HashMap<>();
		mapTiTle.put("msgTitle", pushTitle);
		// One arrival logs two events on Huawei, Xiaomi or OPPO devices (vendor and all) and only
		// the combined one elsewhere.
		if (DeviceUtil.isHuawei()) {
			UmengBaseHelpr.onEvent(cxt, "Touch_number_huawei", mapTiTle);
		}else if (DeviceUtil.isXiaomi()) {
			UmengBaseHelpr.onEvent(cxt, "Touch_number_mi", mapTiTle);
		}else if (DeviceUtil.isOppo()) {
			UmengBaseHelpr.onEvent(cxt, "Touch_number_oppo", mapTiTle);
		}
		// 统计所有厂商接收推送情况
		UmengBaseHelpr.onEvent(cxt, "Touch_number_all", mapTiTle);
	}
	
	private void bigDataPushTouchRate (Context cxt, String pushTitle) {
		// The event name is the fixed prefix followed by the push title.
		UtilImplSet.getmUploadBigDataUtils().uploadBigData("push_service_" + pushTitle);
	}
	
	private void messageClickEvent(Context context, MiPushMessage message) {
		try {
			// Only JSON errors are caught here, so exceptions thrown by the jump handler propagate
			// out of the click callback.
			JSONObject json = new JSONObject(message.getContent());
			PushJumpHandler.jump(context, json, message.getTitle());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户个人信息
	 */
	private void getUserInfo(final Context cxt) {
		UserUtils.getInstance();
		UserUtils.getUserDetailNew(cxt, new UserUtils.GetUserInfoListener() {
			
			@Override
			public void onSucess() {
				// On success the event is posted only when a user object is present, so listeners
				// never see a null user.
				if (UserUtils.getInstance().getUser() != null) {
					IdentityStatusChangeEvent event = new IdentityStatusChangeEvent();
					EventBusManager.postEvent(event);
				}
			}
			
			@Override
			public void onError() {
				Log.v("RRR", "个人信息获取失败");
			}
		});

	}
}
