/*
 * Runs camera capture and multi-image album picking behind runtime permission requests, through
 * one shared instance. getInstance rebinds the instance to the calling Activity each time.
 * requestPermission then asks for the camera or storage permission. On success, the callback built
 * in init either starts the camera and keeps the temp image path, or opens the selector. Callers
 * read the photo path back through getTempImgPath.
 */
package com.renvitor.base.manager;

import android.app.Activity;

import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.PermissionRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class CameraAndAlbumManager {
    
    protected static final int MAX_IMAGE_COUNT = 9;//最大加载数量
    
    /**
     * Written only by the camera success callback and cleared at the start of each
     * requestPermission call.
     */
    private String mTempImgPath;
    
    private PermissionRequest mPermissionRequest;
    
    /**
     * One instance shared by every screen; only the PermissionRequest inside it is replaced per
     * Activity.
     */
    private static CameraAndAlbumManager mPermissionManager = null;
    
    /**
     * init runs on every call, not only the first. The PermissionRequest and its callbacks
     * therefore always capture the Activity from the latest call, and an earlier caller's Activity
     * is no longer used.
     */
    public static CameraAndAlbumManager getInstance(Activity activity) {
        if (mPermissionManager == null) {
            mPermissionManager = new CameraAndAlbumManager();
        }
        mPermissionManager.init(activity);
        return mPermissionManager;
    }
    
    /**
     * Returns null until a camera request has succeeded since the last requestPermission call. A
     * storage request or a denied camera request leaves it null.
     */
    public String getTempImgPath() {
        return mTempImgPath;
    }
    
    private CameraAndAlbumManager() {
    }
    
    /**
     * The callback closes over this activity, so the camera, selector and dialogs all use the
     * Activity passed to the latest getInstance call.
     */
    private void init(final Activity activity) {
        mPermissionRequest = new PermissionRequest(activity, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                switch (requestCode) {
                    // The camera code starts the camera and keeps the returned path, which
                    // getTempImgPath then returns.
                    case PermissionRequest.Code.CAMERA:
                        mTempImgPath = CameraGalleryHelper.startCamera(activity);
                        break;
                    // The storage code opens the album without a camera tile and allows up to
                    // MAX_IMAGE_COUNT images. The same value, 9, is also the request code given
                    // to start.
                    case PermissionRequest.Code.STORAGE:
                        MultiImageSelector.create(activity)
                                .showCamera(false)
                                .count(MAX_IMAGE_COUNT)
                                .multi() // 多选
                                .start(activity, MAX_IMAGE_COUNT);
                        break;
                    default:
                        break;
                }
            }
            
            @Override
            public void onFailure(List<String> deniedPermissions) {
                // The list must equal a list holding only the camera permission. Any denial that
                // includes storage, or camera together with another permission, shows nothing.
                // When it matches, a dialog asks the user to enable the camera permission in
                // settings.
                if (deniedPermissions.equals(Arrays.asList(Permission.CAMERA))) {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                        BaseDialogUtils.optionalPermissionDialog(activity, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                    } else {
                        BaseDialogUtils.optionalPermissionDialog(activity, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
                    }
                    
                }
            }
        });
    }
    
    /**
     * Request codes other than Code.CAMERA and Code.STORAGE only clear the temp path.
     */
    public void requestPermission(int requestCode) {
        // Cleared before the request, so a path from an earlier photo is not returned for this
        // one.
        mTempImgPath = null;
        switch (requestCode) {
            case PermissionRequest.Code.CAMERA:
                mPermissionRequest.requestCamera();
                break;
            case PermissionRequest.Code.STORAGE:
                mPermissionRequest.requestStorage();
                break;
            default:
                break;
        }
    }
    
}
