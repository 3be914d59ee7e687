/*
 * Opens the notice detail web page for a notice id. The URL carries the logged-in user's id, token
 * and device identifiers.
 */
package com.syralio.app.util;

import android.content.Context;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.ApiConstants;

public class NoticeHelper {

    public static void showNoticeDetail(Context context , String id){

        // With no logged-in user the method returns without opening anything, since the URL needs
        // the user id and token.
        if (UserUtils.getInstance().getUser() == null){
            return;
        }
        // The query values are concatenated as they are, with platform_os fixed at 1. The page
        // title comes from the noticedetail string.
        WebBridgeActivity.showWithTitle(context,ApiConstants.getCrmH5()
                +"h5/noticeDetails?id="+id+"&userid="+UserUtils.getInstance().getUser().getRegUserId()+"&token="
                + UserUtils.getInstance().getUser().token + "&mac=" + DeviceUtil.getMac()
                + "&platform_os=1&sn=" + APUtils.getInstance().getApSn() + "&imei="
                + SyraLioApplication.mAppIMEI,context.getString(R.string.noticedetail),true);

    }
}
