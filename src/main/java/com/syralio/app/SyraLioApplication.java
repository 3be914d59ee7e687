/*
 * The Application: onCreate sets up the libraries in order. It stores the instance, then
 * initialises xUtils and SPManager, and gives UtilImplSet the app's user, API, AP and big-data
 * singletons. It registers the network receiver, configures ApiManager with a common-header
 * interceptor, and starts ARouter and Universal Image Loader, which ExtendRecycler also uses. The
 * IM kit, SystemApiManager and push come last. Static fields hold device facts, image options and
 * flags that the screens read and write.
 */
package com.syralio.app;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.util.IMUtil;
import com.jalvinix.extendrecycler.ExtendRecycler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.healthmanage.module.im.IMService;
import com.syralio.app.push.MutilPushInitializer;
import com.syralio.app.receiver.NetworkReceive;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.ApiUtils;
import com.syralio.app.util.UploadBigDataUtils;
import com.syralio.app.util.UserUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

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

    /**
     * xUtils options with centre cropping; avatarImageOptions below adds a circular crop.
     */
    public static ImageOptions imageOptions = new ImageOptions.Builder()
            .setImageScaleType(android.widget.ImageView.ScaleType.CENTER_CROP).build();
    public static ImageOptions avatarImageOptions = new ImageOptions.Builder()
            .setCircular(true).setImageScaleType(android.widget.ImageView.ScaleType.CENTER_CROP).build();
    /**
     * Obtained when the class loads, but it works only after init in onCreate.
     */
    public static ImageLoader mImageLoad = ImageLoader.getInstance();

    public static SyraLioApplication getInstance() {
        // Casts the base class's mInstance, which onCreate sets to this application.
        return (SyraLioApplication) mInstance;
    }

    public static Context getContext() {
        return mApplication;
    }

    /**
     * 是否为需要运行时权限的系统版本（6.0及以上）
     */
    public static boolean getVersionSDK() {
        // M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so getInstance already returns this application while
        // the base class's onCreate runs.
        mInstance = this;
        super.onCreate();
        x.Ext.init(this);
        SPManager.init(this);
        // base 模块通过 UtilImplSet 使用 app 的用户、接口、AP 和大数据工具
        UtilImplSet.initUserUtils(UserUtils.getInstance());
        UtilImplSet.initApiUtils(ApiUtils.getInstance());
        UtilImplSet.initApUtils(APUtils.getInstance());
        // APUtils 上报所连 AP 时取 NetworkReceive 记下的 BSSID
        IntentFilter wifiFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Connectivity changes reach the receiver as well as Wi-Fi state changes; it is registered
        // on the application, so it stays for the life of the process.
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkReceive(), wifiFilter);
        UtilImplSet.initUploadBigDataUtils(UploadBigDataUtils.getInstance());
        ApiManager.init(this);
        ApiManager.initInterceptor(Collections.<Interceptor>singletonList(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 每个接口请求都带上公共请求头(token、设备信息等)
                Request.Builder builder = chain.request().newBuilder();
                // The header map is read again for every request, so a changed token applies from
                // the next call.
                for (Map.Entry<String, String> entry : UtilImplSet.getApiUtils().getHeadMap().entrySet()) {
                    // Null values are skipped because OkHttp's header() rejects a null value;
                    // header() also replaces a header of the same name.
                    if (entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
                return chain.proceed(builder.build());
            }
        }));
        ARouter.init(this);
        mImageLoad.init(ImageLoaderConfiguration.createDefault(this));
        ExtendRecycler.init(this, new ExtendRecycler.onLoadImageListener() {
            @Override
            public void onLoad(View target, String url) {
                // Targets that are not ImageViews get no image.
                if (target instanceof ImageView) {
                    mImageLoad.displayImage(url, (ImageView) target);
                }
            }
        });
        // IM: LitePal 数据库与前后台监听
        IMMessageManager.initialize(this);
        IMUtil.getInstance().registService(IMService.class);
        // the kit posts a message's notification only with a title and icons set
        IMUtil.getInstance().setNotifyConfig(getString(R.string.app_name), R.drawable.ic_launcher, R.drawable.ic_launcher);
        IMUtil.getInstance().setRxJavaEnable(true);
        SystemApiManager.init(this);
        new MutilPushInitializer(this).init();
    }
}
