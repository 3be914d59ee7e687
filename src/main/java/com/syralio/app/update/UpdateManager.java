/*
 * Decides whether the server's version string is newer than the installed one, and shows an update
 * dialog for a given VersionInfo. Versions are compared segment by segment as integers after
 * non-digits are stripped, and a missing segment counts as zero. The dialog's update button opens
 * the download URL in whatever app handles it. For a forced update the dialog cannot be cancelled,
 * and its negative button calls the OnSkipUpdate exit hook.
 */
package com.syralio.app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syralio.app.utils.ContextUtil;
import com.syralio.app.utils.DeviceUtil;

/**
 * 版本更新提示：服务端版本比当前新时弹出更新说明，更新交给浏览器下载安装包；
 * 强制更新时不更新则退出。
 */
public class UpdateManager {
    private final Context mContext;
    private final VersionInfo mVersionInfo;
    /**
     * Optional, and used only for forced updates.
     */
    private OnSkipUpdate mSkipUpdate;

    /** 强制更新被拒绝时退出 */
    public interface OnSkipUpdate {
        void onExit();
    }

    public UpdateManager(Context context, VersionInfo versionInfo) {
        mContext = context;
        mVersionInfo = versionInfo;
    }

    public void setSkipUpdate(OnSkipUpdate skipUpdate) {
        mSkipUpdate = skipUpdate;
    }

    public static String getVersionName() {
        return DeviceUtil.versionName(ContextUtil.getApplicationContext());
    }

    /** 服务端版本是否比当前版本新，按点分隔的数字逐段比较 */
    public static boolean isNewVersionChecked(String serverVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        // Trimmed, then split on literal dots.
        String[] server = serverVersion.trim().split("\\.");
        String current = getVersionName();
        String[] local = current == null ? new String[0] : current.trim().split("\\.");
        // Example: server 2.10 against local 2.9.1 gives 2=2, then 10>9, so true. Server 1.0
        // against local 1.0.0 compares 0 with 0 at the end and returns false as equal.
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? parse(server[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Keeps only the digits, so "3-beta" gives 3. An empty result or a number too large
            // for int falls to 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void checkUpdateInfo() {
        // Skips showing the dialog on an activity that is finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // Only the value 1 counts as a forced update.
        final boolean mustUpdate = mVersionInfo.getMust_update() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 V" + mVersionInfo.getApp_version())
                .setMessage(mVersionInfo.getUpdate_content())
                .setCancelable(!mustUpdate)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty URL, the button does nothing beyond the dialog's own
                        // dismissal.
                        if (!TextUtils.isEmpty(mVersionInfo.getUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mVersionInfo.getUrl()));
                            // NEW_TASK lets the intent start even when mContext is not an
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(mustUpdate ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an optional update, the negative button only dismisses the dialog.
                        if (mustUpdate && mSkipUpdate != null) {
                            mSkipUpdate.onExit();
                        }
                    }
                });
        builder.show();
    }
}
