/*
 * Keeps the IM kit's login and sync settings in a private "im" SharedPreferences file through one
 * lazily created instance, and adds static helpers for message types, server time and app state.
 * Settings tied to a user are stored under a key plus the current uid, so getUid must resolve
 * before any such read or write, and saveUser stores the uid before the token for that reason.
 * Several getters cache the first value they read in a field. resert clears those caches so the
 * next read goes back to the file.
 */
package com.ixrelor.imkit.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.DrawableRes;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMMessageNotifyManager;
import com.ixrelor.imkit.service.IMMessageService;

import java.util.List;

public class IMUtil {
    /**
     * Opened once in the constructor; every getter reads through it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * One editor is shared by all saveValue overloads, and each write is committed right away, so
     * it reaches storage before the call returns.
     */
    private SharedPreferences.Editor mEditor;
    
    /**
     * Built on the first getInstance call and reused after that.
     */
    private static IMUtil mInstance;
    private String uid;
    private String token;
    /**
     * The cached fields below stay null until first read or save, and a null field is what makes a
     * getter go to the file.
     */
    private Long msgId;
    private String appName;
    private Long maxScore;
    private Long modified;
    private Boolean rxJavaEnable;
    private Boolean needShowRead;
    private Class<? extends IMMessageService> messageService;

    /**
     * Private, so instances come only from getInstance.
     */
    private IMUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Built with the application context, so the instance holds no activity.
     */
    public static IMUtil getInstance() {
        if (mInstance == null)
            mInstance = new IMUtil(IMKitApplication.getContext());
        return mInstance;
    }

    //save uid and token
    public void saveUser(String uid, String token) {
        // The caches are cleared even when the checks below return early, so a null argument still
        // drops the previous user's cached values while the stored ones stay.
        resert();
        if (uid == null) {
            return;
        }
        if (token == null) {
            return;
        }
        // The uid must be stored first because saveToken builds its key from getUid; for uid "42"
        // the token goes under "key_token42".
        saveUid(uid);
        saveToken(token);
    }

    //get token
    public String getToken() {
        if (token == null) {
            // The key depends on the current uid, so a token saved for one user is not found after
            // switching to another.
            token = getStringValue("key_token" + getUid());
        }
        return token;
    }

    //set token
    public void saveToken(String token) {
        this.token = token;
        saveValue("key_token" + getUid(), token);
    }

    private void saveUid(String uid) {
        this.uid = uid;
        saveValue("key_uid", uid);
    }

    //get uid
    public String getUid() {
        if (uid == null) {
            // Stored under a fixed key with no uid suffix, unlike most settings here.
            uid = getStringValue("key_uid");
        }
        return uid;
    }

    public void registService(Class<? extends IMMessageService> cls) {
        // Only the class name is persisted, so getMessageService can rebuild the class reference
        // after the process restarts.
        this.messageService = cls;
        saveValue("key_im_service", cls.getName());
    }

