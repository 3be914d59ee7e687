/*
 * Launch screen that decides when and how the app reaches MainTabPagerActivity. It first stores
 * any deep link from the intent data; if the activity was only brought to the front, it hands that
 * link to the router and finishes at once. Otherwise it asks for storage and microphone
 * permissions, then on grant for phone state, and runs init() only when that second request
 * succeeds; a denial shows a dialog that finishes the activity either way. init() shows a
 * four-page intro on first launch, or the cached splash ad and user refresh on later ones. It also
 * refreshes the ad cache for the next launch and reads telephony ids. jump(), guarded by
 * mBoolJump, or a LauncherAppEvent from the intro, then opens the main screen with mH5ImageTag.
 */
package com.syralio.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LauncherAppEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.LoadExtraManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.AdsJumpUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UploadBigDataUtils;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatusListener;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.common.module.lottie.welcome.FragmentViewPagerAdapter;
import com.syralio.app.common.module.lottie.welcome.LottieFragment;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.push.huawei.HuaweiPushInitializer;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.FileHelper;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.TelephonyUtil;
import com.syralio.app.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class JudgeActivity extends BaseActivity {

    public static final String TAG = "JudgeActivity";

    private ImageView mImageResizable;
    /**
     * Deep-link path with the scheme prefix removed, handed to the main screen by jump() and the
     * intro event; it stays the empty string when the intent carries no data.
     */
    private String mH5ImageTag = "";

    private FrameLayout mAdRootLayout;
    private TextView mJumpText;

    private int mShowTime = 5;

    private boolean mBoolPush = false;

    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    // 设置的请求码。
    private static final int REQUEST_CODE_SETTING = 300;

    private int mMeetingID = -1;

    //防重复点击跳转
    private boolean mBoolJump = false;
    /**
     * Holds the delayed auto-jump runnables posted by loadingAd(); onDestroy clears it so a
     * pending jump cannot start the main screen after this activity is gone.
     */
    private final Handler mJumpHandler = new Handler();
    private RelativeLayout mRlIntroduceLayout;
    private ViewPager mVpIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // BROUGHT_TO_FRONT means an existing task was resumed, so only the link is routed;
            // super.onCreate must still run before finish() because Android requires it for every
            // created activity.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                super.onCreate(savedInstanceState);

                analysisIntentToActivity(intent);// 解析外部链接

                ARouterIntentUtils.showSchameFilterActivity(SyraLioApplication.mStrH5OpenLink);
                finish();
                return;
            } else {
                // Marks a fresh launch whose setup is still pending; init() sets it back to false
                // once permissions are granted.
                SyraLioApplication.isTaskToot = true;
                analysisIntentToActivity(intent);// 解析外部链接
            }
        }
        setContentView(R.layout.judgeactivity);
        super.onCreate(savedInstanceState);
        SystemApiManager.getDeltaTime(this);

        UploadBigDataUtils.loadLocalAppUsedTimes();
        //开启App使用计时
        UploadBigDataUtils.startTimingAppUse();

        // Registered here and removed through ActivityManager.finishActivity in onDestroy, so the
        // two calls must stay paired.
        ActivityManager.addActivity(this);

        mImageResizable = (ImageView) findViewById(R.id.ad_image);
        // The static welcome image stays on screen while the permission prompts are open, because
        // init() only runs after they are granted.
        mImageResizable.setImageResource(R.drawable.welcome_zheyi);

        // First link of the permission chain; callback(this) lets AndPermission find the annotated
        // handlers below by request code, so changing a code means changing the matching
        // annotation too.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_MULTI)
            .permission(Permission.STORAGE, Permission.MICROPHONE).callback(this).rationale(
            new RationaleListener() {
                @Override
                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                    rationale.resume();// 直接开始请求。
                }
            }).start();

        //华为推送获取token
        huaweiPushGetToken();
    }

    /**
     * 华为推送获取token
     */
    private void huaweiPushGetToken() {
        HuaweiPushInitializer.connectHuaweiPush(this);
    }

    private void analysisIntentToActivity(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {

            String h5Link = uri.toString();
            if (h5Link.contains("melritix://com.syralio.app/")) {
                h5Link = h5Link.replace("melritix://com.syralio.app/", "");
            }

            SyraLioApplication.mStrH5OpenLink = h5Link;
        }
    }

    /**
     * 申请手机相关权限
     */
    private void applyPhonePermission() {
        // Second link of the chain, reached only from getMultiYes; its grant is the only path into
        // init().
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SINGLE)
            .permission(Manifest.permission.READ_PHONE_STATE).callback(this).rationale(
            new RationaleListener() {
                @Override
                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                    rationale.resume();// 直接开始请求。
                }
            }).start();
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleYes(@NonNull List<String> grantPermissions) {
        // Successfully.
        init();
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        // Failure.
        permissionDialog(getResources().getString(R.string.permission_phone_status));
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantPermissions) {
        // Successfully.
        applyPhonePermission();
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // Failure.
        boolean isMicrophone = false, isStorage = false;

        // Compares each denied entry with every string in both permission groups. When both groups
        // were denied, the microphone text wins because it is checked first below.
        for (int i = 0; i < deniedPermissions.size(); i++) {
            for (int j = 0; j < Permission.MICROPHONE.length; j++) {
                if (deniedPermissions.get(i).equals(Permission.MICROPHONE[j])) {
                    isMicrophone = true;
                }
            }
            for (int j = 0; j < Permission.STORAGE.length; j++) {
                if (deniedPermissions.get(i).equals(Permission.STORAGE[j])) {
                    isStorage = true;
                }
            }
        }

        // Stays empty when no denied entry matches either group.
        String message = "";

        if (isMicrophone) {
            message = getResources().getString(R.string.permission_microphone);
        } else if (isStorage) {
            message = getResources().getString(R.string.permission_storage);
        }
        permissionDialog(message);
    }

    private void permissionDialog(String message) {
        // The settings service reports back under REQUEST_CODE_SETTING, but onActivityResult does
        // nothing, so returning from settings does not resume anything here.
        final SettingService settingService = AndPermission.defineSettingDialog(this,
            REQUEST_CODE_SETTING);
        // Both buttons finish the activity: the negative button ("to settings") opens the app's
        // settings page, and the positive one cancels it.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.TransDialog).setTitle("权限申请").setMessage(message)
            .setNegativeButton(
                R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Forwards the click to the analytics agent before doing the real work;
                        // keep it first when editing this listener.
                        VdsAgent.onClick(this, dialog, which);
                        settingService.execute();
                        finish();
                    }
                }).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // No.
                    settingService.cancel();
                    finish();
                }
            }).create();
        alertDialog.show();
        // Reports the shown dialog to the analytics agent; it must come after show().
        VdsAgent.showDialog((Dialog) alertDialog);
    }

    /**
     * Main setup, run only after the phone-state permission is granted; it must complete before
     * jump() can pass a link, because it fills mH5ImageTag.
     */
    private void init() {
        // Runs first so mH5ImageTag is set before any ad callback or skip tap can call jump().
        getIntentPushData();

        APUtils.getApByNet(getContext());
        APUtils.getIsNetOpen(this);

        SyraLioApplication.isTaskToot = false;

        mAdRootLayout = (FrameLayout) findViewById(R.id.ad_layout);
        mJumpText = (TextView) findViewById(R.id.jump_text);

        mImageResizable = (ImageView) findViewById(R.id.ad_image);
        mImageResizable.setImageResource(R.drawable.welcome_zheyi);

        mRlIntroduceLayout = (RelativeLayout) findViewById(R.id.rl_introduce_wrap);
        mVpIntroduce = (ViewPager) findViewById(R.id.vp_introduce);

        // Skip button; it is only made visible in loadingAd's success callback, and jump()'s guard
        // makes repeated taps open the main screen once.
        mJumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jump();
            }
        });
        // An empty stored flag means the intro was never shown. The flag is written to "1" right
        // away, so the intro appears once even if the user leaves midway.
        boolean isFirst = TextUtils.isEmpty(CommonInfoSP.getString("welcom_view_flag", ""));
        if (isFirst) {
            CommonInfoSP.setString("welcom_view_flag", "1");
            //显示介绍页
            mRlIntroduceLayout.setBackgroundResource(R.drawable.bg_welcome_lottie);
            // Four intro pages, each a LottieFragment told its index (0 to 3) through the "pos"
            // argument.
            ArrayList<Fragment> fragmentList = new ArrayList<>();

            Bundle bundle = new Bundle();
            bundle.putInt("pos", 0);
            LottieFragment lottieFragment = new LottieFragment();
            lottieFragment.setArguments(bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putInt("pos", 1);
            LottieFragment lottieFragment1 = new LottieFragment();
            lottieFragment1.setArguments(bundle1);

            Bundle bundle2 = new Bundle();
            bundle2.putInt("pos", 2);
            LottieFragment lottieFragment2 = new LottieFragment();
            lottieFragment2.setArguments(bundle2);

            Bundle bundle3 = new Bundle();
            bundle3.putInt("pos", 3);
            LottieFragment lottieFragment3 = new LottieFragment();
            lottieFragment3.setArguments(bundle3);

            fragmentList.add(lottieFragment);
            fragmentList.add(lottieFragment1);
            fragmentList.add(lottieFragment2);
            fragmentList.add(lottieFragment3);
            FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(
                getSupportFragmentManager(),
                fragmentList);
            mVpIntroduce.setAdapter(fragmentViewPagerAdapter);
            // This path loads neither user info nor the ad, and no jump is scheduled; leaving the
            // intro depends on the LauncherAppEvent handled in onEventMainThread.
            mRlIntroduceLayout.setVisibility(View.VISIBLE);
        } else {
            // Returning user: loadingAd() shows whatever getWelcome() cached on an earlier launch.
            mRlIntroduceLayout.setVisibility(View.GONE);
            //主动获取用户信息
            loadUserInfo();
            //加载开屏广告
            loadingAd();
        }

        //请求欢迎页
        getWelcome();

        // Telephony ids are read only with the phone-state permission; the app-wide fields
        // otherwise keep their earlier values.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyUtil.getInstance().initialize(SyraLioApplication.getContext());
            SyraLioApplication.mAppIMEI = TelephonyUtil.getInstance().getDeviceId();
            SyraLioApplication.mAppIMSI = TelephonyUtil.getInstance().getSubscriberId();
            SyraLioApplication.mAppSimOperatorName = TelephonyUtil.getInstance()
                .getSimOperatorName();
            SyraLioApplication.mAppLineNum = TelephonyUtil.getInstance().getLine1Number();
        }

        // A missing or empty IMEI or IMSI becomes "0", so later users of these fields get a
        // non-empty string.
        if (SyraLioApplication.mAppIMEI == null || SyraLioApplication.mAppIMEI
            .equals("")) {
            SyraLioApplication.mAppIMEI = "0";
        }
        if (SyraLioApplication.mAppIMSI == null || SyraLioApplication.mAppIMSI
            .equals("")) {
            SyraLioApplication.mAppIMSI = "0";
        }

        // Needed for onEventMainThread to receive LauncherAppEvent; onDestroy unregisters it.
        EventBusManager.register(this);
    }

    /**
     * Moves a user stored as JSON text in CommonInfoSP into SPManager's object store, then blanks
     * the text so the move happens only once. Any exception is printed and swallowed, so a failure
     * partway skips the remaining uploads and the isRegistXiaoMiID flag.
     */
    private void loadUserInfo() {
        try {

            String userInfo = CommonInfoSP.getString(SPManager.LOGINUSERINFO, "");

            if (!TextUtils.isEmpty(userInfo)) {
                User user = ResultHelper.gsonToObj(userInfo, User.class);
                if (user != null) {
                    SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, user);
                    CommonInfoSP.setString(SPManager.LOGINUSERINFO, "");
                }
            }

            // Read back from the object store on every launch, which also covers users moved there
            // on an earlier launch.
            User user = (User) SPManager.getInitialize().readObject(SPManager.LOGINUSERINFO);
            if (null != user) {
                hasUserInfo(user);
            }

            UserUtils.registPushID();
            // 上传设备信息
            UserUtils.uploadDeviceInfo();
            //上传deviceId信息
            UserUtils.uploadDevice(this);
            SyraLioApplication.isRegistXiaoMiID = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*****************************************首次开启引导成功回调**********************************************************/
    public void onEventMainThread(LauncherAppEvent event) {
        // Intro finished: opens the main screen directly, without the mBoolJump guard used by
        // jump().
        IntentUtil.gotoActivity(this, mH5ImageTag, MainTabPagerActivity.class);
        finish();
    }

    /**
     * Refreshes the cached user, then fetches details; on success it loads the withdrawal page
     * 4000 ms later through a new Handler, which onDestroy's clearing of mJumpHandler does not
     * cancel.
     */
    private void hasUserInfo(User user) {
        UserUtils.getInstance().refreshUser(user);
        UserUtils.getUserDetailNew(this, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取提现账户
                        LoadExtraManager.getWithdrawalsPage(getContext());
                    }
                }, 4000);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getIntentPushData() {
        if (getIntent() != null) {
            String h5Link = getIntent().getDataString();
            if (!TextUtils.isEmpty(h5Link)) {
                String prefix = "melritix://com.syralio.app/";

                mH5ImageTag = h5Link.replace(prefix, "");

                SyraLioApplication.mStrH5OpenLink = mH5ImageTag;
            }
        }
    }

    /**
     * 加载广告接口
     **/
    private void loadingAd() {
        // Shows the list that saveWelcomeAd stored earlier; the read yields whatever is cached,
        // possibly nothing if no save happened or getWelcome cleared it.
        mAdRootLayout.setVisibility(View.VISIBLE);
        List<AdResponse> adResponseList = (List<AdResponse>) SPManager.getInitialize()
            .readObject(SPManager.WELCOME_AD_LIST_KEY);

        AdLayout adLayout = new AdLayout(getContext());
        adLayout.setAdStatusListener(new AdStatusListener() {

            @Override
            public void onSuccess(AdResponse adResponse) {
                //上传广告展示大数据
                com.syralio.app.util.UploadBigDataUtils.getInstance()
                    .uploadBigData("home", "flash_ad_impression", adResponse.getPosition_id(),
                        adResponse.getType(), adResponse.getType_2(), adResponse.getUrl_native_id(),
                        null);

                // The skip button appears only once an ad has actually been shown.
                mJumpText.setVisibility(View.VISIBLE);

                // After an ad is shown, the main screen opens automatically 3000 ms later; with no
                // ad the delay is 2000 ms. Skip taps or ad clicks before then win through the
                // mBoolJump guard.
                mJumpHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jump();
                    }
                }, 3000);

            }

            @Override
            public void noAd() {
                mJumpHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jump();
                    }
                }, 2000);
            }
        });

        adLayout.setOnAdClickListener(new AdLayout.OnAdClickListener() {
            @Override
            public void onClick(View view, AdResponse adResponse) {

                //上传广告点击大数据
                com.syralio.app.util.UploadBigDataUtils.getInstance()
                    .uploadBigData("home", "flash_ad_click", adResponse.getPosition_id(),
                        adResponse.getType(), adResponse.getType_2(), adResponse.getUrl_native_id(),
                        null);

                // jump() finishes this activity first, and the ad target is launched afterwards
                // from the same click.
                jump();

                AdsJumpUtil adsJumpUtil = new AdsJumpUtil(getContext());
                adsJumpUtil
                    .jump(adResponse.getType(), adResponse.getType_2(), adResponse.getUrl_native_id(),
                        adResponse.getUrl());
            }

        });
        adLayout.init(APUtils.getInstance().getApSn(), AdLayout.ShowType.OPEN_SCREEN, adResponseList);

        mAdRootLayout.addView(adLayout, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 首页最新广告接口
     **/
    private void getWelcome() {
        // Without a network it shows a toast and returns, leaving the cached ad list untouched for
        // the next launch.
        Context context = SyraLioApplication.getContext();
        if (!NetWorkUtil.isAvailable(context)) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        CommonConfig.isRelease();

        // The response only refreshes the cache for the next launch, because loadingAd() has
        // already read the cache on this one.
        RequestParams url = HttpHelper.ads("melritix_open_doctor2", "");

        HttpHelper.httpGet(url, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {

                Log.v("TRETY", "resultDTO.result--------" + resultDTO.result);
                // An invalid response, a null result or an empty list all remove the cached list,
                // so the next launch shows no splash ad.
                if (ResultHelper.isValid(resultDTO)) {
                    if (resultDTO.result != null && resultDTO.result != null) {
                        final List<AdResponse> adResponses = ResultHelper
                            .gsonToList(resultDTO.result, AdResponse.class);
                        if (!ListUtil.isEmpty(adResponses)) {
                            saveWelcomeAd(adResponses);
                        } else {
                            clear();
                        }
                    } else {
                        clear();
                    }
                } else {
                    clear();
                }
            }

            private void clear() {
                SPManager.getInitialize().remove(SPManager.WELCOME_AD_LIST_KEY);
            }

            @Override
            public void onFinished() {
                // Runs after every response, success or failure, to close the loading dialog.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 保存欢迎页广告
     **/
    private void saveWelcomeAd(final List<AdResponse> adResponses) {
        // Runs on a background thread so the image download stays off the UI thread. For ad type
        // "0" with a picture URL, the download result gives the local path in array[0] and the
        // content length in array[1].
        new Thread() {
            @Override
            public void run() {
                String[] array = null;
                AdResponse ad = adResponses.get(0); //fixme 当前只取一个，服务器是list
                if ("0".equals(ad.getAd_type())) {
                    String imgUrl = ad.getPic();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        try {
                            array = FileHelper.downloadWelcomePic(imgUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (array == null) {
                            // A failed download returns before saving, so the previously cached
                            // list stays in place.
                            return;
                        }
                        ad.setImgLocalPath(array[0]);
                        ad.setContentLength(array[1]);
                    }
                }
                // Saves the whole list, but only its first element was given a local image.
                SPManager.getInitialize().saveObject(SPManager.WELCOME_AD_LIST_KEY, adResponses);
            }
        }.start();
    }

    /**
     * mBoolJump makes the skip tap, ad click and delayed runnables open the main screen only once;
     * it is never reset, as the activity finishes here.
     */
    private void jump() {
        if (mBoolJump) {
            return;
        } else {
            mBoolJump = true;
        }

        IntentUtil.gotoActivity(this, mH5ImageTag, MainTabPagerActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-jump so it cannot fire after destruction.
        mJumpHandler.removeCallbacksAndMessages(null);
        EventBusManager.unregister(this);
        ActivityManager.finishActivity(this);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the toolbar home item closes the screen, yet every item is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home)
            finish();
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
