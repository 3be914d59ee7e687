/*
 * Shows one mall item by id and lets the user exchange points for it. initView injects the "id"
 * extra through ARouter and then builds MallGoodsDetailPresenter. The presenter's constructor
 * calls setPresenter, which starts the detail request. showDetail later fills the image pager,
 * name, points, struck-through price, delivery address and an HTML description. The chosen address
 * id in mAddressId and the loaded bean decide what the exchange button does. EventBus address and
 * login events, registered in initData and unregistered in onDestroy, refresh these values. A
 * confirmed exchange calls the presenter, whose callback lands in exchangeSuccess or exchangeFail.
 */
package com.melritix.app.module.mall.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.module.common.DefaultTitleBar;
import com.melritix.app.module.event.MallDeleteAddrEvent;
import com.melritix.app.module.event.MallModifyAddrEvent;
import com.melritix.app.module.event.MallSelectAddressEvent;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.adapter.MallGoodsDetailImageAdapter;
import com.melritix.app.module.mall.address.list.AddressListActivity;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.MallGoodsDetailBean;
import com.melritix.app.module.mall.exchange.result.ExchangeResultActivity;
import com.melritix.app.module.manager.MallDialogManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.module.manager.UserManager;
import com.renvitor.base.view.CustomScrollView;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;

import java.util.Arrays;

/**
 * 商城商品详情
 */
