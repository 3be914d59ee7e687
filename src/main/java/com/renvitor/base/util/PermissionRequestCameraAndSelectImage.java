/*
 * Offers a two-item chooser that leads either to picking an image from storage or to taking a
 * photo, each behind a runtime permission request. initRequestStorage must run before
 * requestCamera, because the dialog's click handler uses the request object it creates. On a
 * grant, either the camera opens writing to TEMP_AVATAR_URI or the image picker opens, and the
 * result returns to the calling screen under the request codes declared here; on a denial, a
 * settings hint dialog is shown.
 */
package com.renvitor.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.IntentManager;

import java.io.File;
import java.util.List;

/**
 * 相机和选取图片的请求
 */
public class PermissionRequestCameraAndSelectImage {

    /**
     * Built once when the class loads, pointing at avatar.jpg in the external storage root; the
     * camera writes its photo there.
     */
    public static final Uri TEMP_AVATAR_URI = UriUtil.getFileUri(new File(
            Environment.getExternalStorageDirectory(), "avatar.jpg"));
    /**
     * Request codes handed to IntentManager, which callers match when the picker or camera
     * returns.
     */
    public static final int IMAGE_REQUEST_CODE = 0x10;
    public static final int CAMERA_REQUEST_CODE = 0x11;
    public static final int CROP_REQUEST_CODE = 0x12;
    /**
     * One shared instance, so each initRequestStorage call replaces the request, context and
     * callback used by the previous one.
     */
    static PermissionRequestCameraAndSelectImage mCameraRequest = new PermissionRequestCameraAndSelectImage();
    PermissionRequest request;
    public String mTempImgPath;

    public static PermissionRequestCameraAndSelectImage getInstance() {
        return mCameraRequest;
    }


    public PermissionRequestCameraAndSelectImage requestCamera(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(R.array.get_image,
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Item 0 requests storage access and then opens the picker, item 1
                        // requests the camera; any other index does nothing.
                        switch (which) {
                            case 0:
                                request.requestStorage();
                                break;
                            case 1:
                                request.requestCamera();
                                break;
                        }
                    }
                });
        VdsAgent.showAlertDialogBuilder(builder,builder.show());
        return this;
    }

    public PermissionRequestCameraAndSelectImage initRequestStorage(final Context context) {
        request = new PermissionRequest(context, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {

                // The granted code selects the action: CAMERA opens the camera, STORAGE opens the
                // picker, and any other code does nothing.
                if (requestCode == PermissionRequest.Code.CAMERA) {
                    IntentManager.startCameraActivity(context, TEMP_AVATAR_URI, CAMERA_REQUEST_CODE);
                } else if (requestCode == PermissionRequest.Code.STORAGE) {
                    IntentManager.startImageActivity(context, IMAGE_REQUEST_CODE);
                }

            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                // Any denial, whether storage or camera, shows the same settings hint.
                BaseDialogUtils.optionalPermissionDialog(context, "在设置-应用-禾医助-权限中开启拍照权限，正常使用禾医助功能");
            }
        });
        return this;
    }
}
