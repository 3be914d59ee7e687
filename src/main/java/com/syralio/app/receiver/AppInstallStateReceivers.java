/*
 * Keeps a stored app-info list in step with package install and removal broadcasts, then notifies
 * the application's AppInstallNotifier observers with the package name. On install it also starts
 * UserOpenAppService for the current user while EarnScoreActivity is alive.
 */
package com.syralio.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syralio.app.MelritixApplication;
import com.syralio.app.bean.InstalledAppInfo;
import com.syralio.app.manager.SPManager;
import com.syralio.app.score.activity.EarnScoreActivity;
import com.syralio.app.score.service.UserOpenAppService;
import com.syralio.app.user.UserUtils;
import com.syralio.app.utils.AppUtil;

public class AppInstallStateReceivers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getDataString();
        // The data string has the form "package:<name>"; removing the prefix turns
        // "package:com.example.app" into "com.example.app".
        packageName = packageName.substring("package:".length(), packageName.length());
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)){
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                InstalledAppInfo ia = AppUtil.newInstalledAppInfo(pkgInfo, pm);

                // Saves the info and notifies observers only when AppUtil could build it.
                if (ia != null){
                    SPManager.getInitialize(context, SPManager.APP_INFO_LIST).saveObject(ia.packagename, ia);
                    MelritixApplication.getInstance().getAppInstallNotifier().notifyAll(packageName);
                }

                // The flag is true between EarnScoreActivity's onCreate and onDestroy.
                if(EarnScoreActivity.isScoreActivity()){
                    UserOpenAppService.start(context, UserUtils.getUserid(), pkgInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)){
            // Removal deletes the stored entry keyed by package name, matching the key used on
            // install.
            SPManager.getInitialize(context, SPManager.APP_INFO_LIST).remove(packageName);
            MelritixApplication.getInstance().getAppInstallNotifier().notifyAll(packageName);
        }
    }
}