@Route(path = "/mall/goodsDetail")
public class MallGoodsDetailActivity extends FragmentActivity implements MallGoodsDetailContract.View, IActivity {
    /**
     * Filled from the "id" intent extra by the generated injector when initView calls inject;
     * show() puts the id under that same key.
     */
    @Autowired(name = "id")
    String mId;
    private DefaultTitleBar mDefaultTitleBar;
    private MallGoodsDetailContract.Presenter mPresenter;
    //Header
    private CustomScrollView mScrollView;//滚动控件
    private ViewPager mVpImage;//商品图片
    private TextView mTvImageCount;//商品图片个数
    private RelativeLayout mRlGoods;//商品信息布局
    private TextView mTvGoodsName;//商品名称
    private TextView mTvGoodsScore;//商品积分
    private TextView mTvGoodsMoney;//商品价格
    private RelativeLayout mRlDistribution;//配送地址布局
    private TextView mTvDistributionName;//配送信息
    private TextView mTvDistributionAddress;//配送地址
    private TextView mTvUnselectedDistribution;//点击选择
    private WebView mWebView;//商品详情
    //Footer
    private TextView mTvExchange;//立即兑换
    /**
     * Id of the chosen delivery address, set only through setDistribution. While it is empty,
     * tapping exchange shows the address prompt instead of the confirmation.
     */
    private String mAddressId;
    /**
     * Last non-null detail from the presenter. It stays null until the first successful load, and
     * both the exchange confirmation and the button state wait for it.
     */
    private MallGoodsDetailBean mMallGoodsDetailBean;

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, MallGoodsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_goods_detail;
    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);
        // Without an id, no presenter is created and no view or listener is wired, so the screen
        // stays as the bare layout.
        if(TextUtils.isEmpty(mId)){
            return;
        }
        // The constructor calls setPresenter on this view, which stores the presenter and starts
        // the load; after that the instance is reachable only through mPresenter.
        new MallGoodsDetailPresenter(this, this, mId);
        mScrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        mVpImage = (ViewPager) findViewById(R.id.vp_image);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);
        mRlGoods = (RelativeLayout) findViewById(R.id.rl_goods);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvGoodsScore = (TextView) findViewById(R.id.tv_score);
        mTvGoodsMoney = (TextView) findViewById(R.id.tv_money);
        mRlDistribution = (RelativeLayout) findViewById(R.id.rl_distribution);
        mTvDistributionName = (TextView) findViewById(R.id.tv_distribution_name);
        mTvDistributionAddress = (TextView) findViewById(R.id.tv_distribution_address);
        mTvUnselectedDistribution = (TextView) findViewById(R.id.tv_unselected_distribution);
        mWebView = (WebView) findViewById(R.id.web_view);
        mTvExchange = (TextView) findViewById(R.id.tv_exchange);
        mDefaultTitleBar = TitleBarManager.newInstance(this);
        // The title bar starts transparent; the scroll listener below switches it to white with
        // the item name once the item block has scrolled past.
        mDefaultTitleBar.setBackgroundColor(Color.TRANSPARENT).setmTvTitle(0);
        TextView tvTitle = mDefaultTitleBar.getTvTitle();
        tvTitle.setLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // ORs the strike-through bit into the existing paint flags, so the original price is
        // crossed out and the other flags are kept.
        mTvGoodsMoney.getPaint().setFlags(mTvGoodsMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        initWebView();
        //页面切换监听
        mVpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //跳转地址列表
        mRlDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The address list opens from the onLogin callback and receives the current
                // address id; onCancel leaves the page as it is.
                UtilImplSet.getUserUtils().startLoginActivityCallback(MallGoodsDetailActivity.this, new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onLogin() {
                        AddressListActivity.show(MallGoodsDetailActivity.this, mAddressId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        //立即兑换
        mTvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checks run in order: logged in, then hasCheckPass, then an address chosen,
                // then detail loaded. If hasCheckPass fails, the onAuth dialog is shown instead.
                if (UtilImplSet.getUserUtils().isLogin(MallGoodsDetailActivity.this,true)) {
                    if (UtilImplSet.getUserUtils().hasCheckPass()) {
                        // With no address, only a one-button prompt appears and no exchange is
                        // started.
                        if (TextUtils.isEmpty(mAddressId)) {
                            MallDialogManager.createDialog(MallGoodsDetailActivity.this)
                                    .setMessage(R.string.mall_prompt_input_address)
                                    .setPositiveButton(R.string.mall_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                        }
                                    })
                                    .show();
                        } else {
                            // The confirmation text needs the item's point cost, so a tap before
                            // the detail has loaded does nothing.
                            if (mMallGoodsDetailBean == null) {
                                return;
                            }
                            MallDialogManager.createDialog(MallGoodsDetailActivity.this)
                                    .setMessage(getString(R.string.mall_format_score_exchange, String.valueOf(mMallGoodsDetailBean.getGoodsIntegral())))
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            UtilImplSet.getmUploadBigDataUtils().uploadBigData(MallGoodsDetailActivity.this.getClass().getName(),"hl_mall_buy_cancel_click",null,null,null,null,mId,null,null);

                                        }
                                    })
                                    .setPositiveButton(R.string.mall_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            // The loading dialog is dismissed in exchangeSuccess
                                            // or exchangeFail, the two outcomes of onExchange.
                                            DialogManager.getInitialize().showLoadingDialog(MallGoodsDetailActivity.this);
                                            mPresenter.onExchange(mAddressId);
                                            UtilImplSet.getmUploadBigDataUtils().uploadBigData(MallGoodsDetailActivity.this.getClass().getName(),"hl_mall_buy_confirm_click",null,null,null,null,mId,null,null);

                                        }
                                    })
                                    .show();
                        }

                    } else {
                        DialogManager.onAuth(MallGoodsDetailActivity.this, null, getString(com.renvitor.base.R.string.mall_prompt_unauth_exchange));
                    }
                }
                    // This event is uploaded on every tap, outside all the checks above, so it is
                    // sent even when a check stops the exchange.
                    UtilImplSet.getmUploadBigDataUtils().uploadBigData(MallGoodsDetailActivity.this.getClass().getName(),"hl_mall_buy_click",null,null,null,null,mId,null,null);


            }
        });
        mScrollView.setOnScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset. With the goods block top at 500, t = 600 turns
                // the bar white and shows the name, and scrolling back to 500 or less clears it
                // again.
                if (t > mRlGoods.getTop()) {
                    mDefaultTitleBar.setBackgroundColor(Color.WHITE).setmTvTitle(mTvGoodsName.getText().toString());
                } else {
                    mDefaultTitleBar.setBackgroundColor(Color.TRANSPARENT).setmTvTitle("");
                }
            }
        });
    }

    @Override
    public void initData() {
        EventBusManager.register(this);
    }

    private void setImageIndex(int index) {
        // Shows a 1-based position over the adapter's page count; for example, index 0 with three
        // images gives "1/3". An adapter must already be set.
        mTvImageCount.setText(index + 1 + "/" + mVpImage.getAdapter().getCount());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存，只从网络获取数据.
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSaveFormData(false);// 不保存表单数据
        settings.setSavePassword(false);// 不保存密码
    }

    @Override
    public void setPresenter(MallGoodsDetailContract.Presenter presenter) {
        mPresenter = presenter;
        // Starting here means the detail request begins as soon as the presenter is constructed in
        // initView.
        mPresenter.start();
    }

    @Override
    public void showDetail(MallGoodsDetailBean mallGoodsDetailBean) {
        // A null result leaves the shown content and mMallGoodsDetailBean as they were.
        if (mallGoodsDetailBean == null)
            return;
        mMallGoodsDetailBean = mallGoodsDetailBean;
        //商品图片
        String goodsImg = mallGoodsDetailBean.getGoodsImg();
        if (!TextUtils.isEmpty(goodsImg)) {
            // goodsImg comes as an array-like string. Removing brackets and quotes and then
            // splitting on commas gives the URL list, so ["a.jpg","b.jpg"] becomes a.jpg and
            // b.jpg.
            goodsImg = goodsImg.replace("[", "").replace("]", "").replace("\"", "");
            MallGoodsDetailImageAdapter imageAdapter = new MallGoodsDetailImageAdapter(this, Arrays.asList(goodsImg.split(",")));
            mVpImage.setAdapter(imageAdapter);
            // Sets the counter to "1/N" for the new adapter, because onPageSelected reports only
            // later page changes.
            setImageIndex(0);
        }
        //商品名称
        mTvGoodsName.setText(mallGoodsDetailBean.getGoodsName());
        //商品积分
        mTvGoodsScore.setText(getString(R.string.mall_format_score, String.valueOf(mallGoodsDetailBean.getGoodsIntegral())));
        //商品原价
        mTvGoodsMoney.setText(getString(R.string.mall_format_money, String.valueOf(mallGoodsDetailBean.getGoodsShowPrice())));
        //配送地址
        setDistribution(mallGoodsDetailBean.getAddressId(), mallGoodsDetailBean.getReceiverName(), mallGoodsDetailBean.getPhone(), mallGoodsDetailBean.getAddressDetail());
        //商品详情
        String contentHeader = "<html><head><meta name=viewport content= " +
                "initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no " +
                "/><style type=text/css> img {width:100%;height:auto;}</style></head><body>";
        // Wraps the description in a page with a fixed viewport and full-width images, so pictures
        // scale to the screen width.
        String content = contentHeader + mallGoodsDetailBean.getGoodsDetail() + "</body></html>";
        // A null encoding means the content is read as plain rather than base64 data; the charset
        // comes from the mime type string.
        mWebView.loadData(content, "text/html; charset=UTF-8", null);
        VdsAgent.loadData((View) mWebView, content, "text/html; charset=UTF-8", null);
    }

    /**
     * 设置配送地址
     */
    private void setDistribution(AddressDetailBean addressDetailBean) {
        // Adapts an address from the list events. The numeric id becomes a string so it can match
        // mAddressId.
        setDistribution(String.valueOf(addressDetailBean.getId()), addressDetailBean.getReceiverName(), addressDetailBean.getPhone(), addressDetailBean.getAddressName());
    }

    /**
     * 设置配送地址
     */
    private void setDistribution(String addressId, String receiverName, String phone, String address) {
        // mAddressId is replaced even with null, which is how deleting the shown address clears
        // the selection.
        mAddressId = addressId;
        // The "choose address" hint appears only when all three fields are empty; if any one is
        // filled, the name line and address are shown.
        if (TextUtils.isEmpty(receiverName) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(address)) {
            //没有选择收货人信息
            mTvUnselectedDistribution.setVisibility(View.VISIBLE);
            mTvDistributionName.setText(null);
            mTvDistributionAddress.setText(null);
        } else {
            mTvUnselectedDistribution.setVisibility(View.GONE);
            mTvDistributionName.setText(receiverName + "   " + phone);
            mTvDistributionAddress.setText(address);
        }
        // When logged out, the button stays enabled so a tap can reach the login check. When
        // logged in, it follows isExchangeEnabled and otherwise shows getExchangeInfo as disabled
        // text.
        if (!UserManager.isLogin()) {
            mTvExchange.setEnabled(true);
            mTvExchange.setText(R.string.mall_immediately_exchange);
        } else {
            // Until the detail has loaded, a logged-in user's button keeps its current state.
            if (mMallGoodsDetailBean == null) {
                return;
            }
            if (mMallGoodsDetailBean.isExchangeEnabled()) {
                mTvExchange.setEnabled(true);
                mTvExchange.setText(R.string.mall_immediately_exchange);
            } else {
                mTvExchange.setEnabled(false);
                mTvExchange.setText(mMallGoodsDetailBean.getExchangeInfo());
            }
        }
    }

    @Override
    public void exchangeSuccess(String id) {
        // The loading dialog is closed first. ExchangeResultActivity then starts nothing if the
        // returned id is empty.
        DialogManager.getInitialize().dismissLoadingDialog(this);
        ExchangeResultActivity.show(this, id);
    }

    @Override
    public void exchangeFail(String msg) {
        DialogManager.getInitialize().dismissLoadingDialog(this);
        // When offline, the network-failure dialog appears even for an empty msg, and the detail
        // is not reloaded.
        if (!NetWorkUtil.isAvailable(this)) {
            MallDialogManager.createDialog(this)
                    .setTitle(R.string.mall_network_fail)
                    .setMessage(msg)
                    .setPositiveButton(R.string.mall_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .show();
        }
        else {
            if (!TextUtils.isEmpty(msg)) {
                MallDialogManager.createDialog(this)
                        .setTitle(R.string.mall_exchange_fail)
                        .setMessage(msg)
                        .setPositiveButton(R.string.mall_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        })
                        .show();
            }
            // When online, the detail is reloaded after any failure so the address and button
            // reflect the server again; an empty msg shows no dialog.
            mPresenter.start();
        }
    }

    //Event
    public void onEventMainThread(MallSelectAddressEvent event) {
        // A newly picked address replaces the current one outright.
        setDistribution(event.getAddressDetailBean());
    }

    public void onEventMainThread(MallModifyAddrEvent event) {
        AddressDetailBean addressDetail = event.getAddressDetail();
        // Only an edit to the address currently shown is applied; edits to other addresses are
        // ignored.
        if (!TextUtils.isEmpty(mAddressId) && mAddressId.equals(String.valueOf(addressDetail.getId()))) {
            setDistribution(addressDetail);
        }
    }

    public void onEventMainThread(MallDeleteAddrEvent event) {
        if (!TextUtils.isEmpty(mAddressId) && mAddressId.equals(event.getAddressId())) {
            // Deleting the shown address clears the id and fields, which brings back the "choose
            // address" hint.
            setDistribution(null, null, null, null);
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After login the detail is fetched again with the now-known user id, which refreshes the
        // address and the button state.
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so events stop reaching a destroyed activity.
        EventBusManager.unregister(this);
    }
}
