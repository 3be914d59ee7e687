/*
 * Application base that sets up multidex, SDKs and app-wide activity tracking. attachBaseContext
 * starts a MultidexManager; onCreate stops early when quickStart reports true, and otherwise
 * registers lifecycle callbacks, the location service, the vibrator, Baidu Map, EventBus and
 * GrowingIO, then seeds the page key. The callbacks tint the status bar, detect a return from the
 * background, send Umeng page statistics in release builds, and upload enter/leave records that
 * link each screen to the one paused before it. Going to the background saves the rounded-up
 * seconds of use, and a RealNameLoginEvent puts a real-name login prompt on the current screen.
 */
package com.renvitor.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.event.ForegroundEvent;
import com.renvitor.base.event.RealNameLoginEvent;
import com.renvitor.base.manager.DialogQueueManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.multidex.MultidexManager;
import com.renvitor.base.service.LocationService;
import com.renvitor.base.util.BaseActivityUtil;
import com.renvitor.base.util.UploadBigDataUtils;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.base.impl.BaseActivityLifecycleCallbacks;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

public abstract class BaseApplication extends MultiDexApplication {
    public static boolean isNeedLogin;
    /**
     * realNameLoginDialog checks the current activity's class name against these: it skips the two
     * login screens and waits out the other two.
     */
    private static final String LOGIN_SMS_ACTIVITY = "com.syralio.app.login.LoginSMSActivity";
    private static final String LOGIN_PASS_ACTIVITY = "com.syralio.app.login.LoginPassActivity";
    private static final String JUDGE_ACTIVITY = "com.syralio.app.activity.JudgeActivity";
    private static final String PERMISSION_ACTIVITY = "com.yanzhenjie.permission.PermissionActivity";
    public static BaseApplication mInstance;
    public static Application mApplication;
    /**
     * 是否关闭随小护功能
     */
    public static boolean mSmallRoutineClose;
    public LocationService locationService;
    //震动
    public Vibrator mVibrator;
    /**
     * Starts true so launch is not treated as a return from the background; onActivityStopped
     * updates it.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * Added to each saved duration; at its initial 0 the saved value is just the elapsed seconds.
     */
    private int mIncrementation = 0;

    /**
     * Cleared when the app goes to the background, here and in BaseActivity.onStop.
     */
    public static boolean sBoolSign = false;


    /**
     * Sent with each app_run_time upload and replaced right after, so every foreground stretch
     * gets its own id.
     */
    public String mUUID = UUID.randomUUID().toString();