    public Class<? extends IMMessageService> getMessageService() {
        if (messageService == null) {
            try {
                Class c = Class.forName(getStringValue("key_im_service"));
                // A stored name that loads but is not an IMMessageService subtype leaves the field
                // null, and so does a failed lookup, which is printed. Either way the lookup is
                // retried on the next call.
                if (IMMessageService.class.isAssignableFrom(c)) {
                    messageService = c;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messageService;
    }

    public void saveNickName(String nickname) {
        saveValue("key_nickname" + getUid(), nickname);
    }

    public String getNickName() {
        return getStringValue("key_nickname" + getUid());
    }

    //save maxScore
    public void saveLocalMaxScore(long score) {
        maxScore = score;
        saveValue("key_local_max_score" + getUid(), score);
    }

    //get maxScore
    public Long getLocalMaxScore() {
        if (maxScore == null) {
            // An unsaved score reads back as -1, the getLongValue default, and that -1 is then
            // cached; the max msgId and modified value behave the same way.
            maxScore = getLongValue("key_local_max_score" + getUid());
        }
        return maxScore;
    }

    //save max msgId
    public void saveMaxMsgId(long id) {
        msgId = id;
        saveValue("key_max_msgid" + getUid(), id);
    }

    //get max msgId
    public Long getMaxMsgId() {
        if (msgId == null) {
            msgId = getLongValue("key_max_msgid" + getUid());
        }
        return msgId;
    }

    public void saveModified(long score) {
        modified = score;
        saveValue("key_modified" + getUid(), score);
    }

    public long getModified() {
        if (modified == null) {
            // The cached Long is unboxed to the primitive return type.
            modified = getLongValue("key_modified" + getUid());
        }
        return modified;
    }

    //set Appname
    public void saveAppName(String appName) {
        this.appName = appName;
        // Stored under a global key, not per user.
        saveValue("key_app_name", appName);
    }

    //get appname
    public String getAppName() {
        if (appName == null) {
            appName = getStringValue("key_app_name");
        }
        if (appName == null)
            throw new NullPointerException("IM appName get is null");
        return appName;
    }

    public void saveUploadPath(String uploadPath) {
        // The paths and server addresses use global keys and are not cached, so each getter reads
        // the file on every call.
        saveValue("key_up_load_path", uploadPath);
    }

    public String getUploadPath() {
        String path = getStringValue("key_up_load_path");
        if (path == null)
            throw new NullPointerException("IM upLoadPath get is null");
        return path;
    }

    public void saveDownLoadPath(String downloadPath) {
        saveValue("key_down_load_path", downloadPath);
    }

    public String getDownLoadPath() {
        String path = getStringValue("key_down_load_path");
        if (path == null)
            throw new NullPointerException("IM downLoadPath get is null");
        return path;
    }

    public void saveIMWSIP(String imwsIP) {
        saveValue("key_im_ws_ip", imwsIP);
    }

    public String getIMWSIP() {
        String imwsIP = getStringValue("key_im_ws_ip");
        if (imwsIP == null)
            throw new NullPointerException("IM ws_ip get is null");
        return imwsIP;
    }

    public void saveIMHTTPIP(String imhttpIP) {
        saveValue("key_im_http_ip", imhttpIP);
    }

    public String getIMHTTPIP() {
        String imhttpIP = getStringValue("key_im_http_ip");
        if (imhttpIP == null)
            throw new NullPointerException("IM http_ip get is null");
        return imhttpIP;
    }

    public void setRxJavaEnable(boolean enable) {
        rxJavaEnable = enable;
        saveValue("key_rxjava", enable);
    }

    public boolean isRxJavaEnable() {
        if (rxJavaEnable == null) {
            // getBooleanValue gives false for a missing key, so an unset flag reads as disabled.
            rxJavaEnable = getBooleanValue("key_rxjava");
        }
        if (rxJavaEnable == null) {
            rxJavaEnable = false;
            return false;
        } else
            return rxJavaEnable;
    }

    public Boolean getNeedShowRead() {
        if (needShowRead == null) {
            needShowRead = getBooleanValue("key_need_show_read");
        }
        if (needShowRead == null) {
            needShowRead = false;
            return false;
        } else
            return needShowRead;
    }

    public void setNeedShowRead(Boolean showRead) {
        needShowRead = showRead;
        // showRead must be non-null, since it is unboxed before saving.
        saveValue("key_need_show_read", showRead.booleanValue());
    }

    public void saveValue(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void saveValue(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void saveValue(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void saveValue(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public String getStringValue(String key) {
        // A missing key reads as an empty string, not null.
        return mSharedPreferences.getString(key, "");
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean value) {
        return mSharedPreferences.getBoolean(key, value);
    }

    public int getIntVaule(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }


    public int getIntVaule(String key) {
        // -1 is the default both here and in getLongValue.
        return mSharedPreferences.getInt(key, -1);
    }

    public long getLongValue(String key) {
        return mSharedPreferences.getLong(key, -1);
    }

    public void removeValue(String key) {
        // Android treats putting a null string as removing the key, so this deletes the entry
        // whatever type it held.
        mEditor.putString(key, null);
        mEditor.commit();
    }

    //clean data
    public void deleteFile() {
        // Removes every key in the "im" file, uid and token included. The cached fields are not
        // cleared here, so resert is needed as well to drop the in-memory values.
        mEditor.clear();
        mEditor.commit();
    }

    //reset data
    public void resert() {
        TLog.i("IMUtil resert!!!!");
        // Only the per-user and lazily loaded caches are cleared; messageService, rxJavaEnable and
        // needShowRead keep their values.
        uid = null;
        token = null;
        msgId = null;
        appName = null;
        maxScore = null;
        modified = null;
    }

    public void logout() {
        // After resert both fields are null. saveToken's call to getUid reloads the stored uid
        // into the field, so the token under that user's key is removed, and saveUid then writes
        // that same uid back.
        resert();
        saveToken(token);
        saveUid(uid);
    }

    public static boolean isNormalMessage(String type) {
        // type must be non-null, and matching is exact and case-sensitive, so "text" does not
        // count.
        return type.equals("Text") ||
                type.equals("Audio") ||
                type.equals("Image") ||
                type.equals("Alert") ||
                type.equals("Video") ||
                type.equals("File") ||
                type.equals("Event") ||
                type.equals("News") ||
                type.equals("MergeMessage");
    }

    public static boolean isAppEventUpdate(MessageItem item) {
        // Only Event messages whose sender login name contains IMConst.APP are checked, and they
        // count as updates only when MessageDao already holds them.
        if (item.getFromLoginName().contains(IMConst.APP) && item.getType().equals("Event")) {
            return MessageDao.getInstance().exist(item);
        }
        return false;
    }

    public static long getIMTime() {
        // The gap comes from the KeyValueDao store, not from the preferences file.
        Long timeGap = KeyValueDao.getInstance().findLong("key_time_gap");
        if (timeGap == null) {
            timeGap = 0l;
        }
        // Example: with a clock reading of 10000 ms and a stored gap of 250, the IM time is 9750.
        // A missing gap leaves the local clock reading unchanged.
        return System.currentTimeMillis() - timeGap;
    }

    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager)
                IMKitApplication.getContext().
                        getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = IMKitApplication.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is taken as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both the exact package name and foreground importance are required; a process of
            // this app running in the background does not count.
            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void saveVoipId(String voipId) {
    }

    public String getVoipId() {
        return "";
    }

    public void setNotifyConfig(String contentTitle, @DrawableRes int smallIcon, @DrawableRes int largeIcon) {
        // Forwards to the notification manager; the four-argument form also passes defaults.
        IMMessageNotifyManager.getInstance().setNotifyConfig(contentTitle, smallIcon, largeIcon);
    }

    public void setNotifyConfig(String contentTitle, @DrawableRes int smallIcon, @DrawableRes int largeIcon, int defaults) {
        IMMessageNotifyManager.getInstance().setNotifyConfig(contentTitle, smallIcon, largeIcon, defaults);
    }

    public boolean isNotify() {
        // With no uid stored, this returns true without consulting the manager.
        if (getStringValue("key_uid").isEmpty()) {
            return true;
        }
        return IMMessageNotifyManager.getInstance().isNotify();
    }
}
