/*
 * Drives the home tab: a banner carousel, a scrolling notice line, shortcut buttons, a top bar
 * with a bell and a Wi-Fi/scan icon, and a pager of article categories. initView wires the views
 * and EventBus registration, and initData starts the banner, category and net-open requests and
 * registers a local broadcast receiver. Each click handler checks the same login and role rules
 * before opening another screen. Local broadcasts and WifiConnectSuccessEvent update the in-memory
 * user, the new-message dot and the Wi-Fi success tip. onDestroy undoes both registrations.
 * onActivityResult handles picked, camera and cropped avatar images, and scan handles QR results
 * that the host forwards.
 */
package com.syralio.app.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityNotifyMessage;
import com.syralio.app.activity.ActivityUploadPicAndPersonalInfo;
import com.syralio.app.activity.ContactHospitalAndFriendActivity;
import com.syralio.app.activity.DoctorToolsActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.MusicListActivity;
import com.syralio.app.activity.NoticeActivity;
import com.syralio.app.activity.RegisteAuthActivity;
import com.syralio.app.activity.TestRecordActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.ApiConstants;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.AuthType;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.data.ZxType;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.defineview.NoticeView;
import com.syralio.app.event.WifiConnectSuccessEvent;
import com.syralio.app.task.util.ImageUtil;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.Base64Utils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.HeadScrollContainer;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class HomePagerfragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes handled by onActivityResult: an image pick (16) or a camera shot (17) leads to
     * a crop (18), and a crop result is uploaded as the avatar.
     */
    public static final int CAMERA_REQUEST_CODE = 17;
    public static final int CROP_REQUEST_CODE = 18;
    public static final int IMAGE_REQUEST_CODE = 16;
    /**
     * Lines handed to the NoticeView in initView; there is currently one.
     */
    public static String[] notices = new String[]{"天冷了，给你读读文，暖暖心！"};
    /**
     * Fixed file in external storage where the camera branch of onActivityResult expects the
     * photo, which it then passes to the crop screen.
     */
    public static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg"));
    private static final String TAG = "HomePagerfragment";

    @ViewInject(R.id.fragmeng_home_pager_loopview)
    AdLoopView mAdLoopView;
    @ViewInject(R.id.fragment_home_pager_view_pager)
    ViewPager mViewPager;
    @ViewInject(R.id.fragment_home_pager_smart_tab)
    SmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.fragment_home_pager_notice)
    NoticeView mNoticeView;
    /**
     * Category list from getType; initTab inserts a hot entry at index 0 of this same list, so the
     * pager listener can index it by page position.
     */
    List<ZxType> mTypeList;
    @ViewInject(R.id.include_tools_home_pager_tzgg)
    TextView mTextTZGG;
    @ViewInject(R.id.include_tools_home_pager_txl)
    TextView mTextTXL;
    @ViewInject(R.id.include_tools_home_pager_yxgj)
    TextView mTextYXGJ;
    @ViewInject(R.id.include_tools_home_pager_fs)
    TextView mTextFS;
    @ViewInject(R.id.include_topbar_lingdang)
    ImageView mImageLinDang;
    @ViewInject(R.id.include_topbar_scan)
    ImageView mImageScan;
    /**
     * Red dot on the bell; shown by the type.zero broadcast and hidden by lingdang.
     */
    @ViewInject(R.id.include_topbar_lingdang_message_tips)
    private ImageView mImageNewMsgTips;
    /**
     * Wi-Fi success banner shown by wifiConnectSuccess and hidden three seconds later by the
     * handler.
     */
    @ViewInject(R.id.fragment_home_pager_connec_wifi_tips)
    ImageView mImageConnecWifiTips;
    private FragmentPagerItemAdapter mAdapter;

    /**
     * Created once in registBroadCastReceiver and unregistered in onDestroy; the null check there
     * covers the case where registration never ran.
     */
    private MsgNotifyReceive mMsgNotifyReceive;
    /**
     * Set by wifiConnectSuccess so onResume shows the success tip at most once per fragment
     * instance; the event and broadcast paths do not check it.
     */
    private boolean mBoolWifiConnectSuccess = false;
    private final int DISSMISS_WIFI_CONNECT_SUCCESS_VIEW = 0;
    /**
     * Main-thread handler that only acts on DISSMISS_WIFI_CONNECT_SUCCESS_VIEW (0); other message
     * codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISSMISS_WIFI_CONNECT_SUCCESS_VIEW:
                    // Hides the tip and clears its drawable, so the image is not kept while the
                    // view is gone.
                    mImageConnecWifiTips.setVisibility(View.GONE);
                    mImageConnecWifiTips.setImageResource(0);
                    break;
                default:
                    break;
            }
        }
    };
    @ViewInject(R.id.fragment_home_pager_head_layout)
    RelativeLayout RLHeadLayout;
    @ViewInject(R.id.home_pager_scroll_container)
    HeadScrollContainer mHeadScrollContainer;

    @Override
    public int onCreateView() {
        return R.layout.fragment_home_pager;
    }

    /**
     * Sets the top-bar icons, registers for events, shows the first-run guide, starts the notice
     * ticker and attaches click listeners.
     */
    @Override
    public void initView() {
        mImageLinDang.setImageResource(R.drawable.icon_lingdang_white);
        // Pairs with EventBusManager.unregister in onDestroy; without it onEventMainThread never
        // receives WifiConnectSuccessEvent.
        EventBusManager.register(this);
        // Starts with the not-connected icon; onResume replaces it once the Wi-Fi and user state
        // are known.
        mImageScan.setImageResource(R.drawable.guide_not_connected);
        firstGuide();

        mNoticeView.start(Arrays.asList(notices));

        initViewClickListener();
    }

    /**
     * @Description 第一次打开app，显示引导蒙版
     */
    private void firstGuide() {
        // The stored value selects the guide: 0 shows it with false and 1 with true, and each case
        // applies only while on the device Wi-Fi; any other value, or another network, shows
        // nothing.
        int firstInstall = SPManager.getInt("guide_first_install");
        if (firstInstall == 0 && APUtils.isMelriTixWifi(APUtils.getInstance().getApSn())) {
            Log.v(TAG, "第一次打开---------");
            DialogUtil.firstInstallGuide(getActivity(), false);
        } else if (firstInstall == 1 && APUtils.isMelriTixWifi(APUtils.getInstance().getApSn())) {
            DialogUtil.firstInstallGuide(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the scan icon from two checks: not on the device Wi-Fi gives not-connected; on it,
        // an authed logged-in user gets already-speed and everyone else gets increase-speed.
        String sn = APUtils.getInstance().getApSn();
        if (APUtils.isMelriTixWifi(sn)) {
            if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHED)) {
                mImageScan.setImageResource(R.drawable.guide_already_speed);
                // The success tip appears only once, and only when guide_first_install has reached
                // 2.
                if (!mBoolWifiConnectSuccess && SPManager.getInt("guide_first_install") == 2)
                    wifiConnectSuccess();
            } else {
                mImageScan.setImageResource(R.drawable.guide_increase_speed);
            }
        } else {
            mImageScan.setImageResource(R.drawable.guide_not_connected);
        }

    }

    /**
     * Shows the success banner and queues its removal after 3000 ms; the flag stops onResume from
     * showing it again.
     */
    private void wifiConnectSuccess() {
        mBoolWifiConnectSuccess = true;
        // The delayed message reaches the handler even if the fragment view is gone, because
        // nothing removes it in onDestroy.
        handler.sendEmptyMessageDelayed(DISSMISS_WIFI_CONNECT_SUCCESS_VIEW, 3000);
        mImageConnecWifiTips.setVisibility(View.VISIBLE);
        mImageConnecWifiTips.setImageResource(R.drawable.wifi_connect_success_tips);
    }

    /**
     * Runs the three network requests and the receiver registration; the banner cache is shown
     * before its request returns.
     */
    @Override
    public void initData() {
        initLoopView();
        getType();
        getIsNetOpen();
        registBroadCastReceiver();
    }

    /**
     * Routes all seven views to this fragment's onClick, which dispatches by view id.
     */
    @Override
    public void initViewClickListener() {
        mImageLinDang.setOnClickListener(this);
        mImageScan.setOnClickListener(this);

        mTextTZGG.setOnClickListener(this);
        mTextTXL.setOnClickListener(this);
        mTextYXGJ.setOnClickListener(this);
        mTextFS.setOnClickListener(this);

        mNoticeView.setOnClickListener(this);
    }

    /**
     * Drops pager references and unregisters from EventBus and the local broadcast manager; the
     * receiver is left registered if the activity is already detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            mViewPager = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mSmartTabLayout != null) {
            mSmartTabLayout = null;
        }
        EventBusManager.unregister(this);
        Log.v(TAG, "---onDestroy()--189--");
        // LocalBroadcastManager needs a Context, so unregistration is skipped when getActivity()
        // returns null.
        if (mMsgNotifyReceive != null && getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgNotifyReceive);
    }

    /**
     * Dispatches by view id; the notice ticker and the sound button both lead to fs().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking the notice text opens the sound list, not a notice page, because it calls
            // fs().
            case R.id.fragment_home_pager_notice:
                //首页，通知
                UmengHelper.onEvent(getActivity(), "notice");

                fs();
                break;
            case R.id.include_tools_home_pager_tzgg:
                tzgg();
                break;
            case R.id.include_tools_home_pager_txl:

                txl();

                break;
            case R.id.include_tools_home_pager_yxgj:

                yxgj();

                break;
            case R.id.include_tools_home_pager_fs:

                fs();

                break;
            case R.id.include_topbar_lingdang:
                // The bell opens the test record screen directly, with no login check.
                Intent intent = new Intent(getActivity(), TestRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.include_topbar_scan:

                wifiStateNew();

                break;

            default:
                break;
        }

    }

    /**
     * Receives WifiConnectSuccessEvent posted through EventBusManager; the tip shows only if the
     * event reports success and a user is logged in, and mBoolWifiConnectSuccess is not checked.
     */
    public void onEventMainThread(WifiConnectSuccessEvent event) {
        Log.v(TAG, "event======" + event.wifiConnectSuccess);
        if (event.wifiConnectSuccess && UserUtils.getInstance().hasUserID())
            wifiConnectSuccess();
    }

    /**
     * Older Wi-Fi guide: off the device Wi-Fi it shows the connect guide, if there is no user the
     * login guide, and for a REG role the account guide; every dialog is skipped if the activity
     * is gone or finishing.
     */
    private void wifiState() {

        if (!APUtils.isMelriTixWifi(APUtils.getInstance().getApSn())) {
            UmengHelper.onEvent(getActivity(), "wifi_ununited");
            //未绑定设置，连接设置
            if (getActivity() != null && !getActivity().isFinishing())
            DialogUtil.noConnectWifiGuide(getActivity());
        } else if (!UserUtils.getInstance().hasUserID()) {
            UmengHelper.onEvent(getActivity(), "wifi_guest");
            //未登录，弹出登录框
            if (getActivity() != null && !getActivity().isFinishing())
            DialogUtil.connectWifiNoAccountGuide(getActivity());
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {

            if (getActivity() != null && !getActivity().isFinishing())
            DialogUtil.connectWifiHaveAccountGuide(getActivity());

        } else {
            //登录了，提示语
            UmengHelper.onEvent(getActivity(), "wifi_register_authentication_done");
        }
    }

    /**
     * Off the device Wi-Fi it opens the system Wi-Fi settings and posts a waiting notification; on
     * the device Wi-Fi it only records one of two events, chosen by whether the user is logged in
     * and authed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void wifiStateNew() {
        if (!APUtils.isMelriTixWifi(APUtils.getInstance().getApSn())) {
            UmengHelper.onEvent(getActivity(), "wifi_ununited");
            UmengHelper.onEvent(getActivity(), "wtsC");
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Started from the activity so the settings screen opens on top of the host.
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                getActivity().startActivity(intent);
                // Notification.Builder.build() needs API 16, hence the TargetApi annotation on the
                // method.
                NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(getActivity());
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentTitle("正在为您获取WiFi，请耐心等待3~5秒");
                builder.setContentText("");
                builder.setWhen(System.currentTimeMillis());
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setAutoCancel(true);
                Intent intent1 = new Intent();
                // Wraps an empty Intent with FLAG_CANCEL_CURRENT, so each post replaces the
                // previous PendingIntent; tapping it only dismisses the notification through
                // setAutoCancel.
                PendingIntent pi = PendingIntent.getActivities(getActivity(), 0, new Intent[]{intent1}, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pi);
                Notification notification = builder.build();
                // A fixed id of 1 makes repeated clicks replace the same notification instead of
                // stacking.
                manager.notify(1, notification);
            }
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHED)) {
            //登录了，提示语
            UmengHelper.onEvent(getActivity(), "ytsC");
        } else {
            // Reached when on the device Wi-Fi but not logged in or not authed.
            UmengHelper.onEvent(getActivity(), "tsC");
        }
    }

    /**
     * Guests go to login and REG users to the profile upload screen; others open the scanner,
     * after a camera permission request when getVersionSDK is true.
     */
    private void topScan() {
        UmengHelper.onEvent(getActivity(), "sys");
        UmengHelper.onEvent(getActivity(), "home_scan");

        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
        } else {

            // The permission path opens ScanActivity from getCalendarYes with the same request
            // code, so both paths end in one result.
            if (SyraLioApplication.getVersionSDK()) {
                getRequestCameraPermission();
            } else {
                ScanActivity.showForResult(getActivity(), AuthScanFragment.SCANREQUESTCODE);
            }
        }
    }

    /**
     * Same guest and REG gates as topScan; otherwise it clears the red dot before opening the
     * message list, so the dot stays hidden after return.
     */
    private void lingdang() {
        UmengHelper.onEvent(getActivity(), "syxx(ld)");
        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
        } else {
            // Hidden here rather than on return, so it stays hidden until another type.zero
            // broadcast.
            mImageNewMsgTips.setVisibility(View.GONE);
            UserUtils.appPageVisit("36");
            Intent intent = new Intent(getActivity(), ActivityNotifyMessage.class);
            startActivity(intent);
        }
    }

    /**
     * Open to guests; records the event, opens the music list and logs page visit 25.
     */
    private void fs() {
        UmengHelper.onEvent(getContext(), "Sound_Entrance");
        IntentUtil.gotoActivity(getContext(), MusicListActivity.class);
        UserUtils.appPageVisit("25");
    }

    /**
     * Open to guests; sets BMJ_READ to "1" before opening the tools screen, so whatever reads that
     * key sees it as read.
     */
    private void yxgj() {
        UmengHelper.onEvent(getContext(), "Medical_tools");
        UmengHelper.onEvent(getContext(), "home_address_book");
        // Written before the activity starts, so the flag is stored even if the new screen fails
        // to open.
        CommonInfoSP.setString(SPManager.BMJ_READ, "1");
        Intent intent = new Intent(getContext(), DoctorToolsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Contacts need a logged-in user past the REG role; otherwise the user is sent to login or to
     * the profile upload screen.
     */
    private void txl() {
        UmengHelper.onEvent(getContext(), "txl");
        UmengHelper.onEvent(getContext(), "home_address_book");

        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
        } else {
            Intent it = new Intent(getContext(), ContactHospitalAndFriendActivity.class);
            getContext().startActivity(it);
        }

    }

    /**
     * Gates are checked in order: guest, REG role, FULL or OLD role opens notices, then AUTHFATAL
     * or UNAUTH opens the auth screen; any other role and state combination does nothing.
     */
    private void tzgg() {
        UmengHelper.onEvent(getContext(), "yntz");
        UmengHelper.onEvent(getContext(), "home_notice");

        if (!UserUtils.getInstance().hasUserID()) {
            IntentUtil.gotoLoginActivity(getContext());
        } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
        } else if (User.Role.FULL.equals(UserUtils.getInstance().getUser().role) || User.Role.OLD.equals(UserUtils.getInstance().getUser().role)) {
            IntentUtil.gotoActivity(getContext(), NoticeActivity.class, true);
            UserUtils.appPageVisit("25");
        } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL) || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)) {
            RegisteAuthActivity.show(getContext(), false);
        }
    }

    /**
     * Shows cached banners first, then fetches fresh ones and sets the click routing; it runs
     * again on the type.eight broadcast.
     */
    private void initLoopView() {
        RequestParams params = HttpHelper.getRequestParams_HospitalBanner();
        // The cache key is the request URI; the object is cast without checks, so it must have
        // been stored as a List<BannerBean>.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            List<BannerBean> banner = (List<BannerBean>) object;
            refreshLoopData(banner);
        }
        Log.v(TAG, "params-------" + params);
        // Only a valid result replaces the carousel; errors and cancels leave the cached or
        // earlier data in place.
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                Log.v(TAG, "initLoopView----" + resultDTO.code);
                Log.v(TAG, "initLoopView----" + resultDTO.result);
                System.out.println("initLoopView----" + resultDTO.code + "resultDTO.result===" + resultDTO.result);
                // The fresh list is not written back to the cache here.
                if (ResultHelper.isValid(resultDTO)) {
                    List<BannerBean> banner = ResultHelper.gsonToList(resultDTO.result, BannerBean.class);
                    refreshLoopData(banner);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                Log.d("234", "initLoopView");
            }
        });

        //首页banner点击量
        mAdLoopView.setScrollDuration(1000);

        // Indexes items with position, not realPosition, so position must be within the list;
        // items.get throws if it is out of range, so the null checks do not cover that.
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                UmengHelper.onEvent(getContext(), "banner");
                UmengHelper.onEvent(getContext(), "home_banner");
                UmengHelper.onEvent(getActivity(), "banner_other");
                // Guards against a click arriving before refreshLoopData has supplied data.
                if (mAdLoopView != null && mAdLoopView.getLoopData() != null && mAdLoopView.getLoopData().items != null && mAdLoopView.getLoopData().items.get(position) != null) {
                    LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);

                    // Branch order matters: authType=0 links open for anyone, authType=1 links
                    // only for logged-in users, then guests go to login, REG users go to upload,
                    // and only showType "1" is handled after that.
                    if (itemData.wapUrl != null && itemData.wapUrl.length() > 0 && itemData.wapUrl.contains("authType=0")) {
                        WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl, itemData.descText);
                    } else if (UserUtils.getInstance().hasUserID() && itemData.wapUrl != null && itemData.wapUrl.length() > 0 && itemData.wapUrl.contains("authType=1")) {
                        WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl, itemData.descText);
                    } else if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        UmengHelper.onEvent(getActivity(), "banner_guest");
                    } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        UmengHelper.onEvent(getActivity(), "banner_register");
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                    } else {
                        // Any showType other than "1" does nothing for a full user.
                        if (itemData.type.equals("1")) {

                            UserUtils.catClick(itemData.id);
                            UserUtils.appPageVisit("35");
                            // Returns after the click and page visit are recorded, so an empty
                            // link still counts as a click.
                            if (TextUtils.isEmpty(itemData.wapUrl)) return;
                            if (itemData.wapUrl.contains("x_field_1")) {
                                if (itemData.wapUrl.contains("&")) {
                                    // Splits at the first & only: for a?x_field_1=&k=v, aa is
                                    // [a?x_field_1=, k=v] and the URL becomes a?x_field_1= plus
                                    // the encoded value plus k=v.
                                    String[] aa = itemData.wapUrl.split("&", 2);

                                    // Adds 373586 to the numeric user id before encoding: userid
                                    // 1000 gives 374586, which is passed as "374586"; a
                                    // non-numeric id throws NumberFormatException.
                                    long temp = Long.parseLong(UserUtils.getInstance().getUser().userid) + 373586;
                                    String url = aa[0] + Base64Utils.encryptData("" + temp) + aa[1];
                                    WebBridgeActivity.showWithTitle(getContext(), url, itemData.descText);
                                } else {
                                    long temp = Long.parseLong(UserUtils.getInstance().getUser().userid) + 373586;
                                    String url = itemData.wapUrl + Base64Utils.encryptData("" + temp);
                                    WebBridgeActivity.showWithTitle(getContext(), url, itemData.descText);
                                }
                            } else {
                                WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl, itemData.descText);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Null or empty input leaves the carousel unchanged, so an empty server reply does not clear
     * the cached banners.
     */
    private void refreshLoopData(List<BannerBean> banner) {
        if (banner == null || ListUtil.isEmpty(banner)) {

        } else {
            LoopData lLoopData = new LoopData();
            lLoopData.items = new ArrayList<LoopData.ItemData>();

            for (BannerBean cat : banner) {
                // ItemData is an inner class of LoopData, so it is built through the LoopData
                // instance.
                LoopData.ItemData itemData = lLoopData.new ItemData();
                itemData.imgUrl = cat.getImgUrl();
                itemData.id = String.valueOf(cat.getId());
                itemData.link = cat.getUrl();
                itemData.descText = cat.getTitle();
                // Stored as a string so the click handler can compare it with "1"; both link and
                // wapUrl take the banner URL.
                itemData.type = "" + cat.getShowType();
                itemData.wapUrl = cat.getUrl();
                lLoopData.items.add(itemData);
            }
            mAdLoopView.refreshData(lLoopData);
        }
    }

    /**
     * Without a network it only shows a toast and no tabs are built; otherwise a loading dialog
     * covers the request and onFinished dismisses it on success or error.
     */
    private void getType() {
        Log.v(TAG, "getType-----");
        // The check uses the application context, so it works even when the fragment is detached.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            RequestParams params = HttpHelper.getRequestParams_ZixunTypeList();
            HttpHelper.httpGet(params, new ResultDTOCallback() {

                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    Log.v(TAG, "resultDTO-----" + resultDTO.result);
                    // Skips tab creation once the fragment is detached, since initTab needs the
                    // activity and the child fragment manager.
                    if (ResultHelper.isValid(resultDTO) && getActivity() != null) {
                        mTypeList = ResultHelper.gsonToList(resultDTO.result, ZxType.class);
                        initTab(mTypeList);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.v(TAG, "ex-----" + ex);
                    ToastUtil.shortToast(R.string.requestfailed);
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }

            });
        }
    }

    /**
     * Builds one ZxFragment page per category, with a synthetic hot category first; an empty or
     * null list leaves the pager without an adapter.
     */
    public void initTab(List<ZxType> zxTypeList) {
        Log.v(TAG, "ex-----" + "initTab");
        if (!ListUtil.isEmpty(zxTypeList)) {
            Log.v(TAG, "ex-----" + "zxTypeList==" + zxTypeList.size());

            // Id -1 marks the hot page; inserting it at index 0 changes the caller's list, so a
            // server list of 3 becomes 4 pages.
            ZxType zxType = new ZxType();
            zxType.setId(-1);
            zxType.setTypeName(getResources().getString(R.string.hotzx));
            zxTypeList.add(0, zxType);

            FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getActivity());

            // Each page gets its category id under "id" in its arguments, which ZxFragment
            // receives.
            for (int i = 0; i < zxTypeList.size(); i++) {
                ZxType lZxType = zxTypeList.get(i);
                Bundle bundle = new Bundle();
                bundle.putInt("id", lZxType.getId());
                fragmentPagerItems.add(FragmentPagerItem.of(lZxType.getTypeName(), ZxFragment.class, bundle));
            }
            Log.v(TAG, "ex-----" + "fragmentPagerItems==" + fragmentPagerItems.size());
            mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);

            mViewPager.setAdapter(mAdapter);
            // Keeps three pages on each side of the current one alive, so switching nearby tabs
            // does not rebuild them.
            mViewPager.setOffscreenPageLimit(3);
            mSmartTabLayout.setViewPager(mViewPager);
            // Positions 0 to 3 each record a fixed event key and later positions record none;
            // every position logs a page visit with its category id.
            mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        UmengHelper.onEvent(getActivity(), "information_hot");
                    } else if (position == 1) {
                        UmengHelper.onEvent(getActivity(), "information_latest");
                    } else if (position == 2) {
                        UmengHelper.onEvent(getActivity(), "information_medical_humanities");
                    } else if (position == 3) {
                        UmengHelper.onEvent(getActivity(), "information_clinical_review");
                    }
                    // Reads mTypeList, not zxTypeList; they line up only because getType passes
                    // mTypeList itself, which already holds the inserted hot entry.
                    UserUtils.appPageVisit("100", mTypeList.get(position).getId() + "");

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

            //首页资讯点击量
            //资讯id为-1代表 热门
            UserUtils.appPageVisit("100", "-1");
        }
    }

    /**
     * Stores the parsed AuthType under SPManager.AUTHTYPE for other screens to read; failures are
     * only logged and the earlier value stays.
     */
    private void getIsNetOpen() {
        /**
         * 请求开通互联网接口
         */
        RequestParams params = HttpHelper.getRequestParams_isNetOpen();
        HttpHelper.httpGet(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO result) {
                super.onSuccess(result);
                Log.v(TAG, "getIsNetOpen-----" + result.result);
                Log.v(TAG, "getIsNetOpen-----" + result);
                if (ResultHelper.isValid(result)) {
                    // A valid result whose body does not parse may give null, and that null is
                    // still saved.
                    AuthType autoType = ResultHelper.gsonToObj(result.result, AuthType.class);
                    SPManager.getInitialize().saveObject(SPManager.AUTHTYPE, autoType);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.v(TAG, "getIsNetOpen-----" + ex.toString());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                Log.d("234", "getIsNetOpen");

            }
        });
    }

    /**
     * Listens for local broadcasts about review results, likes, message types and banner refresh;
     * they reach only receivers in this process.
     */
    private void registBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.melritix.shenhe.refuse");
        intentFilter.addAction("com.melritix.shenhe.pass");

        intentFilter.addAction("com.melritix.zixun.zan");
        intentFilter.addAction("com.melritix.zixun.type.zero");
        intentFilter.addAction("com.melritix.zixun.type.two");
        intentFilter.addAction("com.melritix.zixun.type.three");
        intentFilter.addAction("com.melritix.zixun.type.six");
        intentFilter.addAction("com.melritix.zixun.type.seven");

        intentFilter.addAction("com.melritix.zixun.type.eight");

        // The receiver is created once and reused, so a second call registers the same instance
        // again.
        if (mMsgNotifyReceive == null)
            mMsgNotifyReceive = new MsgNotifyReceive();
        Log.v(TAG, "注册广播---");
        // Uses getActivity() as the Context, so this must run while the fragment is attached.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMsgNotifyReceive, intentFilter);
    }

    /**
     * 接收广播
     */
    class MsgNotifyReceive extends BroadcastReceiver {
        /**
         * Matches the action with equals, so an Intent without an action throws here; the
         * type.eight check is a separate if after the chain.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "接收到广播action-----" + action);
            // Review refused: marks the in-memory user AUTHFATAL, which tzgg then routes to the
            // auth screen; nothing is persisted here.
            if (action.equals("com.melritix.shenhe.refuse")) {
                Log.v(TAG, "CommonConfig.SHEN_HE_NOTIFY_REFUSE-----");
                if (UserUtils.getInstance().getUser() != null)
                UserUtils.getInstance().getUser().auth_states = User.States.AUTHFATAL;
            } else if (action.equals("com.melritix.shenhe.pass")) {
                Log.v(TAG, "CommonConfig.SHEN_HE_NOTIFY_PASS-----");
                // Review passed: the success tip shows even without a user, then the role becomes
                // FULL and user details are fetched again with the stored credentials.
                wifiConnectSuccess();
                if (UserUtils.getInstance().getUser() != null) {
                    UserUtils.getInstance().getUser().role = User.Role.FULL;
                    User lUser = UserUtils.getInstance().getUser();
                    UserUtils.getUserDetail(lUser.userid, lUser.token, lUser.dingding_user_id, lUser.cellnumber, lUser.password);
                }
            } else if (action.equals("com.melritix.zixun.zan")) {

                Log.v(TAG, "收到点赞的通知-----");
                // Calls HttpHelper.getRequestParams_ZixunDetailList with the arguments "1", "5"
                // and ""; the returned params are not used.
                HttpHelper.getRequestParams_ZixunDetailList("1", "5", "");

            } else if (action.equals("com.melritix.zixun.type.zero")) {

                // Shows the red dot on the bell; lingdang hides it.
                mImageNewMsgTips.setVisibility(View.VISIBLE);

            } else if (action.equals("com.melritix.zixun.type.two") ||
                    action.equals("com.melritix.zixun.type.three") ||
                    action.equals("com.melritix.zixun.type.six")
                    ) {
            } else if (action.equals("com.melritix.zixun.type.seven")) {
            }
            // Reloads the banners, running both the cache read and the network request again.
            if (action.equals("com.melritix.zixun.type.eight")) {
                initLoopView();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick, shot or crop ends the flow with
     * nothing uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        // The picked image URI goes to the crop screen, whose result returns here
                        // as CROP_REQUEST_CODE.
                        IntentManager.startImageCropActivity(getActivity(), data.getData(), CROP_REQUEST_CODE);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no URI, so the crop reads the fixed
                    // TEMP_AVATAR_URI file.
                    IntentManager.startImageCropActivity(getActivity(), TEMP_AVATAR_URI, CROP_REQUEST_CODE);
                    break;
                case CROP_REQUEST_CODE:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The crop result returns the image as a Bitmap in the "data" extra,
                            // not as a file.
                            Bitmap photo = extras.getParcelable("data");
                            if (null != photo) {
                                // Compresses with 10 and converts to bytes before the upload
                                // request is built.
                                Bitmap tempPhoto = ImageUtil.compressImage(photo, 10);
                                byte[] bytes = ImageUtil.getBytes(tempPhoto);
                                showLoadingDialog();
                                // Needs a logged-in user, since userid and token are read from
                                // getUser() directly.
                                RequestParams params = HttpHelper.getRequestParams_UploadImg(UserUtils.getInstance().getUser().userid,
                                        UserUtils.getInstance().getUser().token, bytes, "avatar.jpg");
                                HttpHelper.httpPost(params, new ResultDTOCallback() {
                                    @Override
                                    public void onSuccess(ResultDTO resultDTO) {
                                        if (ResultHelper.isValid(resultDTO)) {
                                            // On success the returned URL becomes the user's
                                            // avatar and the user is saved under LOGINUSERINFO, so
                                            // it survives a restart.
                                            UserUtils.getInstance().getUser().img_url = resultDTO.result;
                                            SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, UserUtils.getInstance().getUser());
                                        }
                                    }

                                    @Override
                                    public void onFinished() {
                                        Log.d("234", "234");
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 扫描添加朋友或登录PC
     */
    public void scan(int requestCode, int resultCode, Intent data) {
        // Handles QR results with the scan request code: a text without http is treated as JSON
        // with hospUserId and starts a friend search, and anything else is opened as a PC net
        // request or a web page.
        try {
            if (requestCode == AuthScanFragment.SCANREQUESTCODE) {
                if (resultCode == Activity.RESULT_OK) {
                    String url = data.getStringExtra("url");
                    Log.v(TAG, "扫描后的链接------" + url);
                    if (!TextUtils.isEmpty(url)) {
                        String hospUserId = null;
                        // A non-http text that is not valid JSON, or lacks hospUserId, throws and
                        // is caught below, so nothing is opened.
                        if (!url.contains("http")) {//扫描添加好友，不带有http返回的数据是json格式的数据
                            JSONObject jsonObject = new JSONObject(url);
                            hospUserId = jsonObject.getString("hospUserId");
                        }
                        // A friend code takes priority; an http URL always goes to the else branch
                        // because hospUserId stays null.
                        if (!TextUtils.isEmpty(hospUserId)) {
                            searchPerson(hospUserId);
                        } else {
                            //不是好友码，就判断二维码地址是否为打开PC互联网，是则打开，不是则显示网页
                            Uri uri = Uri.parse(url);
                            String protocol = uri.getScheme();
                            String server = uri.getAuthority();
                            String path = uri.getPath();
                            String sn = uri.getQueryParameter("sn");
                            String mac = uri.getQueryParameter("mac");
                            // Splits at ?, so str[0] is the scheme, host and path; for a/b?sn=1 it
                            // is a/b.
                            String[] str = uri.toString().split("\\?");

                            // A URL missing its scheme, authority or path is shown as a web page
                            // instead.
                            if (protocol != null && server != null && path != null && !protocol.equals("") && !server.equals("") && !path.equals("")) {
                                if (str.length > 0) {
                                    // The OPEN_PC_NET path with the base URL removed is matched
                                    // anywhere in str[0], so the same path on another host also
                                    // matches.
                                    if (str[0].contains(ApiConstants.OPEN_PC_NET.replace(ApiConstants.getBaseUrl(), ""))) {
                                        if (sn != null && mac != null && !sn.equals("") && !mac.equals("")) {
                                            // Signs center_id, sn, mac and key joined by |, in
                                            // that order; the server-side check depends on this
                                            // order.
                                            String sign = center_id + "|" + sn + "|" + mac + "|" + key;
                                            sign = MD5ToString(sign);

                                            // Also sends the user's credentials and this device's
                                            // MAC from DeviceUtil.
                                            openPcNet(sn, mac, center_id, sign, UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, DeviceUtil.getMac());
                                        } else {
                                            WebBridgeActivity.show(getActivity(), url);
                                        }
                                    } else {
                                        WebBridgeActivity.show(getActivity(), url);
                                    }

                                } else {
                                    WebBridgeActivity.show(getActivity(), url);
                                }
                            } else {
                                WebBridgeActivity.show(getActivity(), url);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every failure in the scan flow, including JSON and null-user errors, ends here with
            // only a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * Used only to build the PC net sign in scan; center_id is also sent as a request parameter.
     */
    private String center_id = "YOUR_CENTER_ID";
    private String key = "YOUR_SIGN_KEY";

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long, or an empty string if
     * MD5 or UTF-8 is unavailable.
     */
    public String MD5ToString(String sign) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(sign.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Setting md5 to null makes the method return "" instead of throwing.
            md5 = null;
        }

        String s = "";
        if (md5 != null) {
            byte[] m = md5.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < m.length; offset++) {
                // Bytes are signed, so a negative byte is shifted into 0..255: byte -1 becomes
                // 255, written as ff.
                int i = m[offset];
                if (i < 0)
                    i += 256;
                // Pads values below 16 with a leading 0 so every byte takes two digits: 10 becomes
                // 0a, not a.
                if (i < 16)
                    buf.append("0");

                buf.append(Integer.toHexString(i));
            }
            s = buf.toString();
        }

        return s;
    }

    /**
     * Sends the signed PC net request; a valid result shows the opened toast, and failures give no
     * message.
     */
    private void openPcNet(String sn, String mac, String center_id, String sign, String user_id,
                           String token, String app_mac) {
        RequestParams params = HttpHelper.getRequestParams_OpenPcNet(sn, mac, center_id, sign, user_id, token, app_mac);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                super.onSuccess(result);
                if (ResultHelper.isValid(result)) {
                    ToastUtil.shortToast(R.string.pcnetopen);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                Log.d("234", "openPcNet");
            }
        });
    }

    /**
     * 搜索人，并显示结果
     *
     * @param serchId 搜索条件
     */
    private void searchPerson(final String serchId) {
        // Without a network it only shows a toast; otherwise isFriend 0 sends a friend request
        // through the host activity, 1 shows already-friend, and a null parse shows not-found.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            RequestParams params = HttpHelper.getRequestParams_SearchPerson(serchId);
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        Log.v(TAG, "resultDTO.result-----扫描添加好友----------" + resultDTO.result);
                        UserDTO lUser = ResultHelper.gsonToObj(resultDTO.result, UserDTO.class);
                        if (lUser != null) {
                            // The cast requires the host to be MainTabPagerActivity; other
                            // isFriend values show nothing.
                            if (lUser.getIsFriend() == 0) {
                                UserUtils.addFriendRequest((MainTabPagerActivity) getActivity(), serchId);
                            } else if (lUser.getIsFriend() == 1) {
                                ToastUtil.shortToast(R.string.already_friend);
                            }
                        } else {
                            ToastUtil.shortToast(R.string.cannotfindperson);
                        }
                    }
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });

        }


    }

    private void getRequestWifiSettingPermission() {
        AndPermission.with(this)
                .requestCode(103)
                .permission(Manifest.permission.WRITE_SETTINGS)
                .callback(this)
                .send();
    }

    private void getRequestCameraPermission() {
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.CAMERA)
                .callback(this)
                .send();
    }

    /**
     * Camera granted: opens the scanner with the same request code that topScan uses without the
     * permission step.
     */
    @PermissionYes(102)
    private void getCalendarYes() {
        ScanActivity.showForResult(getActivity(), AuthScanFragment.SCANREQUESTCODE);

    }

    @PermissionNo(102)
    private void getCalendarNo() {
    }

    /**
     * WRITE_SETTINGS granted: shows a fixed toast and does nothing more.
     */
    @PermissionYes(103)
    private void getWifiSettingYes() {
        ToastUtil.shortToast("wifi设置通过");
    }

    @PermissionNo(103)
    private void getWifiSettingNo() {
    }

    /**
     * Delegates to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * On success with request code 103 it opens the dialer with a tel: URI and does not place the
     * call; any failure shows the toast.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 103) {
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Toast.makeText(getActivity(), "拨打电话权限失败", Toast.LENGTH_SHORT).show();

        }
    };

}
