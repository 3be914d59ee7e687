/*
 * Dialog item listener that maps the chosen index to a server environment. It saves that
 * environment through CommonConfig, shows a toast naming the choice and then kills the app's
 * process. Indexes 0 to 3 select RELEASE, ACTIVITY_TEST, TEST and DEVELOP, and any other index
 * falls back to RELEASE.
 */
package com.syralio.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.util.ToastUtil;

class EnvironmentSwitchListener implements DialogInterface.OnClickListener {
    /**
     * Labels shown in the dialog, indexed by which for the toast text. The array needs an entry
     * for every index the dialog can report, or the lookup throws.
     */
    final CharSequence[] sequences;
    final ActivitySettingActivity activity;

    EnvironmentSwitchListener(ActivitySettingActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CommonConfig.Environment environment;

        switch (which) {
            case 0:
                environment = CommonConfig.Environment.RELEASE;
                break;
            case 1:
                environment = CommonConfig.Environment.ACTIVITY_TEST;
                break;
            case 2:
                environment = CommonConfig.Environment.TEST;
                break;
            case 3:
                environment = CommonConfig.Environment.DEVELOP;
                break;
            default:
                environment = CommonConfig.Environment.RELEASE;
                break;
        }
        // The choice is stored before the process is killed below.
        CommonConfig.saveEnvironment(environment);
        ToastUtil.shortToast("已切换" + sequences[which] + "环境");

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
