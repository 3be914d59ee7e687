/*
 * Registers the device with one vendor push service at startup: OPPO handsets go through the
 * ColorOS push SDK, every other device through Mi push. For OPPO, the registration callback stores
 * the returned id through DeviceUtil and reports it with UserUtils.registPushID. Mi registration
 * runs only in the app's main process, and its result arrives through the Mi push receiver's
 * command callbacks.
 */
package com.syralio.app.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.push.oppo.PushCallbackOnRegister;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.UserUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MutilPushInitializer {

	private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
	private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
	private static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
	private static final String OPPO_APPSECRET = "YOUR_OPPO_APP_SECRET";
	
	private Application mApplication;
	
	public MutilPushInitializer(Application application){
		mApplication = application;
	}

	/**
	 * Exceptions from OPPO setup are caught and printed so startup continues; the Mi branch has no
	 * such guard.
	 */
	public void init() {
		if (DeviceUtil.isOppo()) {
			try {
                initOppo();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}else{
			initMi();
		}
	}
	
	private void initMi() {
	    // Without this check every process of the app that calls init would register with Mi push.
	    if(xiaomiShouldInit()) {
	        MiPushClient.registerPush(mApplication, XIAOMI_APP_ID, XIAOMI_APP_KEY);
	    }
	}
	
	private void initHuawei() {
	    
	}
	

	private void initOppo(){
        // Devices whose system lacks OPPO push support skip registration with no callback.
        if(PushManager.isSupportPush(mApplication)){
            PushManager.getInstance().register(mApplication, OPPO_APPKEY,OPPO_APPSECRET,new PushCallbackOnRegister() {

                @Override
                public void onRegister(int code ,String registerId){
                    // A code of 0 is success; any other code asks the manager for the registration
                    // id again instead of storing anything.
                    if( code == 0){
                        DeviceUtil.setPushId(registerId);
                        Log.v("oppoPushId", registerId);
                        UserUtils.registPushID();
                    }
                    else{
                        PushManager.getInstance().getRegister();
                    }
                }
            });
        }
    }

	// Only the main process registers for Mi push
	private boolean xiaomiShouldInit() {
        ActivityManager am = ((ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mApplication.getPackageName();
        int myPid = android.os.Process.myPid();
        // An empty process list is treated as not being the main process, so Mi push stays
        // unregistered.
        if (ListUtil.isEmpty(processInfos)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both pid and name must match: a secondary process of the same app has its own pid,
            // so it never matches here.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
