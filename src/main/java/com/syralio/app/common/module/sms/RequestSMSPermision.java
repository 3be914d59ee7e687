/*
 * Requests the SMS permission and, once it is granted, attaches an AutoGetCode observer bound to
 * the given EditText. The request and the observer live in static fields shared by every caller.
 */
package com.syralio.app.common.module.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.PermissionRequest;

import java.util.List;

/**
 * 申请短信权限
 */

public class RequestSMSPermision {
    private static PermissionRequest mRequest;
    private static AutoGetCode mAutoGetCode;

    /**
     * Works only after requestSMSPermission has set mRequest; before that the field is null.
     */
    public static void requestSMS(){
        mRequest.requestSMS();
    }
    /**
     * The context is cast to Activity when the permission is granted, so callers must pass an
     * Activity.
     */
    public static void requestSMSPermission(final Context context, final EditText editText){
        mRequest = new PermissionRequest(context, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int permissionCode) {
                if(permissionCode == PermissionRequest.Code.SMS){
                    // Any existing observer is unregistered before it is replaced, so repeated
                    // grants leave only one observer registered.
                    if(mAutoGetCode != null){
                        mAutoGetCode.unRegisterContentObserver(context);
                    }
                    mAutoGetCode = new AutoGetCode((Activity) context,new Handler(),editText);
                    mAutoGetCode.registerContentObserver(context);
                }
            }

            @Override
            public void onFailure(List<String> deniedList) {
                Log.i("TAG","onFailure: ");
                BaseDialogUtils.optionalPermissionDialog(context,"无权限");
            }
        });
    }

    public static void unRegisterContentObserver(Context context){
        if(mAutoGetCode != null){
            mAutoGetCode.unRegisterContentObserver(context);
        }
    }
}
