/*
 * Drives the header item of a WiFi list and switches it among three layouts: a connected layout
 * with station statistics, a prompt to verify, and a no-nearby-WiFi state that offers login or the
 * phone's WiFi settings. init checks that a network is available. On an AP that isHLWifi accepts,
 * it asks the host through GetWifiInfoListener, and station data is shown through setWifiStatus.
 * On any other AP it starts a one-shot location lookup, and the first coordinates go to the host
 * through UploadLocListener. Clicks are routed by button id and login and verification state, and
 * for one button by its current label.
 */
package com.syralio.app.common.module.wifi.item;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.api.bean.WifiInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.service.LocationService;
import com.renvitor.base.util.PermissionRequest;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.common.R;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * The view is its own click listener: initFindView registers it on the three buttons, and onClick
 * tells them apart by view id.
 */
public class WifiHeadView extends CustomRecyclerItemView implements View.OnClickListener {
    private final String TAG = "WifiHeadView";
    private Context mContext;
    /**
     * onClick compares the button's trimmed text with this value, so it must stay equal to the
     * label that setWifiStatus puts on mTvConnectWifiBtn.
     */
    private final String WANT_FAST_SPEED = "高速上网点这里";
    /**
     * onClick opens the WiFi connect screen when the button's label equals this value.
     */
    private final String CONNECT_MELRITIX_FREE_WIFI = "连接云途免费WiFi";
    TextView mNetworkConnectCount;//连接人数count
    TextView mNetworkStatus;//网络拥塞
    TextView mNetworkUsed;//比例used
    ImageView mImageConnectIv;
    LinearLayout mLLUnconnecHLWifi;
    TextView mTvConnectWifiBtn;//立即连接wifi按钮
    TextView mTvUnConnectTips1;//已连接/未连接WIFI提示
    TextView mTvUnConnectTips2;//连接WIFI提示
    TextView mTvConnectTips;//友情提示
    TextView mTvUnConnectTips3;//友情提示
    TextView mTvUnConnectTips4;//友情提示
    RelativeLayout mRlHasWif;
    LinearLayout mLinearConnectData;//连接数据
    LinearLayout mLinearNoWif;
    TextView mTvClick;
    TextView mTvClick2;
    TextView mTVBoldTips;
    TextView mTvNormalTips;
    ImageView mImageWait;
    /**
     * Counts location fixes received since the last init. Only the fix that brings the count to 1
     * is used, and init resets it to 0 so that each refresh takes a fresh fix.
     */
    int mLocCount = 0;
    /**
     * Holds the coordinates of that first fix in fields, so the posted Runnable can still read
     * them after the callback has returned.
     */
    double mLat = 0;
    double mLon = 0;
    private LocationService locationService;
    /**
     * Holds the station name from the last setWifiStatus call; it stays empty until that call.
     */
    String wifiName = "";
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * view, so the upload callback is delivered on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Built in initPermissions. hasNetwork asks it for location permission, and shows the
     * no-nearby state instead while it is still null.
     */
    PermissionRequest request;
    UploadLocListener uploadLatLon;
    GetWifiInfoListener getWifiInfo;
    /**
     * Receives results from the service started in startLoc or in the permission callback. Every
     * outcome either records the first fix or switches to the no-nearby state. After an error or
     * the first good fix the listener unregisters itself and stops the service.
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            // A null result or a server, network or criteria error stops location and falls back
            // to the no-nearby-WiFi state.
            if (location == null || location.getLocType() == BDLocation.TypeServerError
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                Log.v(TAG, "定位异常");
                locationService.unregisterListener(mListener); //注销掉监听
                locationService.stop(); //停止定位服务
                aroundMelritixCurrentNoMelritix();
            } else {
                Log.v(TAG, "定位中");
                mLocCount++;
                // Guards against a second delivery: once the count is past 1, nothing more happens
                // until init resets it.
                if(mLocCount == 1) {
                    mLat = location.getLatitude();
                    mLon = location.getLongitude();
                    // Coordinates are uploaded only when the current AP is not a Melritix AP.
                    // uploadLatLon must be set before this runs, or the posted call throws
                    // NullPointerException.
                    if(!UtilImplSet.getApUtils().isHLWifi(UtilImplSet.getApUtils().getApSn())){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadLatLon.uploadSuccess(mLat + "", mLon + "");
                            }
                        });
                    }

                    // Stopping here makes each lookup one-shot. A new lookup starts only when
                    // hasNetwork or the permission callback starts the service again.
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                }
            }
        }

        // Shows the no-nearby state, but unlike onReceiveLocation it leaves the listener
        // registered and the service running.
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            Log.v(TAG, "定位异常");
            aroundMelritixCurrentNoMelritix();
        }
    };

    public interface UploadLocListener {
        public void uploadSuccess(String lat, String lon);
    }

    /**
     * Host hook for the first fix. It is called through mHandler with the coordinates turned into
     * strings by concatenation, so a latitude of 31.2 arrives as "31.2".
     */
    public void setUploadLatLon(UploadLocListener uploadLatLon){
        this.uploadLatLon = uploadLatLon;
    }

