/*
 * Builds Android intents for app screens, image picking, cropping, camera capture and system
 * settings, and launches them. Most helpers create an Intent, add extras or flags, then pass it to
 * one of the startActivity overloads. Those either start it plainly from a Context or, when a
 * request code is given, call startActivityForResult on an Activity or Fragment. In that case the
 * result returns to that caller's onActivityResult.
 */
package com.syralio.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拼接活动对象
 */
public class IntentManager {

    public static void startActivity(Context context, Class<?> targetClass) {
        Intent intent;
        intent = new Intent(context, targetClass);
        startActivity(context, intent);
    }

    // 在新任务中启动并清空原有任务栈
    public static void startActivityClearAll(Context context, Class<?> targetClass) {
        // NEW_TASK with CLEAR_TASK wipes the existing task so the target becomes its only activity
        // and Back leaves the app; CLEAR_TASK has no effect without NEW_TASK.
        Intent intent;
        intent = new Intent(context, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    public static void startActivityClearAll(Context context, Class<?> targetClass,String type) {
        Intent intent;
        intent = new Intent(context, targetClass);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    public static void startActivityClearAll(Context context, Class<?> targetClass,String type,String id) {
        Intent intent;
        intent = new Intent(context, targetClass);
        // type must be non-null. "6" sends id as zx_id, "1" sends it as notice_id and "0" sends it
        // as url; any other value adds no extras at all, not even type.
        if(type.equals("6")){
            intent.putExtra("type", type);
            intent.putExtra("zx_id", id);
        }else if(type.equals("1")){
            intent.putExtra("type", type);
            intent.putExtra("notice_id", id);
        }else if(type.equals("0")){
            intent.putExtra("type", type);
            intent.putExtra("url", id);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    public static void startActivityToMainTab(Context context, Class<?> targetClass) {
        Intent intent;
        intent = new Intent(context, targetClass);
        // The receiving screen gets a fixed index of 3 alongside the cleared task.
        intent.putExtra("index",3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startEntranceActivity(Context context) {
        // Login routing lives in IntentUtil; this only delegates to it.
        IntentUtil.gotoLoginActivity(context);
    }

    /**
     * context must really be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void startActivity(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 仅作源图选择
     *
     * @param context
     * @param requestCode
     */
    public static void startImageActivity(Context context, int requestCode) {
        // Lets the user pick any openable image; the chosen content Uri comes back in the result
        // intent.
        startActivity(context, new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), requestCode);
    }

    /**
     * 图片选择和切割
     *
     * @param context
     * @param uri
     * @param requestCode
     */
    public static void startImageCropActivity(Context context, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // From KitKat on, the Uri is resolved to a file path through CropManager and rewrapped as
        // a file Uri; older releases pass the Uri unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = CropManager.getPath(context, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true")
                // aspectX aspectY 是宽高的比例
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                // outputX,outputY 是剪裁图片的宽高
                .putExtra("outputX", 300).putExtra("outputY", 300)
                .putExtra("return-data", true);
        // A 1:1 aspect with 300 by 300 output asks for a square 300-pixel image, and return-data
        // asks for it to come back inside the result intent.
        startActivity(context, intent, requestCode);
    }

    public static void startCameraActivity(Context context, Uri uri, int requestCode) {
        // The camera writes the full image to uri instead of returning it, so the caller creates
        // uri beforehand and reads it after the result arrives.
        startActivity(context,
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uri),
                requestCode);
    }

    public static void startActivity(Fragment fragment, Intent intent, int requestCode) {
        // Fragment variant, so the result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startWifiSettingActivity(Context context){
        // API 10 and below open the wireless settings screen; API 11 and later open the top-level
        // settings screen instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            IntentManager.startActivity(context, new Intent(Settings.ACTION_SETTINGS));
        } else {
            IntentManager.startActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
