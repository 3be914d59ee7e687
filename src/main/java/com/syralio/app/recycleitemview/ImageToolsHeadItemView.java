/*
 * The header row of the image tools list, showing the current Wi-Fi name and a banner carousel.
 * initView injects the views and registers with the event bus, and onDestroy unregisters, so
 * WifiChangeEvent updates arrive between those two calls. Each bind reads the SSID directly and
 * loads banners: a list cached under the request URI is shown at once, then an HTTP GET replaces
 * it when the reply is valid. A banner click decides by URL markers, login state, user role and
 * banner type whether to open a web page, send the user to login, or do nothing.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.Base64Utils;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImageToolsHeadItemView extends CustomRecyclerItemView {
    private final String  TAG = "ImageToolsHeadItemView";


    public ImageToolsHeadItemView(Context context) {
        super(context);
    }

    public ImageToolsHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @ViewInject(R.id.fragment_image_tool_wifi_name)
    private TextView mTextWifiName;
    @ViewInject(R.id.fragment_image_tool_wifi_loopview)
    private AdLoopView mAdLoopView;
    @Override
    public void initView() {
        x.view().inject(this);
        // Paired with the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed view.
        EventBusManager.register(this);
    }
    public void onEventMainThread(WifiChangeEvent event){
        Log.v(TAG,"event.wifiName-------"+event.wifiName);
        // Overwrites the SSID read at bind time, so the label follows network changes without a
        // rebind.
        mTextWifiName.setText(event.wifiName);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // Each bind reads the SSID again, sends a new banner request and replaces the click
        // listener.
        getWifiInfo();
        initLoopView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void getWifiInfo(){
        Context context = getContext().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android gives the SSID in double quotes when it is a UTF-8 name, and the text is shown
        // exactly as returned.
        mTextWifiName.setText(wifiInfo.getSSID());
    }

    private void initLoopView() {

        final RequestParams params = HttpHelper
               .getRequestParams_HospitalBanner();
        // The cache key is the request URI; a stored object is cast to a banner list and shown
        // before the network answers.
        Object result = SPManager.getInitialize().readObject(params.getUri());
        if(result!=null)
            refreshLoopData((List<BannerBean>) result);
        Log.v(TAG,"params-------"+params);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                Log.v(TAG, "initLoopView----" + resultDTO.code);
                Log.v(TAG, "initLoopView----" + resultDTO.result);
                System.out.println("initLoopView----" + resultDTO.code + "resultDTO.result===" + resultDTO.result);

                    // An invalid result leaves the cached or earlier banners on screen.
                    if (ResultHelper.isValid(resultDTO)) {
                        List<BannerBean> bannerBeans = ResultHelper.gsonToList(resultDTO.result, BannerBean.class);
                        refreshLoopData(bannerBeans);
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
                Log.d("234","initLoopView");
            }
        });
        // Set again on every bind, together with the click listener below.
        mAdLoopView.setScrollDuration(1000);
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter adapter, View view, final int position, int viewType) {
                UmengHelper.onEvent(getContext(), "banner");
                UmengHelper.onEvent(getContext(), "home_banner");


                // Returns silently when the view, its data, its item list or the tapped entry is
                // missing.
                if(mAdLoopView==null
                        ||mAdLoopView.getLoopData()==null
                        ||mAdLoopView.getLoopData().items==null
                        ||mAdLoopView.getLoopData().items.get(position)==null)
                    return;
                final LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                // Branches are tried in order. A URL with "authType=0" opens for anyone.
                // "authType=1" opens only when a user id exists. With no user id, any other banner
                // leads to login, so a logged-out tap on an "authType=1" banner also reaches
                // login.
                if (itemData.wapUrl != null && itemData.wapUrl.length() > 0&&itemData.wapUrl.contains("authType=0")) {
                    WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl,itemData.descText);

                } else if (UserUtils.getInstance().hasUserID() && itemData.wapUrl != null && itemData.wapUrl.length() > 0 &&itemData.wapUrl.contains("authType=1")) {
                    WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl,itemData.descText);
                } else if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else {
                    // A logged-in user with the REG role gets no action. Otherwise only show type
                    // "1" does anything; other types are ignored.
                    if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        // REG users get no banner target
                    } else if (itemData.type.equals("1")) { //跳转到指定url
                        // The click and page visit are recorded before the URL check, so an empty
                        // URL is still counted before the return.
                        UserUtils.catClick(itemData.id);
                        UserUtils.appPageVisit("35");
                        if (TextUtils.isEmpty(itemData.wapUrl))
                            return;
                        // For URLs with this marker, the reg user id plus a fixed offset is
                        // encoded with Base64Utils and placed into the URL.
                        if (itemData.wapUrl.contains("x_field_1")) {
                            if (itemData.wapUrl.contains("&")) {
                                // The URL is split at the first "&" and the encoded value replaces
                                // it. Example: "a?x_field_1=&b=2" becomes "a?x_field_1=" + encoded
                                // + "b=2".
                                String[] arrStr = itemData.wapUrl.split("&", 2);
                                // parseLong throws NumberFormatException if the reg user id is not
                                // a plain number.
                                long mid = Long.parseLong(UserUtils.getInstance().getUser().getRegUserId()) + 373586;
                                String str = arrStr[0] + Base64Utils.encryptData(mid + "") + arrStr[1];
                                WebBridgeActivity.showWithTitle(getContext(), str,itemData.descText);
                            } else {
                                long mid = Long.parseLong(UserUtils.getInstance().getUser().getRegUserId()) + 373586;
                                // With no "&" in the URL, the encoded value is added at the end.
                                String str = itemData.wapUrl + Base64Utils.encryptData(mid + "");
                                WebBridgeActivity.showWithTitle(getContext(), str,itemData.descText);
                            }
                        } else {
                            WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl,itemData.descText);
                        }
                    }
                }
            }
        });

    }

    /**
     * A null or empty list changes nothing, so the carousel keeps whatever it showed before.
     */
    private void refreshLoopData(List<BannerBean> bannerBeans){
        if(bannerBeans!=null&&!ListUtil.isEmpty(bannerBeans)){
            LoopData loopdata=new LoopData();
            loopdata.items=new ArrayList<LoopData.ItemData>();

            for (BannerBean bean :
                    bannerBeans) {
                // ItemData is an inner class, so each item is created through the LoopData that
                // owns it.
                LoopData.ItemData itemData= loopdata.new ItemData();
                itemData.imgUrl=bean.getImgUrl();
                itemData.id=String.valueOf(bean.getId());
                // Both link and wapUrl come from the same URL, and the click handler reads only
                // wapUrl.
                itemData.link=bean.getUrl();
                itemData.descText=bean.getTitle();
                // The show type is turned into a string, for example 1 becomes "1", which the
                // click handler compares with "1".
                itemData.type=""+bean.getShowType();
                itemData.wapUrl=bean.getUrl();

                loopdata.items.add(itemData);
            }
            mAdLoopView.refreshData(loopdata);
        }
    }
}
