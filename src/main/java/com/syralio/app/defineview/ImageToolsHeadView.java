/*
 * Builds a header view holding a looping banner and two Wi-Fi text fields. It fills the Wi-Fi name
 * from the current connection and loads banner items. Banners are first shown from a cached list
 * stored under the request URI, then replaced by the server response when it is valid. Item clicks
 * choose, from the login state, the user's role and markers in the item URL, whether to open the
 * URL in WebBridgeActivity, send the user to login or do nothing. setWifiChangeName works only
 * after init, since the text fields are assigned there.
 */
package com.syralio.app.defineview;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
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

/**
 * 功能: 图片工具首页的Adapter的头部
 */
public class ImageToolsHeadView {
    AdLoopView mAdLoopView = null;
    Context mContext = null;
    TextView mTextWifiName = null;
    TextView mTextWifiSpeed = null;

    public ImageToolsHeadView(FragmentActivity context) {
        mContext = context;

    }

    /**
     * The layout is inflated without a parent, so layout params declared on its root are not
     * applied until whoever adds the returned view supplies them.
     */
    public View init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.head_image_tools, null);
        mAdLoopView = (AdLoopView) view.findViewById(R.id.fragment_image_tool_wifi_loopview);
        mTextWifiName = (TextView) view.findViewById(R.id.fragment_image_tool_wifi_name);
        mTextWifiSpeed = (TextView) view.findViewById(R.id.fragment_image_tool_wifi_speed);

        // Both calls use the views found just above, so they must come after the lookups.
        getWifiInfo();
        initLoopView();
        return view;
    }

    //改变wifi名称
    public void setWifiChangeName(String name) {
        if (mTextWifiName != null) {
            mTextWifiName.setText(name);
        }
    }

    //获取wifi 名称
    private void getWifiInfo() {

        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        // The SSID is shown as the system reports it, which for UTF-8 names includes surrounding
        // double quotes.
        mTextWifiName.setText(info.getSSID());

    }

    private void initLoopView() {
        RequestParams requestParams = HttpHelper.getRequestParams_HospitalBanner();

        // The cached object is cast unchecked to a banner list; when present, banners show before
        // the network response arrives.
        final Object object = SPManager.getInitialize().readObject(requestParams.getUri());
        if (object!=null){
            List<BannerBean> beanList = (List<BannerBean>) object;
            refreshLoopData(beanList);
        }

        HttpHelper.httpGet(requestParams, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // A valid response replaces whatever the cache showed; refreshLoopData ignores
                // null or empty lists, so an empty result leaves the cached banners in place.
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
                Log.d("234", "initLoopView");
            }
        });
        //banner滑动时间
        mAdLoopView.setScrollDuration(1000L);

        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter adapter, View view, int position, int subPosition) {
                UmengHelper.onEvent(mContext, "banner");
                UmengHelper.onEvent(mContext, "home_banner");
                //获取数据，如果 banner的 数据为空，防止个闪退
                if (mAdLoopView != null
                        && mAdLoopView.getLoopData() != null
                        && mAdLoopView.getLoopData().items != null
                        && mAdLoopView.getLoopData().items.get(position) != null
                        ) {
                } else {
                    return;
                }
                final LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                //Hospital类型中判断是否登陆跳转wap页面内部是否需要登陆，同时判断未登录跳去登陆页面
                if (itemData.wapUrl != null && itemData.wapUrl.length() > 0 && itemData.wapUrl.contains("authType=0")) {
                    WebBridgeActivity.showWithTitle(mContext, itemData.wapUrl, itemData.descText);
                    return;
                } else if (UserUtils.getInstance().hasUserID() && itemData.wapUrl != null && itemData.wapUrl.length() > 0 && itemData.wapUrl.contains("authType=1")) {
                    WebBridgeActivity.showWithTitle(mContext, itemData.wapUrl, itemData.descText);
                    return;

                } else if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(mContext);
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                    return;//注册用户不跳转
                }

                // Only type "1" items go further; for any other type a logged-in click ends
                // without navigation. type is getShowType() turned into text in refreshLoopData.
                if (itemData.type.equals("1")) {
                    UserUtils.catClick(itemData.id);
                    UserUtils.appPageVisit("35");
                    if (TextUtils.isEmpty(itemData.wapUrl)) {
                        return;
                    }
                    // A value derived from the registered user id is inserted: the id plus 373586,
                    // as decimal text, goes through Base64Utils.encryptData. Example: id 1000
                    // gives the text "374586" before encoding.
                    if (itemData.wapUrl.contains("x_field_1")) {

                        if (itemData.wapUrl.contains("&")) {
                            // The encoded value replaces the first '&'. The rest is kept whole:
                            // "a?x_field_1=&b=2" becomes "a?x_field_1=" + data +
                            // "b=2".
                            String[] split = itemData.wapUrl.split("&", 2);
                            long base64 = Long.parseLong(UserUtils.getInstance().getUser().getRegUserId()) + 373586;

                            String dataStr = base64 + "";
                            String data = Base64Utils.encryptData(dataStr);
                            String url = split[0] + data + split[1];
                            WebBridgeActivity.showWithTitle(mContext, url, itemData.descText);
                        } else {
                            long base64 = Long.parseLong(UserUtils.getInstance().getUser().getRegUserId()) + 373586;

                            String dataStr = base64 + "";
                            String data = Base64Utils.encryptData(dataStr);
                            String url = itemData.wapUrl + data;
                            WebBridgeActivity.showWithTitle(mContext, url, itemData.descText);
                        }

                    } else {
                        WebBridgeActivity.showWithTitle(mContext, itemData.wapUrl, itemData.descText);
                    }

                }
            }
        });
    }

    /**
     * 根据数据源刷新
     *
     * @param bannerBeans
     */
    private void refreshLoopData(List<BannerBean> bannerBeans) {
        // Null or empty input leaves the current loop data untouched rather than clearing the
        // banner.
        if (bannerBeans == null || ListUtil.isEmpty(bannerBeans)) {
            return;
        }
        LoopData loopData = new LoopData();
        loopData.items = new ArrayList<>();
        for (BannerBean bannerBean : bannerBeans) {
            // ItemData is an inner class of LoopData, so each item is created through the loopData
            // instance.
            LoopData.ItemData itemData = loopData.new ItemData();
            itemData.imgUrl = bannerBean.getImgUrl();
            itemData.id = String.valueOf(bannerBean.getId());
            // The banner URL is copied into both link and wapUrl; the click handler reads only
            // wapUrl.
            itemData.link = bannerBean.getUrl();
            itemData.descText = bannerBean.getTitle();
            itemData.type = bannerBean.getShowType() + "";
            itemData.wapUrl = bannerBean.getUrl();
            loopData.items.add(itemData);
        }

        mAdLoopView.refreshData(loopData);
    }
}
