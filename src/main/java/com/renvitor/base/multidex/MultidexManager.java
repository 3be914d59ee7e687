/*
 * Decides at app start whether secondary dex files must be installed, and on older Android blocks
 * while a separate screen does the first install. The classes2.dex SHA1 digest in the APK manifest
 * is compared with one saved in shared preferences named after the app version. A mismatch means
 * this build's dex is not yet installed, so waitForDexopt launches that screen and polls until
 * installFinish has saved the matching digest or a timeout passes. After that, start installs
 * MultiDex in the current process.
 */
package com.renvitor.base.multidex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class MultidexManager {

    /**
     * Preference key for the digest last recorded by installFinish.
     */
    public static final String KEY_DEX2_SHA1 = "dex2-SHA1-Digest";
    private Application mApp;

    private MultidexManager(Application mApp) {
        this.mApp = mApp;
    }

    public static MultidexManager newInstance(Application application) {
        return new MultidexManager(application);
    }

    public void start() {
        // Processes matched by quickStart skip everything; from Lollipop on the runtime loads
        // secondary dex files itself, so only earlier versions reach MultiDex.install.
        if (!quickStart()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Log.v("loadDex", "already");
                if (needWait(mApp)) {
                    waitForDexopt(mApp);
                }
                // Runs even if waitForDexopt gave up on its timeout.
                MultiDex.install(mApp);
            }
        }
    }


    public boolean quickStart() {
        // A null name, meaning the lookup failed, counts as a normal process, so setup goes ahead.
        String currentProcName = getCurProcessName(mApp);
        if (!TextUtils.isEmpty(currentProcName)
                && (currentProcName.contains(":mini") || currentProcName.contains(":pushservice"))) {
            Log.d("loadDex", ":mini start!");
            return true;
        }
        return false;
    }

    private boolean needWait(Context context) {
        long start = System.currentTimeMillis();
        String flag = get2thDexSHA1(context);
        long flag3 = System.currentTimeMillis();
        Log.d("durationDex", "" + (flag3 - start));
        Log.d("loadDex", "dex2-sha1 " + flag);
        // The file is named after versionName, so each new version starts with no digest and waits
        // once; MODE_MULTI_PROCESS lets reads see a value another process committed.
        SharedPreferences sp = context.getSharedPreferences(getPackageInfo(context).versionName, Context.MODE_MULTI_PROCESS);
        // An unsaved key reads as the empty string, so a readable digest never matches before
        // installFinish has run.
        return !TextUtils.equals(flag, sp.getString(KEY_DEX2_SHA1, ""));
    }


    /**
     * 获取dex2的sha1签名
     */
    private String get2thDexSHA1(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        String source = ai.sourceDir;
        JarFile jar = null;
        try {
            jar = new JarFile(source);
            // Any failure here, such as a missing manifest or no classes2.dex entry leading to a
            // null dereference, is caught and the method returns null.
            Manifest mf = jar.getManifest();
            Map<String, Attributes> map = mf.getEntries();
            Attributes a = map.get("classes2.dex");
            return a.getValue("SHA1-Digest");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void installFinish(Context application) {
        SharedPreferences sp = application.getSharedPreferences(getPackageInfo(application).versionName, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the digest is on disk before the caller can end its
        // process.
        sp.edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(application)).commit();
    }

    private static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for this pid; the result is null when it is absent or
            // the lookup throws.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 如果需要等待，则前台弹出一个负责dexopt的界面
     */
    private void waitForDexopt(Context context) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.syralio.app", "com.renvitor.base.multidex.LoadResActivity");
        intent.setComponent(componentName);

        // A non-Activity context, here the Application passed by start, needs this flag to start
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long startWait = System.currentTimeMillis();
        // The 60 s budget allows at most about 300 sleeps of 200 ms; it is cut to 20 s below
        // HONEYCOMB_MR1.
        long waitTime = 60 * 1000;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            waitTime = 20 * 1000;//20 seconds
        }
        // Each pass rereads the APK digest and the preferences; the loop ends when they match or,
        // at the first check past the budget, by returning early, and an interrupt is only logged
        // before polling goes on.
        while (needWait(context)) {
            try {
                long nowWait = (System.currentTimeMillis() - startWait);
                Log.d("loadDex", "wait ms :" + nowWait);
                if (nowWait >= waitTime) {
                    return;
                }
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty PackageInfo, whose versionName is null, rather than throwing.
            pi = new PackageInfo();
        }

        return pi;
    }


}