    public LocationService getLocationService() {
        return locationService;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The current activity is set on every resume, and the last one on every pause; the destroy
     * callback clears neither.
     */
    private Activity mCurrentActivity, mLastActivity;

    /**页面标识，初始为启动时的时间戳，每次页面暂停后自增**/
    private long mPageKey;

    public long getPageKey() {
        return mPageKey;
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Translucent status and tinting are only applied from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager.setTranslucentStatus(true, activity);
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                //统一设置状态栏颜色
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(R.drawable.bg_gradient_blue);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            SystemBarTintManager.setFitsSystemWindows(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Runs on the first resume after a stop that left no foreground process: it restarts
            // use timing, reloads unsent use times and posts ForegroundEvent.
            if (!isCurrentRunningForeground) {//如果之前是在后台，则为从前台唤起。
                //重置应用使用时间
                SystemApiManager.getDeltaTime(activity);
                UploadBigDataUtils.startTimingAppUse();
                //重新获取未上传到服务器的app使用时间
                UploadBigDataUtils.loadLocalAppUsedTimes();
                EventBusManager.postEvent(new ForegroundEvent());
            }
            //统计页面
            if (CommonConfig.isRelease()) {
                MobclickAgent.onPageStart(activity.getClass().getName());
                MobclickAgent.onResume(activity);
            }
            //页面访问路径
            UtilImplSet.getmUploadBigDataUtils().uploadBigData(activity.getClass().getName(), "app_access_path", null, "enter", null, null, (mLastActivity == null ? null : mLastActivity.getClass().getName() + "-" + mPageKey), null, null);
            // Example: launched at time T, screen A resumes with a null source; A pauses, so the
            // last activity is A and the key is T+1; B then resumes with source "A-(T+1)".
            mCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            //统计页面
            if (CommonConfig.isRelease()) {
                MobclickAgent.onPageEnd(activity.getClass().getName());
                MobclickAgent.onPause(activity);
            }
            //页面访问路径
            UtilImplSet.getmUploadBigDataUtils().uploadBigData(activity.getClass().getName(), "app_access_path", null, "leave", null, null, (mLastActivity == null ? null : mLastActivity.getClass().getName() + "-" + mPageKey), null, null);
            mLastActivity = activity;
            // The increment comes after the leave record, so enter and leave of the same screen
            // carry different keys.
            mPageKey++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            //记录当前应用是否仍在前台
            isCurrentRunningForeground = isRunningForeground();
            // A stop that leaves the app in the foreground, such as moving between screens, saves
            // nothing.
            if (!isCurrentRunningForeground) {//退到了后台
                sBoolSign = false;
                calculateTime();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Only calls super; it is passed together with the activity callbacks into
     * BaseActivityLifecycleCallbacks.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
        }
    };

    Handler mHandler = new Handler();
    private MultidexManager mMultidexManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created before onCreate, so onCreate can ask it for quickStart.
        mMultidexManager = MultidexManager.newInstance(BaseApplication.this);
        mMultidexManager.start();
    }

    public void installFinish(Context context) {
        mMultidexManager.installFinish(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        // When quickStart is true, nothing below runs: no callbacks, location service, EventBus or
        // GrowingIO, and the page key stays 0.
        if (mMultidexManager != null && mMultidexManager.quickStart()) {
            return;
        }
        mApplication.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks(mActivityLifecycleCallbacks, mFragmentLifecycleCallbacks));
        locationService = new LocationService(mApplication);
        mVibrator = (Vibrator) mApplication.getSystemService(Context.VIBRATOR_SERVICE);
        /**
         * 初始化百度地图
         */
        SDKInitializer.initialize(mApplication);

        //注册EventBus
        EventBusManager.register(this);
        initGrowingIO(); // GrowingIO v2版本
        // Set after registration but before any activity resumes, so the first enter record
        // already has a seeded key.
        mPageKey = System.currentTimeMillis();
    }


    private void initGrowingIO() {
        // Test and debug modes are on only in non-release builds; the channel comes from Umeng's
        // config.
        GrowingIO.startWithConfiguration(mApplication, new Configuration()
                .trackAllFragments()
                .setTestMode(!CommonConfig.isRelease())
                .setDebugMode(!CommonConfig.isRelease())
                .setMutiprocess(true)
                .supportMultiProcessCircle(true)
                .setChannel(AnalyticsConfig.getChannel(mApplication))
                .enablePushTrack()
        );
    }

    /**
     * Found by EventBus's onEventMainThread naming after register(this), so it runs on the main
     * thread.
     */
    public void onEventMainThread(RealNameLoginEvent realNameLoginEvent) {
        realNameLoginDialog(BaseApplication.this.getBaseContext());
    }


    /*
     * 在当前前台页面弹出实名登录提示；登录页不弹，引导页和权限页则等其关闭后再弹
     */
    public void realNameLoginDialog(Context context) {
        // Needs a live current activity that BaseActivityUtil reports as foreground.
        if (mCurrentActivity == null || mCurrentActivity.isFinishing() || !BaseActivityUtil.isRunningForeground(mCurrentActivity)) {
            return;
        }
        String clsName = mCurrentActivity.getClass().getName();

        if (clsName.equals(LOGIN_SMS_ACTIVITY) || clsName.equals(LOGIN_PASS_ACTIVITY)) {//登陆界面屏蔽弹窗
            return;
        }
        if (clsName.equals(JUDGE_ACTIVITY) || clsName.equals(PERMISSION_ACTIVITY)) {
            // A background thread polls the current activity until it is neither screen, then
            // posts the dialog through mHandler, which was created with the application on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean flag = true;
                    while (flag) {
                        if (!mCurrentActivity.getClass().getName().equals(JUDGE_ACTIVITY) && !mCurrentActivity.getClass().getName().equals(PERMISSION_ACTIVITY)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showRealNameDialog();
                                }
                            });
                            flag = false;
                        }
                    }
                }
            }).start();
        } else {

            showRealNameDialog();
        }
    }
    private Dialog mDialog;
    private void showRealNameDialog() {
        // Nothing is built for a user who already has an id, or while a previous prompt is still
        // showing.
        if (mCurrentActivity == null || mCurrentActivity.isFinishing() || UtilImplSet.getUserUtils().hasUserID()) {
            return;
        }else if(mDialog!=null && mDialog.isShowing()){
            return;
        }
        // Built on the current activity but not shown here; it is handed to DialogQueueManager
        // below.
        mDialog = new AlertDialog.Builder(mCurrentActivity,R.style.Dialog_V7)
                .setIcon(android.R.drawable.btn_star)
                .setMessage("因公安部要求“上网需实名”，故需要您注册登录后才能上网")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        UtilImplSet.getUserUtils().startLoginActivity(mCurrentActivity);//跳转登录页
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                    }

                }).create();
        DialogQueueManager.getInitialize().add(mDialog);
        // Clearing the field on dismiss lets a later event build a new prompt.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });

    }

    /**
     * 判断程序是否在前台运行
     *
     * @return true 前台
     */
    public boolean isRunningForeground() {

        if (mApplication == null) {//应用尚未初始化时直接返回，避免空指针
            return false;
        }
        ActivityManager am = (ActivityManager) mApplication.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // 枚举进程
        if (appProcessInfos != null && appProcessInfos.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Guards against a null ApplicationInfo before its process name is compared.
                    if (mApplication.getApplicationInfo() != null) {
                        if (appProcessInfo.processName.equals(mApplication.getApplicationInfo().processName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 计算app使用时间，将时间存起来
     */
    private void calculateTime() {
        // The fresh duration is saved first, then the unsent list is reloaded so it includes that
        // duration.
        saveAppUseTime();
        UploadBigDataUtils.loadLocalAppUsedTimes();
    }

    private void saveAppUseTime() {
        // A missing start time defaults to now, giving 0 seconds, and the save is skipped.
        // Example: a start 12,300 ms ago gives 12.3, which rounds up to 13; with a stored "5", the
        // list becomes "5,13".
        long startTime = SPManager.getInitialize().getSharedPreferences().getLong("app_start_used_tiem", System.currentTimeMillis());
        int intcount = (int) Math.ceil((System.currentTimeMillis() - startTime) / 1000F);

        // The assignment folds the increment in before the check, so the stored value includes it.
        if ((intcount = intcount + mIncrementation) <= 0) {
            return;
        }
        String strTime = SPManager.getInitialize().getSharedPreferences().getString("app_used_tiem", "");
        if (!TextUtils.isEmpty(strTime)) {
            strTime += "," + intcount;
        } else {
            strTime = String.valueOf(intcount);
        }
        //更新未上传的app访问时间。
        SPManager.getInitialize().getSharedPreferences().edit().putString("app_used_tiem", String.valueOf(strTime)).commit();
        //上传app访问时间到服务器
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(null, "app_run_time", null, "leave", null, null, mUUID, null, null);
        // Replaced only after the upload, so the record just sent keeps the old id.
        mUUID = UUID.randomUUID().toString();
    }
}
