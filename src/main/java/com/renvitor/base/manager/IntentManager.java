/*
 * Builds Intents for in-app screens, image picking, cropping, camera capture, system settings and
 * the dialer, then launches them without keeping any state. Launches go through one of four
 * routes: startActivity(Context, Intent); the request-code overload, which casts the context to
 * Activity for startActivityForResult; the Fragment overload; or Context.startActivity called
 * directly in the dialer helpers.
 */
package com.renvitor.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.renvitor.base.R;

import java.io.File;

public class IntentManager {

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, new Intent(context, clazz));
    }

    /**
     * Passes the Intent through as given, so the caller sets all extras and flags.
     */
    public static void startJudgeActivityPush(Context context, Intent intent) {
        startActivity(context, intent);
    }


    public static void startActivityClearAll(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // CLEAR_TASK only works together with NEW_TASK. With both flags, the current task's
        // activities are finished and clazz starts as the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    public static void startActivityClearAll(Context context, Class<?> clazz, String typeValue) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("type", typeValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    public static void startActivityClearAll(Context context, Class<?> clazz, String typeValue, String value) {
        Intent intent = new Intent(context, clazz);
        // typeValue must not be null, since equals is called on it. For example, ("1", "42") sends
        // type "1" and notice_id "42". A type other than 6, 1, 0 or 10 starts clazz with no extras
        // at all, not even "type".
        if (typeValue.equals("6")) {
            intent.putExtra("type", typeValue);
            intent.putExtra("zx_id", value);
        }else if (typeValue.equals("1")) {
            intent.putExtra("type", typeValue);
            intent.putExtra("notice_id", value);
        }
        else if (typeValue.equals("0")) {
            intent.putExtra("type", typeValue);
            intent.putExtra("url", value);
        }
        else if (typeValue.equals("10")) {
            //推送类型，在线会议
            intent.putExtra("type", typeValue);
            intent.putExtra("meetingID", value);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    public static void startActivityToMainTab(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("index", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The result returns to
     * that Activity's onActivityResult with requestCode.
     */
    public static void startActivity(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startImageActivity(Context context, int requestCode) {
        startActivity(context, new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), requestCode);
    }

    public static void startImageCropActivity(Context context, Uri uri, int requestCode) {
        // A null uri starts nothing.
        if (uri == null)
            return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KitKat on, CropManager.getPath turns the content Uri into a file path, which is
        // rewrapped as a file Uri. Older versions pass the Uri unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断系统
            String path = CropManager.getPath(context, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //com.android.camera.action.CROP这个action是用来剪切图片用的
        intent.putExtra("crop", "true");
        // Equal aspect values fix a square crop, which outputX and outputY scale to 300 by 300
        // pixels.
        intent.putExtra("aspectX", 500);
        intent.putExtra("aspectY", 500);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data asks for the cropped bitmap inside the returned Intent.
        intent.putExtra("return-data", true);
        startActivity(context, intent, requestCode);
    }

    public static void startCameraActivity(Context context, Uri output, int requestCode) {
        // EXTRA_OUTPUT makes the camera write the photo to output, so the caller must keep that
        // Uri to find the file once the result arrives.
        startActivity(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), requestCode);
    }

    public static void startActivity(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startWifiSettingActivity(Context context) {
        // Above API 10 this opens the main settings screen. On API 10 and below it opens wireless
        // settings.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            startActivity(context, new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            startActivity(context, new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    public static void startWifiConnectActivity(Context context) {
        startActivity(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * 查看系统拨打 电话的界面
     */
    public static void callService(Context context) {
        try {
            // ACTION_DIAL only fills in the dialer, so no call is placed and no call permission is
            // needed. Any failure, such as having no dialer app, is caught and printed.
            Uri telUri = Uri.parse("tel:"
                    + context.getString(R.string.helianfreephone_1));
            Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开拨号界面并填入指定号码
     */
    public static void callOne(Context context, String phoneNumber) {
        try {
            // phoneNumber is appended to "tel:" as given, with no escaping.
            Uri telUri = Uri.parse("tel:"
                    + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