    public interface GetWifiInfoListener {
        public void getWifiInfoSuccess();
    }

    /**
     * Host hook that connectMelritixWifi calls, with no data, when isHLWifi accepts the current AP
     * serial. This view fetches nothing itself.
     */
    public void setGetWifiInfo(GetWifiInfoListener getWifiInfo){
        this.getWifiInfo = getWifiInfo;
    }

    public WifiHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Binds the child views as soon as the layout is inflated, so the null check in
     * aroundMelritixCurrentNoMelritix passes from then on.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFindView();
    }

    /**
     * Order matters here. Views are bound first, then the permission request is built so
     * hasNetwork can use it, and then init(false) runs the status check without the success toast.
     */
    @Override
    public void initView() {
        initFindView();
        initPermissions();
        init(false);
    }

    /**
     * Every id must exist in the inflated layout. A missing view leaves its field null, and the
     * setOnClickListener calls below then throw.
     */
    private void initFindView() {
        mImageWait = (ImageView) findViewById(R.id.activity_new_wifi_wait);
        mLLUnconnecHLWifi = (LinearLayout) findViewById(R.id.ll_unconnect_melritix_wifi);
        mTVBoldTips = (TextView) findViewById(R.id.tv_unconnect_bold_tips);
        mTvNormalTips = (TextView) findViewById(R.id.tv_unconnect_normal_tips);
        mTvClick = (TextView) findViewById(R.id.tv_unconnect_btn);
        mLinearNoWif = (LinearLayout) findViewById(R.id.activity_new_wifi_no_wifi);
        mRlHasWif = (RelativeLayout) findViewById(R.id.activity_new_wifi_has_wifi);
        mImageConnectIv = (ImageView) findViewById(R.id.fragment_melritix_wifi_unnetwork_iv);
        mTvConnectWifiBtn = (TextView) findViewById(R.id.activity_wifi_connect_network_btn);
        mTvClick2 = (TextView) findViewById(R.id.tv_unconnect_btn2);
        mTvUnConnectTips1 = (TextView) findViewById(R.id.fragment_melritix_wifi_unnetwork_tips1);
        mTvConnectTips = (TextView) findViewById(R.id.fragment_melritix_wifi_connect_network_tips);
        mTvUnConnectTips2 = (TextView) findViewById(R.id.fragment_melritix_wifi_unnetwork_tips2);
        mTvUnConnectTips3 = (TextView) findViewById(R.id.fragment_melritix_wifi_unnetwork_tips3);
        mTvUnConnectTips4 = (TextView) findViewById(R.id.fragment_melritix_wifi_unnetwork_tips4);
        mLinearConnectData = (LinearLayout) findViewById(R.id.fragment_melritix_wifi_connect_data);
        mNetworkConnectCount = (TextView) findViewById(R.id.network_connect_count);
        mNetworkStatus = (TextView) findViewById(R.id.network_status);
        mNetworkUsed = (TextView) findViewById(R.id.network_used);
        mTvConnectWifiBtn.setOnClickListener(this);
        mTvClick.setOnClickListener(this);
        mTvClick2.setOnClickListener(this);
    }

    /**
     * refresh=true only adds a toast at the end of hasNetwork. With no network available nothing
     * runs, and the layout already on screen stays as it is.
     */
    public void init(boolean refresh) {
        mLocCount = 0;
        if (NetWorkUtil.isAvailable(mContext)) {
            hasNetwork(refresh); //有网络有WIFI
        }
    }

    /**
     * Renders station data and picks the layout by user state. Logged in and verified shows the
     * statistics, logged in but not verified shows the verify prompt, and not logged in shows the
     * no-nearby/login state. A null argument leaves the view untouched.
     */
    public void setWifiStatus(WifiInfo data) {
        if(data == null){
            return;
        }
        // 当前WIFI总连接数
        if (mNetworkConnectCount != null) {
            mNetworkConnectCount.setText(data.getTotal());
        }

        // Reduces the occupancy to an integer string for the congestion check. "85.37" has more
        // than two characters and no "100", so substring gives "85", and 85 is at least 80. "8.5"
        // becomes "8." and then "8" once the dot is dropped. A value of two characters or fewer,
        // such as "7", is used as is, and any value containing "100" becomes "100".
        if(!StringUtil.isEmpty(data.getOccupancyRate())){
            String occupancyRate = "";
            if(data.getOccupancyRate().length() > 2){
                if(data.getOccupancyRate().equals("100.00") || data.getOccupancyRate().equals("100.0")
                        || data.getOccupancyRate().equals("100") || data.getOccupancyRate().contains("100")){
                    occupancyRate = "100";
                }else{
                    occupancyRate = data.getOccupancyRate().substring(0, 2);
                    if(occupancyRate.contains(".")){
                        occupancyRate = occupancyRate.replace(".", "");
                    }
                }
            }else{
                occupancyRate = data.getOccupancyRate();
            }
            mNetworkStatus.setText("正常");
            /*
            占用率达到80%视为拥堵
             */
            int status = Integer.parseInt(occupancyRate);
            if(status >= 80){
                mNetworkStatus.setText("拥堵");
            } else {
                mNetworkStatus.setText("正常");
            }
            // Shows the raw rate rather than the truncated one, so "85.37" appears as "85.37%".
            mNetworkUsed.setText(data.getOccupancyRate() + "%");
        }
        wifiName = data.getStationName();
        // Sets the label here. currentConnectMelritixWifi keeps it visible, while the other two
        // branches below hide it.
        mTvUnConnectTips1.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(wifiName)) {
            mTvUnConnectTips1.setText("您已连接 （" + wifiName + "WiFi）");
        } else {
            mTvUnConnectTips1.setText("您已连接云途免费WIFI");
        }

        //有网络、有WIFI
        hasMelriTixWifi();
        // This literal matches WANT_FAST_SPEED, which is what makes onClick treat the button as
        // the login-or-verify action.
        mTvConnectWifiBtn.setText("高速上网点这里");

        if (UtilImplSet.getUserUtils().hasUserID()) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                currentConnectMelritixWifi(wifiName);
            } else {
                currentUnCheckUser(wifiName);
            }
        } else {
            aroundMelritixCurrentNoMelritix();
        }
    }

    /**
     * Swaps the no-WiFi panel and the wait image for the main panel. The caller picks the
     * sub-layout afterwards.
     */
    private void hasMelriTixWifi() {
        mLinearNoWif.setVisibility(View.GONE);
        mRlHasWif.setVisibility(View.VISIBLE);
        mImageWait.setVisibility(View.GONE);
    }

    /**
     * Layout for a verified user: statistics and the connect tip are shown, and the connect button
     * and the extra tips are hidden.
     */
    private void currentConnectMelritixWifi(String wifiName) {
        mLLUnconnecHLWifi.setVisibility(View.GONE);
        mLinearConnectData.setVisibility(View.VISIBLE);
        mImageConnectIv.setImageResource(R.drawable.app_wifi_gsshwzh);
        mTvUnConnectTips1.setVisibility(View.VISIBLE);
        mTvUnConnectTips2.setVisibility(View.GONE);
        mTvConnectWifiBtn.setVisibility(View.GONE);
        mTvConnectTips.setVisibility(View.VISIBLE);
        mTvConnectTips.setText(getResources().getString(R.string.app_wifi_online_fast_need));

        mTvUnConnectTips3.setVisibility(View.INVISIBLE);
        mTvUnConnectTips4.setVisibility(View.INVISIBLE);
    }

    private void currentConnectMelritixWifiUser(String wifiName) {
        mLLUnconnecHLWifi.setVisibility(View.GONE);
        mImageConnectIv.setImageResource(R.drawable.app_wifi_yljwifi);
        mLinearConnectData.setVisibility(View.VISIBLE);
        mTvUnConnectTips1.setVisibility(View.VISIBLE);
        mTvConnectWifiBtn.setVisibility(View.VISIBLE);
        mTvUnConnectTips2.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(wifiName)) {
            mTvUnConnectTips1.setText("您已连接 （" + wifiName + "WiFi）");
        } else {
            mTvUnConnectTips1.setText("您已连接云途免费WIFI");
        }
        mTvUnConnectTips1.setTextSize(16);
        mTvUnConnectTips1.setTextColor(getResources().getColor(R.color.black));
        mTvConnectTips.setVisibility(View.VISIBLE);
        mTvUnConnectTips4.setVisibility(View.INVISIBLE);
        mTvUnConnectTips3.setVisibility(View.GONE);
    }


    /**
     * Layout for a user who is logged in but not verified. It shows tv_unconnect_btn2 in place of
     * tv_unconnect_btn, so onClick routes to the verification flow or the waiting toast.
     */
    private void currentUnCheckUser(String wifiName) {
        mTvClick.setVisibility(View.GONE);
        mTvClick2.setVisibility(View.VISIBLE);
        mTVBoldTips.setText(getResources().getString(R.string.app_wifi_unconnect2));
        mTvNormalTips.setText(getResources().getString(R.string.app_wifi_current_area_no_melritix_wifi2));
        mLLUnconnecHLWifi.setVisibility(View.VISIBLE);
        mImageConnectIv.setVisibility(View.VISIBLE);
        mImageConnectIv.setImageResource(R.drawable.app_wifi_wktwifi);
        mLinearConnectData.setVisibility(View.GONE);
        mTvUnConnectTips1.setVisibility(View.GONE);
        mTvConnectWifiBtn.setVisibility(View.GONE);
        mTvUnConnectTips2.setVisibility(View.VISIBLE);
        mTvConnectTips.setVisibility(View.GONE);
        mTvUnConnectTips4.setVisibility(View.GONE);
        mTvUnConnectTips3.setVisibility(View.GONE);
    }

    /**
     * Runs only when a network is available. Location starts only if both coarse and fine location
     * are granted; otherwise the permission request is made, and its outcome arrives in the
     * callback built by initPermissions.
     */
    private void hasNetwork(boolean refresh) {
        if (UtilImplSet.getApUtils().isHLWifi(UtilImplSet.getApUtils().getApSn())) {
            Log.v(TAG, "是云途WIFI");
            connectMelritixWifi();
        } else {
            if (AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                startLoc();
                // init has just reset mLocCount, so unless a fix has already been delivered, the
                // no-nearby state is shown while location runs. A later fix only uploads
                // coordinates and leaves this layout as it is.
                if (mLocCount == 0) {
                    aroundMelritixCurrentNoMelritix(); //无附近
                }
            } else {
                if (request != null) {
                    request.requestLocation();
                } else {
                    aroundMelritixCurrentNoMelritix(); //无附近
                }
            }
        }
        // The toast appears whichever branch ran, including when location was only started.
        if (refresh) {
            ToastUtil.shortToast("刷新成功");
        }
    }

    private void connectMelritixWifi() {
        Log.i(TAG, "connectMelritixWifi: 开始获取Wifi信息");
        // setGetWifiInfo must be called before init() runs on a Melritix AP, or this throws
        // NullPointerException.
        getWifiInfo.getWifiInfoSuccess();
    }

    private void initPermissions() {
        // On a grant this starts location in the same steps as startLoc, but gets the service from
        // getLocationService() rather than from the locationService field. On denial it shows the
        // no-nearby state.
        request = new PermissionRequest(getContext(), new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(int requestCode) {
                Log.v(TAG, "开始定位");
                locationService = BaseApplication.mInstance.getLocationService();
                locationService.registerListener(mListener);
                locationService.setLocationOption(locationService.getDefaultLocationClientOption());
                locationService.start();
            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                Log.v(TAG, "权限未开启");
                aroundMelritixCurrentNoMelritix(); //无附近
            }
        });
    }

    /**
     * Replaces locationService on every call and registers mListener before starting, so results
     * reach the listener.
     */
    private void startLoc() {
        locationService = BaseApplication.mInstance.locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Public so the host can force this state. The null check makes calls before the views are
     * bound do nothing. The text depends on login: a logged-in user is pointed to the phone's WiFi
     * settings and anyone else to login, which matches how onClick handles tv_unconnect_btn.
     */
    public void aroundMelritixCurrentNoMelritix() {
        if (mLLUnconnecHLWifi == null) return;
        mLLUnconnecHLWifi.setVisibility(View.VISIBLE);
        mLinearNoWif.setVisibility(View.GONE);
        mRlHasWif.setVisibility(View.VISIBLE);
        mImageWait.setVisibility(View.GONE);
        mTvClick.setVisibility(View.VISIBLE);
        mTvClick2.setVisibility(View.GONE);
        mTvUnConnectTips2.setVisibility(View.VISIBLE);
        if (UtilImplSet.getUserUtils().hasUserID()) {
            mTVBoldTips.setText(getResources().getString(R.string.app_wifi_unconnect_uncheck2));
            mTvNormalTips.setText(getResources().getString(R.string.app_wifi_current_area_no_melritix_wifi));
            mTvClick.setText(getResources().getString(R.string.app_wifi_look_phone_wifi_setting));
        } else {
            mTVBoldTips.setText(getResources().getString(R.string.app_wifi_unconnect_uncheck));
            mTvNormalTips.setText(getResources().getString(R.string.app_wifi_connect_real_name));
            mTvClick.setText(getResources().getString(R.string.app_wifi_login));
        }
        mLinearConnectData.setVisibility(View.GONE);
        mImageConnectIv.setImageResource(R.drawable.app_wifi_wktwifi);
        mTvUnConnectTips1.setVisibility(View.GONE);
        mTvConnectTips.setVisibility(View.GONE);
        mTvUnConnectTips3.setVisibility(View.GONE);
        mTvConnectWifiBtn.setVisibility(View.GONE);
        mTvUnConnectTips4.setVisibility(View.GONE);
        // Redraws the enclosing list when this item belongs to one, and is skipped otherwise.
        if (getRecyclerView() != null)
            getRecyclerView().notifyDataSetChanged();
    }

    /**
     * Item data is ignored here; the content comes from init and setWifiStatus.
     */
    @Override
    public void onBindViewHolder(Object itemData) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The action for this button depends on its current label, not only on the user's state;
        // any label other than the two constants does nothing.
        if (id == R.id.activity_wifi_connect_network_btn) {
            if (mTvConnectWifiBtn == null) return;
            String btnTxt = mTvConnectWifiBtn.getText().toString().trim();
            if (btnTxt.equals(WANT_FAST_SPEED)) {
                //未认证用户
                UmengBaseHelpr.onEvent(mContext, "WIFI_to_identify");
                // A logged-in user who is already verified fails all three checks, so nothing
                // opens.
                if (UtilImplSet.getUserUtils().hasUserID()) {
                    if (UtilImplSet.getUserUtils().hasChecking()
                            || UtilImplSet.getUserUtils().hasUnCheck()
                            || UtilImplSet.getUserUtils().hasCheckFail()) {
                        ActivityShowManager.startCheckActivity();
                    }
                } else {
                    //启动登陆页面
                    UmengBaseHelpr.onEvent(mContext, "WIFI_to_login");
                    UtilImplSet.getUserUtils().startLoginActivity(mContext);
                }
            } else if (btnTxt.equals(CONNECT_MELRITIX_FREE_WIFI)) {
                //已经认证用户
                UmengBaseHelpr.onEvent(mContext, "WIFI_to_connect");
                IntentManager.startWifiConnectActivity(mContext);
            }
        } else if (id == R.id.tv_unconnect_btn) {
            //已登录未认证，和未登录
            if (UtilImplSet.getUserUtils().hasUserID()) {
                // Matches the label set in aroundMelritixCurrentNoMelritix, where the logged-in
                // text points to the phone WiFi settings.
                IntentManager.startWifiConnectActivity(mContext); //手机wifi设置
            } else {
                UtilImplSet.getUserUtils().startLoginActivity(mContext); //登录页面
            }
        } else if (id == R.id.tv_unconnect_btn2) {
            // A failed or unsubmitted verification reopens the check screen, and a pending review
            // only shows a toast. Any other state does nothing.
            if (UtilImplSet.getUserUtils().hasCheckFail() || UtilImplSet.getUserUtils().hasUnCheck()) {
                ActivityShowManager.startCheckActivity();
            } else if (UtilImplSet.getUserUtils().hasChecking()) {
                ToastUtil.shortToast(R.string.base_toast_wait_auth_success);
            }
        }
    }
}
