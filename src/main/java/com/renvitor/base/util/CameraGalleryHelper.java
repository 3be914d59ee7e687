package com.renvitor.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 拍照与相册: starts the camera (into a new file in the temp folder, whose path it returns) or the
 * gallery, and turns the answer into the picture's path.
 */
public class CameraGalleryHelper {

    public static final int REQUEST_CAMERA = 16; // the code the callers read a photo back under (1001 is a label pick)
    public static final int REQUEST_GALLERY = 1002;

    /**
     * Opens the camera from an Activity; returns the path the photo will be written to.
     */
    public static String startCamera(Context context) {
        File file = new File(FileHelper.getTempPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtil.getFileUri(file));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
        }
        return file.getAbsolutePath();
    }

    public static void startGallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * The picture's path after the camera (cameraPath, the one startCamera returned) or the
     * gallery answered; null when the user cancelled or the answer is for another request.
     */
    public static String handleResult(Context context, int requestCode, int resultCode, Intent data, String cameraPath) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            return cameraPath;
        }
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            return MiPictureHelper.getPath(context, uri);
        }
        return null;
    }

    /**
     * The picture's type from its file name ("jpg", "png" ...), "jpg" when it has none.
     */
    public static String getTypeName(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0 || path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return "jpg";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}
