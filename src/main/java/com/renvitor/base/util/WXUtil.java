/*
 * Checks whether the app with package PACKAGE_NAME is installed, opens it, and sends an SDK auth
 * request. It opens the app either through an ACTION_VIEW intent with optional data or through its
 * launcher component. Both launch methods stamp startWxTime just before starting the activity and
 * reset it to 0 when no activity is found, so 0 means the last launch failed or none was made.
 */
package com.renvitor.base.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WXUtil {
    
    public static long startWxTime;
    
    public static String BIND_WX_OPERATE_BIND_STATE = "0";
    
    public static String BIND_WX_OPERATE_CHANGE_STATE = "2";
    
    public static String PACKAGE_NAME = "com.tencent.mm";
    
    /**
     * Scans every installed package for an exact name match; it returns false when the list is
     * null or nothing matches.
     */
    public static boolean isInstall(Context context){
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                if(pn.equals(PACKAGE_NAME)){
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void startWxWithPub(Context context,String Pub){
        if(!isInstall(context)){
            ToastUtil.shortToast("您还没有安装微信");
            return;
        }
        try {
            startWxTime = System.currentTimeMillis();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(Pub)) {
                Uri uri = Uri.parse(Pub);
                intent.setData(uri);
            }
            intent.setPackage(PACKAGE_NAME);
            // NEW_TASK lets a non-Activity Context, such as the application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startWxTime = 0;
            e.printStackTrace(); 
        }
    }

    /**
     * Unlike startWxWithPub, this skips the install check and relies on the caught
     * ActivityNotFoundException when the package or its launcher component is missing.
     */
    public static void startWx(Context context) {
        try {
            startWxTime = System.currentTimeMillis();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName(PACKAGE_NAME, "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startWxTime = 0;
            e.printStackTrace();
        }
    }
    
    public static void bindWx(Context context,String type){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The type passed in becomes the request's state, which the auth response returns
        // unchanged, so the response handler can tell which operation started it.
        req.state = type;
        api.sendReq(req);
    }
}
