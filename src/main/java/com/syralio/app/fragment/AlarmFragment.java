/*
 * Screen with one alarm button that sends an alarm request for the current user and, on success,
 * vibrates and plays an animation for three seconds. A click sends users without an ID to login
 * and users whose role is REG to the check screen. Other users need a working network before the
 * request goes out. The button stays disabled while a request or the animation is in progress, and
 * is enabled again on failure, on error or when the animation thread resets the image.
 */
package com.syralio.app.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.syralio.app.util.VibratorUtil;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明：报警fragment
 * 
 */
public class AlarmFragment extends BaseFragment {
	/**
	 * These fields are bound by the xUtils injection that BaseFragment runs after inflating the
	 * layout, so they are null until onCreateView has run.
	 */
	@ViewInject(R.id.alarm_iv)
	private ImageView alarm_iv;
	@ViewInject(R.id.alarm_bt)
	private Button alarm_bt;
	@ViewInject(R.id.title_left_iv)
	private ImageView title_left_iv;
	
	@Override
	public int onCreateView() {
		return R.layout.alarmfragment;
	}

	@Override
	public void initView() {
		title_left_iv.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViewClickListener() {
	}
	
	/**
	 * The same xUtils injection registers this as the click handler of alarm_bt, and the switch
	 * handles only that one id.
	 */
	@Event(value={R.id.alarm_bt})
	private void onViewClick(View v){
		switch (v.getId()) {
		case R.id.alarm_bt:		
			UmengHelper.onEvent(getContext(), "ynbj");
			UmengHelper.onEvent(getContext(), "Call_the_police");
			//如果未登录,进入登录界面
			if(!UserUtils.getInstance().hasUserID()){
				IntentUtil.gotoLoginActivity(getContext());
			}else{
				//REG角色的用户,进入审核界面
				if(UserUtils.getInstance().hasUserID()&&UserUtils.getInstance().getUser().role != null 
						&& UserUtils.getInstance().getUser().role.equals(User.Role.REG)){
					ActivityShowManager.startCheckActivity();
				}else{
					//判断网络状况是否可用
					if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
						ToastUtil.shortToast(R.string.nonetwork);
						return;	
					}
					// The loading dialog is closed in onFinished. On success the button stays
					// disabled until AnimThread finishes, so a second alarm cannot be sent during
					// the animation.
					showLoadingDialog();
					alarm_bt.setEnabled(false);
					//发送报警请求
					HttpHelper.httpGet(HttpHelper.getRequestParams_Alarm(UserUtils.getInstance().getUser().getRegUserId(), UserUtils.getInstance().getUser().token), new ResultDTOCallback() {
								@Override
								public void onCancelled(Callback.CancelledException arg0) {
								}
								@Override
								public void onFinished() {
									dismissLoadingDialog();
								}
								@Override
								public void onSuccess(ResultDTO resultDTO) {
									Log.v("TRTYU", "resultDTO----"+resultDTO);	
									// The 3000 ms vibration matches the three-second sleep in
									// AnimThread, so both stop at about the same time.
									if(ResultHelper.isValid(resultDTO)){
										ToastUtil.shortToast(R.string.alarmsend_success);
											//震动3秒
										VibratorUtil.Vibrate(getActivity(), 3000L);
										//播放动画
										new AnimThread().start();
									}else{
										ToastUtil.shortToast(R.string.alarmsend_failed);
										alarm_bt.setEnabled(true);
									}
								}

								// Runs the superclass handling first, then enables the button
								// again so the user can retry.
								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									super.onError(ex, isOnCallback);
									ToastUtil.shortToast(R.string.alarmsend_failed);
									alarm_bt.setEnabled(true);
								}
							}
					);
				}
			}
			break;
		}
	}
	
	//播放动画
	private void anim(){
		// Swaps in the loading drawable and starts it. The cast requires that resource to be an
		// animation-list drawable.
		alarm_iv.setImageResource(R.drawable.ylalarm_loading);
		AnimationDrawable  animDrawable_keyan = (AnimationDrawable) alarm_iv.getDrawable();
		animDrawable_keyan.start();
	}
	
	//倒计时线程
	class AnimThread extends Thread{
		/**
		 * The Handler is created when the thread object is built, so it is bound to the Looper of
		 * the thread that builds it. anim() also runs on that thread, in the constructor. After
		 * the three-second sleep, the posted runnable runs on that Looper, restores the static
		 * image and enables the button again.
		 */
		Handler mHandler = new Handler();
		public AnimThread() {
			anim();
		}

		@Override
		public void run() {
			try {	
					Thread.sleep(1000*3);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							alarm_iv.clearAnimation();
							alarm_iv.setImageResource(R.drawable.ylalarm);
							alarm_bt.setEnabled(true);
						}
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
