/*
 * Runs a home tab that shows a pull-to-refresh list of news items under a header, a notification
 * icon, a scan button, a speed-up banner and a sliding Wi-Fi status bar. initData sets it up in a
 * fixed order: bind the avatar, build the list and header, load the list first from cache and then
 * from the network, ask the server for the network-open state and slide the status bar in on
 * success, then register a local broadcast receiver. State is shared through the UserUtils user,
 * the SPManager cache (the list is keyed by request URI, the open state by AUTHTYPE) and
 * mMainHeader. Scan results enter through the public scan method, which nothing in this class
 * calls. Cropped avatar images arrive through onActivityResult and are uploaded by HTTP.
 */
package com.syralio.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.TextIconView;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityNotifyMessage;
import com.syralio.app.activity.ActivityUploadPicAndPersonalInfo;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.animation.ExpandAnimation;
import com.syralio.app.api.ApiConstants;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.AuthType;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.data.ZxDetail;
import com.syralio.app.recycleitemview.MainHeader;
import com.syralio.app.task.util.ImageUtil;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.NetWorkUtil;
import com.syralio.app.util.ResultHelper;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HospitalFragment extends BaseFragment {

    private final String TAG = "HospitalFragment";

    @ViewInject(R.id.suspend_activity_banner)
    private ImageView mImageRun;
    @ViewInject(R.id.left_layout)
    private View left_layout;
    @ViewInject(R.id.commenttitle_new_message_tips)
    private ImageView mImageNewMsgTips;
    @ViewInject(R.id.wifistatus_layout)
    private RelativeLayout wifistatus_layout;
    @ViewInject(R.id.title_left_iv)
    private ImageView mTiletLeftIv;
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.wifistatus_tv)
    private TextView wifistatus_tv;
    @ViewInject(R.id.wifisetting_tv)
    private TextView wifisetting_tv;
    @ViewInject(R.id.title_left_tv)
    private TextIconView mLeftTextIcon;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout mListPullLayout;

    private MsgNotifyReceive mMsgNotifyReceive;

    /**
     * Message codes handled by mHandler; CLOSEWIFISTATUS is posted with a 3000 ms delay by
     * openWifiStatusLayout so the status bar collapses by itself.
     */
    private int FRESHCOMPLETE = 101;
    public int CLOSEWIFISTATUS = 102;

    @ViewInject(R.id.bigavatar_iv)
    private ImageView mBigAvatar;

    /**
     * Request codes for picking, capturing and cropping an avatar; onActivityResult chains a pick
     * or a capture into a crop.
     */
    public static final int IMAGE_REQUEST_CODE = 16;
    public static final int CAMERA_REQUEST_CODE = 17;
    public static final int CROP_REQUEST_CODE = 18;
    /**
     * Camera captures are read back from this fixed file at the root of external storage, so the
     * CAMERA_REQUEST_CODE branch crops this URI instead of reading the result intent.
     */
    public static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg"));

    /**
     * Created without a looper, so it binds to the looper of the thread that builds the fragment;
     * delayed messages later run on that thread, where the views may be touched.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == FRESHCOMPLETE) {
                mListPullLayout.refreshComplete();
            } else if (msg.what == CLOSEWIFISTATUS) {
                closeWifiStatusLayout();
            }
            super.handleMessage(msg);
        }
    };



    @Override
    public int onCreateView() {
        return R.layout.hospitalfragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Order matters: initRecyclerView creates mMainHeader, which getDataList uses for
        // logged-in users, and the receiver is registered last.
        initUser();
        initRecyclerView();
        getDataList(false);
        getIsNetOpen();//判断wifi连接状态
        registBroadCastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity can be null once the fragment is detached, so the receiver is unregistered
        // only while a context is available.
        if (mMsgNotifyReceive != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgNotifyReceive);
        }
       // The header keeps its own registration, which is released here alongside the fragment's
       // receiver.
       if(mMainHeader!=null){
           mMainHeader.unregister();
       }
    }

    @Override
    public void initViewClickListener() {

    }

    public void refreshRole(){
        // Role refresh is skipped for guests, because the header's role view needs a user ID.
        if (UserUtils.getInstance().hasUserID() && mMainHeader != null) {
            mMainHeader.refreshRole();
        }
    }
    public void refreshDot(){
        if (mMainHeader != null) {
            mMainHeader.refreshDot();
        }
    }
    private void initUser() {
        // With no stored user, the avatar keeps whatever the layout shows.
        User user = UserUtils.getInstance().getUser();
        if (user != null) {
            x.image().bind(mBigAvatar, user.img_url, SyraLioApplication.avatarImageOptions);
        }
    }
    private void initLeftIcon() {
        // The icon glyph comes from a string resource and is drawn by TextIconView, which replaces
        // the plain left image hidden at the end of this method.
        String num = "" + getResources().getText(R.string.notify_icon);
        mLeftTextIcon.setText(num);
        mLeftTextIcon.setVisibility(View.VISIBLE);
        mLeftTextIcon.setTextColor(getResources().getColor(R.color.white));
        mLeftTextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getActivity(), "syxx(ld)");
                // Same three-way gate as the scan button: guests go to login, users whose role is
                // REG go to the upload page, and anyone else opens the message list.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                    IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
                } else {
                    // Opening the messages clears the new-message dot that the receiver shows on
                    // the type-zero action.
                    mImageNewMsgTips.setVisibility(View.GONE);
                    UserUtils.appPageVisit("36");
                    Intent intent = new Intent(getActivity(), ActivityNotifyMessage.class);
                    startActivity(intent);
                }
            }
        });
            mTiletLeftIv.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        initLeftIcon();
        mTitleTv.setText(getString(R.string.app_name));
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.white));
        Log.v(TAG, "mRecyclerView===" + mRecyclerView);

        // Inflated with attachToRoot false so that setHeadView alone places the header inside the
        // list.
        mMainHeader = (MainHeader) LayoutInflater.from(getActivity()).inflate(R.layout.mainheader, mRecyclerView, false);
        mRecyclerView.setHeadView(mMainHeader);

        mListPullLayout.setLastUpdateTimeRelateObject(this);
        // A pull calls getDataList(true), whose onFinished is the only path here that ends the
        // pull animation; the initial load passes false and leaves the pull layout alone.
        mListPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                getDataList(true);
            }
        }, false);

            mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                    UmengHelper.onEvent(getActivity(), "syzx");
                    // The cast holds because refreshDataList is the only place items are added,
                    // and it adds ZxDetail lists only.
                    ZxDetail lZxDetail = (ZxDetail) adapter.getItemObject(position);
                    Log.v(TAG, "lZxDetail.hadSayGood===" + lZxDetail.hadSayGood);
                    WebBridgeActivity.showWithTitle(getActivity(), lZxDetail.h5_url, lZxDetail.title, lZxDetail.description, lZxDetail.img_url, lZxDetail.id, lZxDetail.hadSayGood, lZxDetail.goodNum, true);
                }
            });

        webSpeedIcon();
    }

    /**
     * The speed-up banner is shown, with a click that opens the upload page, only to logged-in
     * users whose role is empty or REG; logged-in users with another role keep the current
     * visibility, and guests have it hidden.
     */
    public void webSpeedIcon() {
        if (mImageRun != null) {
            if (UserUtils.getInstance().hasUserID()) {//已经登录,加速ICON根据用户身份判断是否显示
                // An empty role is treated the same as REG, so a user whose role is not yet set
                // still sees the banner.
                if (TextUtils.isEmpty(UserUtils.getInstance().getUser().role) || UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                    Log.v(TAG, "UserUtils.getInstance().getUser().role----------" + UserUtils.getInstance().getUser().role);
                    mImageRun.setVisibility(View.VISIBLE);
                    mImageRun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UmengHelper.onEvent(getActivity(), "home_speedfivetimes");
                            IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
                        }
                    });
                }
            }  else {//没有登录也不显示加速信息
                if (mImageRun != null) {
                    mImageRun.setVisibility(View.GONE);
                }
            }
        }
    }

    @Event({R.id.right_iv, R.id.wifistatus_layout, R.id.wifisetting_tv, R.id.logout_bt})
    private void onViewClick(View view) {
        Log.v("TRTRY", "getID-----" + view.getId());
        switch (view.getId()) {
            case R.id.right_iv:
                UmengHelper.onEvent(getActivity(), "sys");
                UmengHelper.onEvent(getActivity(), "home_scan");
                // The scanner opens only for logged-in users whose role is not REG; when
                // SyraLioApplication.getVersionSDK() is true, the camera permission is requested
                // first and the scanner opens from the grant callback.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                    IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
                } else {
                    if (SyraLioApplication.getVersionSDK()) {
                        getRequestCameraPermission();
                    } else {
                        ScanActivity.showForResult(getActivity(), AuthScanFragment.SCANREQUESTCODE);
                    }
                }
                break;
            case R.id.wifistatus_layout:
                // Tapping the status bar collapses it at once instead of waiting for the delayed
                // CLOSEWIFISTATUS message.
                closeWifiStatusLayout();
                break;
            case R.id.wifisetting_tv:
                // Opens the system Wi-Fi settings screen; the link is visible only when the status
                // bar reports an unrecognised network.
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.logout_bt:
                DialogUtil.showBackDialog(getActivity(), getString(R.string.dialog_logout_hint), new DialogUtil.DialogCallBack() {
                    @Override
                    public void clickSure() {
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                break;
        }
    }
    private void getRequestCameraPermission() { //需要请求的权限
        // AndPermission passes the outcome to the methods on this object annotated with the same
        // request code, 102, so these three values must stay equal.
        AndPermission.with(this)
                .requestCode(102)
                .permission(
                        android.Manifest.permission.CAMERA)
                .callback(this)
                .send();
    }

    @PermissionYes(102)
    private void getCalendarYes() {
        // Grant path: opens the scanner with the request code that scan() later checks.
        ScanActivity.showForResult(getActivity(), AuthScanFragment.SCANREQUESTCODE);
    }

    @PermissionNo(102)
    private void getCalendarNo() {
//        什么都不操作
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    MainHeader mMainHeader;

    private void refreshDataList(List<ZxDetail> dataList) {
        // A null or empty list leaves the current items in place, so a failed or empty response
        // never wipes the cached list; otherwise all items are replaced.
        if (!ListUtil.isEmpty(dataList)) {
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.zx_item_view, dataList);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    private void getDataList(boolean needDialog) {
        UmengHelper.onEvent(getActivity(), "gdzx");
        // Logged-in users also get their friend-request list fetched and the header role refreshed
        // on every load and pull.
        if (UserUtils.getInstance().hasUserID()) {
            UserUtils.getFriendRequestList();
            mMainHeader.refreshRole();
        }
        if (needDialog) {
            showLoadingDialog();
        }
        // Called with "1", "5" and an empty string; the receiver's like action builds the same
        // request, so both paths read and write one cache entry.
        RequestParams params = HttpHelper.getRequestParams_ZixunDetailList("1", "5","");
        // The cache is keyed by the request URI, so the last successful response is drawn at once
        // and then replaced when the network reply arrives.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            List<ZxDetail> dataList = (List<ZxDetail>) object;
            refreshDataList(dataList);
        }
        Log.v(TAG, "资讯的url=======params===" + params);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);
                if (ResultHelper.isValid(resultDTO)) {
                    Log.v(TAG, "资讯的信息=====" + resultDTO.result);
                    // The parsed list is cached before it is drawn, which makes the next start
                    // show it immediately.
                    List<ZxDetail> dataList = ResultHelper.gsonToList(resultDTO.result, ZxDetail.class);
                    SPManager.getInitialize().saveObject(params.getUri(), dataList);
                    refreshDataList(dataList);
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "getDataList");
                // Only the pull-to-refresh path shows the dialog, so only that path dismisses it
                // and ends the pull animation.
                if (needDialog) {
                    dismissLoadingDialog();
                    mListPullLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * Same network step as getDataList without the cache read or dialog; it always ends the pull
     * animation, which is harmless when no pull is in progress.
     */
    private void refreshZiXunList(RequestParams params) {
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);
                if (ResultHelper.isValid(resultDTO)) {
                    Log.v(TAG, "资讯的信息=====" + resultDTO.result);
                    List<ZxDetail> dataList = ResultHelper.gsonToList(resultDTO.result, ZxDetail.class);
                    SPManager.getInitialize().saveObject(params.getUri(), dataList);
                    refreshDataList(dataList);
                }
            }

            @Override
            public void onFinished() {
                mListPullLayout.refreshComplete();
            }
        });
    }

    /**
     * 弹出wifi的状态框
     */
    public void openWifiStatusLayout() {

        if (getActivity() != null) {
            // A negative topMargin means the bar is collapsed, so it expands only from that state,
            // and a collapse is queued 3000 ms later.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout
                    .getLayoutParams();
            if (layoutParams.topMargin < 0) {
                wifiStatusChange();
                mHandler.sendEmptyMessageDelayed(CLOSEWIFISTATUS, 3000);
            }
        }
    }

    /**
     * 关闭wifi的状态框
     */
    public void closeWifiStatusLayout() {

        if (getActivity() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout
                    .getLayoutParams();
            // A topMargin of zero or more means the bar is out; the same wifiStatusChange routine
            // runs for both directions, and these margin checks choose when it runs.
            if (layoutParams.topMargin >= 0) {
                // 收起
                wifiStatusChange();
            }
        }
    }

    /**
     * wifi的连接状态提示框动画设置以及wifi的ssid设置显示
     */
    private void wifiStatusChange() {
        // The AP serial decides whether the current network is the recognised one; the SSID only
        // prefixes the status text.
        String sn = APUtils.getInstance().getApSn();
        String ssid = NetWorkUtil.getCurrentSSID(SyraLioApplication.getContext());
        if (APUtils.isMelriTixWifi(sn)) {// 连接的是固定的和联的wifi
            // The AuthType saved by getIsNetOpen picks the colour and text: open gives the speed
            // colour, closed gives the plain connect colour, and a missing saved value is shown as
            // closed.
            Object object = SPManager.getInitialize().readObject(SPManager.AUTHTYPE);
            if (object != null) {
                AuthType authType = (AuthType) object;
                if (authType.is_open) {// switch是否为开启状态
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connectspeed));
                    wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi));
                } else {
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));
                    wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi_close));
                }
            } else {// 没有保存的开关状态
                wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi_close));
                wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));
            }

            // For the recognised network the settings link is hidden, while any other network
            // shows it so the user can switch.
            wifisetting_tv.setVisibility(View.GONE);

        } else {// 连接的不是固定的和联的wifi
            wifistatus_tv.setText(getString(R.string.wifistatus_otherwifi));
            wifisetting_tv.setVisibility(View.VISIBLE);
            wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_disconnect));
        }
        // The bar is made visible before the 500 ms animation so that an expansion can be seen.
        wifistatus_layout.setVisibility(View.VISIBLE);
        Animation lAnimation = new ExpandAnimation(wifistatus_layout, 500);
        wifistatus_layout.startAnimation(lAnimation);
        Handler handler = new Handler();
        // After the same 500 ms, a bar whose margin is back below zero has just collapsed and is
        // set to GONE; an expanded bar stays visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((RelativeLayout.LayoutParams) wifistatus_layout.getLayoutParams()).topMargin < 0) {
                    wifistatus_layout.setVisibility(View.GONE);
                }
            }
        }, 500);

    }

    /**
     * 查询网络开启状态,保存后弹出wifi的状态框
     */
    private void getIsNetOpen() {
        UserUtils.getInstance().getUser();
        // The server's open state is cached under AUTHTYPE before the bar opens, because
        // wifiStatusChange reads it from there.
        RequestParams params = HttpHelper.getRequestParams_isNetOpen();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                super.onSuccess(result);
                if (ResultHelper.isValid(result)) {
                    AuthType autoType = ResultHelper.gsonToObj(result.result, AuthType.class);
                    SPManager.getInitialize().saveObject(SPManager.AUTHTYPE, autoType);
                    openWifiStatusLayout();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                Log.d("234", "getIsNetOpen");
            }
        });

    }

    /**
     * 开启pc网络
     *
     * @param sn
     * @param mac
     * @param center_id
     * @param sign
     */
    private void openPcNet(String sn, String mac, String center_id, String sign, String user_id, String token, String app_mac) {
        // Sends the network-open request built from the scanned URL and the signature; only a
        // valid result shows the confirmation toast.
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
     * Both values go into the signature string built in scan, and center_id is also sent as its
     * own parameter.
     */
    private String key = "YOUR_SIGN_KEY";
    private String center_id = "YOUR_CENTER_ID";

    public void scan(int requestCode, int resultCode, Intent data) {
        try {
            // Only a successful result for the scanner request is handled; every exception below,
            // including JSON parse errors, is caught at the end and only printed.
            if (requestCode == AuthScanFragment.SCANREQUESTCODE && resultCode == getActivity().RESULT_OK) {
                String url = data.getStringExtra("url");
                Log.v(TAG, "扫描后的链接------" + url);
                if (!TextUtils.isEmpty(url)) {
                    String hospUserId = null;
                    // Text without "http" is parsed as JSON and must have hospUserId; for example
                    // {"hospUserId":"42"} leads to searchPerson("42"), while text that is not JSON
                    // throws and nothing happens.
                    if (!url.contains("http")) {
                        JSONObject jsonObject = new JSONObject(url);
                        hospUserId = jsonObject.getString("hospUserId");
                    }
                    if (!TextUtils.isEmpty(hospUserId)) {
                        searchPerson(hospUserId);
                    } else {
                        Uri uri = Uri.parse(url);
                        String protocol = uri.getScheme();     // 协议
                        String server = uri.getAuthority();    // 服务器域名或IP和端口
                        String path = uri.getPath();           // 路径
                        String sn = uri.getQueryParameter("sn");     // 参数：sn
                        String mac = uri.getQueryParameter("mac");   // 参数：mac

                        // str[0] is the URL before its first "?", so for
                        // "<OPEN_PC_NET>?sn=S9&mac=AA" it equals ApiConstants.OPEN_PC_NET and sn
                        // and mac are both present.
                        String[] str = uri.toString().split("\\?");
                        if (protocol != null && server != null && path != null
                                && !protocol.equals("") && !server.equals("") && !path.equals("")
                                && str.length > 0 && ApiConstants.OPEN_PC_NET.equals(str[0])
                                && sn != null && mac != null && !sn.equals("") && !mac.equals("")) {//如果符合要求的URL

                            // Signature input is center_id|sn|mac|key; with center_id "C1", sn
                            // "S9" and mac "AA" it is "C1|S9|AA|" followed by the key, then hashed
                            // by MD5ToString.
                            String sign = center_id + "|" + sn + "|" + mac + "|" + key;
                            sign = MD5ToString(sign);
                            openPcNet(sn, mac, center_id, sign, UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, DeviceUtil.getMac());

                        } else {
                            // Any other URL, or a matching URL without sn or mac, opens in the
                            // in-app web view.
                            WebBridgeActivity.show(getActivity(), url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MD5加密
     *
     * @param sign
     * @return
     */
    public String MD5ToString(String sign) {
        // Returns the lowercase hex MD5 of the UTF-8 bytes, or an empty string if the digest
        // cannot be made; a 16-byte digest always gives 32 characters.
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(sign.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            md5 = null;
        }

        String s = "";
        if (md5 != null) {
            // byte array to Hex string
            byte[] m = md5.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < m.length; offset++) {
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example byte
                // -1 becomes 255 and prints "ff".
                int i = m[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 are padded to two digits; for example 10 becomes "0a" rather
                // than "a", which keeps every byte at two characters.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            s = buf.toString();
        }

        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE:
                        if (data != null) {
                            // A picked image is cropped from the URI in the result intent; no
                            // intent means no crop.
                            IntentManager.startImageCropActivity(getActivity(), data.getData(), CROP_REQUEST_CODE);
                        }
                        break;
                    case CAMERA_REQUEST_CODE:
                        IntentManager.startImageCropActivity(getActivity(), TEMP_AVATAR_URI, CROP_REQUEST_CODE);
                        break;
                    case CROP_REQUEST_CODE:
                        if (data != null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                // The cropped bitmap is read from the "data" extra, passed to
                                // ImageUtil.compressImage with 10, turned into bytes and uploaded
                                // as avatar.jpg with the user's ID and token.
                                Bitmap photo = extras.getParcelable("data");
                                if (photo != null) {
                                    Bitmap tempPhoto = ImageUtil.compressImage(photo, 10);
                                    byte[] bytes = ImageUtil.getBytes(tempPhoto);
                                    showLoadingDialog();
                                    RequestParams params = HttpHelper.getRequestParams_UploadImg(UserUtils.getInstance().getUser().userid, UserUtils.getInstance().getUser().token, bytes, "avatar.jpg");
                                    HttpHelper.httpPost(params, new ResultDTOCallback() {
                                        @Override
                                        public void onSuccess(ResultDTO resultDTO) {
                                            if (ResultHelper.isValid(resultDTO)) {
                                                // On success the returned URL becomes the user's
                                                // img_url, the user is saved under LOGINUSERINFO so
                                                // it survives a restart, and the avatar is bound
                                                // again.
                                                UserUtils.getInstance().getUser().img_url = resultDTO.result;
                                                SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, UserUtils.getInstance().getUser());
                                                x.image().bind(mBigAvatar, resultDTO.result, SyraLioApplication.avatarImageOptions);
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
                    default:
                        break;
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * 通过二维码获取到搜索结果,显示搜索结果
     */
    private void searchPerson(String serchId) {
        // With no network, a toast is shown and no request is made.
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
                            // isFriend 0 sends a friend request through the host activity, which
                            // must be a MainTabPagerActivity for the cast; 1 shows an
                            // already-friend toast, and other values do nothing.
                            if (lUser.getIsFriend() == 0) {
                                UserUtils.addFriendRequest((MainTabPagerActivity) getActivity(), serchId);
                            } else if (lUser.getIsFriend() == 1) {
                                ToastUtil.shortToast(R.string.already_friend);
                            }
                        } else {
                            // A valid response that parses to no user means the scanned ID matched
                            // nobody.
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

    /**
     * 注册广播
     */
    private void registBroadCastReceiver() {
        // Eight actions share one receiver; registration goes through LocalBroadcastManager, so
        // only broadcasts from inside this app arrive, and onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melritix.shenhe.refuse");
        intentFilter.addAction("com.melritix.shenhe.pass");
        intentFilter.addAction("com.melritix.zixun.zan");
        intentFilter.addAction("com.melritix.zixun.type.zero");
        intentFilter.addAction("com.melritix.zixun.type.two");
        intentFilter.addAction("com.melritix.zixun.type.three");
        intentFilter.addAction("com.melritix.zixun.type.six");
        intentFilter.addAction("com.melritix.zixun.type.seven");
        // The receiver is reused if one exists, so the unregister in onDestroy always releases the
        // same instance.
        if (mMsgNotifyReceive == null) {
            mMsgNotifyReceive = new MsgNotifyReceive();
        }
        Log.v(TAG, "注册广播---");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMsgNotifyReceive, intentFilter);
    }

    /**
     * Inner class that reaches the fragment's user state, header and views; it runs on the main
     * thread through LocalBroadcastManager.
     */
    class MsgNotifyReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "接收到广播action-----" + action);
            if (action.equals("com.melritix.shenhe.refuse")) {// 审核不通过下发
                Log.v(TAG, "CommonConfig.SHEN_HE_NOTIFY_REFUSE-----");
                if (UserUtils.getInstance().getUser() != null) {
                    // A rejection updates only the in-memory user's auth state and redraws the
                    // header.
                    UserUtils.getInstance().getUser().auth_states = User.States.AUTHFATAL;
                    mMainHeader.refreshRole();
                }
            } else if (action.equals("com.melritix.shenhe.pass")) {// 审核通过下发
                Log.v(TAG, "CommonConfig.SHEN_HE_NOTIFY_PASS-----");
                if (UserUtils.getInstance().getUser() != null) {
                    // Approval sets the role to FULL, hides the speed-up banner that only REG or
                    // empty roles see, and then fetches the full user details from the server.
                    UserUtils.getInstance().getUser().role = User.Role.FULL;
                    mMainHeader.refreshRole();
                    if (mImageRun != null && mImageRun.getVisibility() == View.VISIBLE) {
                        mImageRun.setVisibility(View.GONE);
                    }
                    User lUser = UserUtils.getInstance().getUser();
                    UserUtils.getUserDetail(lUser.userid, lUser.token, lUser.dingding_user_id, lUser.cellnumber, lUser.password);
                }
            } else if (action.equals("com.melritix.zixun.zan")) {// 资讯点赞
                Log.v(TAG, "收到点赞的通知-----");
                // A like reloads the first list page with the same request as getDataList, so the
                // cached entry is overwritten too.
                RequestParams params = HttpHelper.getRequestParams_ZixunDetailList("1", "5", "");
                refreshZiXunList(params);
            }else if (action.equals("com.melritix.zixun.type.zero")){
                // Shows the new-message dot, which stays until the notification icon is tapped;
                // the remaining actions are matched but change nothing.
                mImageNewMsgTips.setVisibility(View.VISIBLE);
            }else if (action.equals("com.melritix.zixun.type.two")){
            }else if(action.equals("com.melritix.zixun.type.three")){
            }else if(action.equals("com.melritix.zixun.type.six")){

            }else if(action.equals("com.melritix.zixun.type.seven")){

            }
        }

    }

}
