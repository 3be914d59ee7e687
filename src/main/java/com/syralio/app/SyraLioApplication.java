package com.syralio.app;

import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvitor.base.BaseApplication;

import org.xutils.image.ImageOptions;

/**
 * The app's Application: holds the device facts, the image options and the flags that the
 * screens share.
 */
public class SyraLioApplication extends BaseApplication {
    /** 设备信息 */
    public static String mAppIMEI;
    public static String mAppIMSI;
    public static String mAppSimOperatorName;
    public static String mAppLineNum;
    /** 小米推送id是否已上报 */
    public static boolean isRegistXiaoMiID;
    /** 外部打开的h5链接，进入首页后再跳转 */
    public static String mStrH5OpenLink;
    /** 是否由任务栏进入 */
    public static boolean isTaskToot;

    public static ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(android.widget.ImageView.ScaleType.CENTER_CROP).build();
    public static ImageOptions avatarImageOptions = new ImageOptions.Builder()
            .setCircular(true).setImageScaleType(android.widget.ImageView.ScaleType.CENTER_CROP).build();
    public static ImageLoader mImageLoad = ImageLoader.getInstance();

    public static SyraLioApplication getInstance() {
        return (SyraLioApplication) mInstance;
    }

    public static Context getContext() {
        return mApplication;
    }

    /**
     * 是否为需要运行时权限的系统版本（6.0及以上）
     */
    public static boolean getVersionSDK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onCreate() {
        mInstance = this;
        super.onCreate();
    }
}
