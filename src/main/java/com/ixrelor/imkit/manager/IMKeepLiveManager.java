/*
 * Keeps the IM service running as a singleton manager. Starting it saves a true keep-live flag and
 * starts a foreground service, while reset saves false and finishes the keep-live activity. The
 * activity is only known once it has been passed to setKeepLiveActivity. startKeepLiveActivity
 * restarts the main service with a connect action when that service is not running.
 */
package com.ixrelor.imkit.manager;

import android.content.Intent;

import com.ixrelor.imkit.activity.IMKeepLiveActivity;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.service.FregroundService;
import com.ixrelor.imkit.service.MainService;
import com.ixrelor.imkit.util.IMUtil;

/**
 * IM 平台保活方案
 */
public class IMKeepLiveManager extends BaseManager{
    public static final int fregroundPushId = 1;

    private static IMKeepLiveManager instance;

    private IMKeepLiveActivity keepLiveActivity;

    private IMKeepLiveManager(){}

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IMKeepLiveManager getInstance(){
        if(null == instance){
            instance = new IMKeepLiveManager();
        }
        return instance;
    }

    public void setKeepLiveActivity(IMKeepLiveActivity activity){
        keepLiveActivity = activity;
    }

    public void startKeepLiveActivity(){

        // Does nothing while the main service reports it is working.
        if(!MainService.isServiceWork()){
            TLog.d("service die").save();
            Intent intent = new Intent(IMKitApplication.getContext(),MainService.class);
            intent.setAction("action_connect");
            IMKitApplication.getContext().startService(intent);
        }

    }

    public void finishKeepLiveActivity(){
        if(keepLiveActivity != null){
            keepLiveActivity.finish();
            // Cleared so that a repeated call finishes nothing.
            keepLiveActivity = null;
        }

    }

    @Override
    public void doOnStart() {
        IMUtil.getInstance().saveValue("key_boolean_keep_live",true);
        Intent intent = new Intent(IMKitApplication.getContext(), FregroundService.class);
        IMKitApplication.getContext().startService(intent);
    }

    @Override
    public void reset() {
        // Saving false here undoes the flag that doOnStart saved as true.
        IMUtil.getInstance().saveValue("key_boolean_keep_live",false);
        TLog.i("keepLive reset").save();
        finishKeepLiveActivity();
    }

}
