/*
 * Runs photo-taking and image picking behind runtime permission checks through one shared
 * instance. getInstance creates the instance once but runs init on every call, which stores the
 * new context and replaces the static PermissionRequest with one whose callback captures that
 * context. requestCamera and requestSelectImage ask for camera or storage permission. On a grant,
 * the callback either starts the camera, keeping its Uri in tempAvatarUri, or opens the
 * multi-image selector. Any denial shows a dialog that points the user to the app's settings.
 */
package com.renvitor.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.PermissionRequestCameraAndSelectImage;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 使用方法；requestCamera 调用选拍照的方法 requestSelectImage 调用选取图片的方法
 *
 */
public class PermissionManager {

    /**
     * 图片选择器默认最多可选的张数
     *
     */
    public static final int MAX_IMAGE_COUNT = 9;
    private static PermissionManager permissionManager;
    /**
     * Static and rebuilt by each init, so only the callback from the latest getInstance call is
     * live.
     */
    static PermissionRequest request;
    private Context mContext;
    /**
     * Maximum number of images for the selector. 0 means unset and is replaced by MAX_IMAGE_COUNT.
     * Because the instance is shared, a limit set by one caller stays in place for later callers.
     */
    private int mLimit;

    public static PermissionManager getInstance(Context context) {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        permissionManager.init(context);
        return permissionManager;
    }

    private PermissionManager() {

    }

    /**
     * Null until camera permission has been granted at least once.
     */
    private String tempAvatarUri;

    public String getTempAvatarUri() {
        return tempAvatarUri;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
    private void init(final Context context) {

        mContext = context;
        request = new PermissionRequest(context, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int typrCode) {
                // 110：相机权限，120：存储权限
                if (typrCode == PermissionRequest.Code.CAMERA) {
                    // Camera permission was granted. The uri from startCamera is
                    // kept for getTempAvatarUri after the camera returns.
                    tempAvatarUri = CameraGalleryHelper.startCamera(context);
                } else if (typrCode == PermissionRequest.Code.STORAGE) {
                    // With no setLimit call, mLimit is 0 and becomes 9; after setLimit(3), the
                    // selector allows 3.
                    if (mLimit == 0) {
                        mLimit = MAX_IMAGE_COUNT;
                    }
                    // context must be an Activity for the cast passed to start.
                    MultiImageSelector.create(context)
                            .showCamera(false) // show camera or not
                            .count(mLimit) // max select image size
                            .multi() // multi mode
                            .start((Activity) context, MAX_IMAGE_COUNT);

                }
            }

            @Override
            public void onFailure(List<String> deniedPermission) {
                BaseDialogUtils.optionalPermissionDialog(context, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
            }
        });
    }

    /**
     * 调用照相
     */
    public void requestCamera() {
        request.requestCamera();
    }

    /**
     * 获取选图片
     */
    public void requestSelectImage() {
        request.requestStorage();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            // 选取图片完成
            case 16:
                if (data != null) {
                    uriToPath(data.getData());
                }
                break;
            case 17:
                if (PermissionRequestCameraAndSelectImage.TEMP_AVATAR_URI == null) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    public String uriToPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};

        // mContext must be an Activity for managedQuery.
        Cursor actualImageCursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);

        if (actualImageCursor == null) {
            String uriStr = uri.toString();
            return uriStr.contains("file://") ? uriStr.replace("file://", "") : uriStr;
        }
        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the DATA column from the first row only.
        actualImageCursor.moveToFirst();
        return actualImageCursor.getString(actual_image_column_index);
    }
}
