/*
 * Shared front for PermissionRequest that passes grant and denial results on to a
 * PermissionRequestListener. init must be called before any request method, and each init replaces
 * the previous request and listener.
 */
package com.renvitor.base.util;

import android.content.Context;

import java.util.List;

/**
 * 描述：
 * <p>系统权限获取的工具类</p>
 */

public class PermissionRequestUtils {

    /**
     * Null until init runs.
     */
    PermissionRequest mPermissionRequest;

    /**
     * The holder class is loaded on the first call, and the JVM's class initialization creates the
     * instance exactly once.
     */
    public static PermissionRequestUtils getPermissionRequestUtils() {
        return PermissionRequestUtilsHolder.permissionRequestUtils;
    }

    public PermissionRequestUtils init(Context context, final PermissionRequestListener permissionRequestListener) {
        // The request is built with the application context rather than the context passed in.
        mPermissionRequest = new PermissionRequest(context.getApplicationContext(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                permissionRequestListener.onPermissionRequestSuccess(requestCode);
            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                permissionRequestListener.onPermissionRequestFailure(deniedPermissions);
            }
        });
        return this;
    }


    /**
     * Returns this so calls can be chained after init.
     */
    public PermissionRequestUtils requestContactsPermission() {
        mPermissionRequest.requestContacts();
        return this;
    }

    public PermissionRequestUtils requestCameraPermission() {
        mPermissionRequest.requestCamera();
        return this;
    }


    private static class PermissionRequestUtilsHolder {
        public static final PermissionRequestUtils permissionRequestUtils = new PermissionRequestUtils();
    }

    public interface PermissionRequestListener {
        void onPermissionRequestSuccess(int requestCode);

        void onPermissionRequestFailure(List<String> deniedPermissions);
    }
}
