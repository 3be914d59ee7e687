/*
 * Shows one exchange order and lets the user confirm it. The launch id is read from the intent and
 * handed to a new ExchangePresenter, which registers itself through setPresenter, and that call
 * starts the first load. Pull-to-refresh runs the same load again. Each result arrives in
 * showOrder, which fills the views and picks the status icon, the delivery row's text and whether
 * the confirm button shows. mMallOrderBean, the last order shown, is state shared by the confirm
 * dialog and showConfirmSuccess. After a successful confirm the screen re-renders that same order
 * with status 4 instead of fetching it again.
 */
package com.melritix.app.module.mall.exchange.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.module.mall.exchange.distribution.OrderDistributionActivity;
import com.melritix.app.module.manager.MallDialogManager;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ExchangeDetailActivity extends FragmentActivity implements ExchangeContract.View, IActivity {

    /**
     * Intent extra key for the order id; the tracking screen reads its own constant with the same
     * literal.
     */
    private static final String ID_KEY = "id_key";

    private PtrClassicFrameLayout mLayoutPull;
    private ScrollView mScrollView;
    private TextView mTvOrderStatus;
    private ImageView mIvOrderStatus;
    private ImageView mIvImage;
    private TextView mTvGoodsName;
    private TextView mTvDistributionName;
    private TextView mTvDistributionAddress;
    private TextView mTvDistributionDetail;
    private TextView mTvPay;
    private TextView mTvOrderNo;
    private TextView mTvOrderTime;

    private LinearLayout mLlAuthFail;
    private TextView mTvAuthFailPrompt;
    private TextView mTvConfirm;

    private ExchangeContract.Presenter mPresenter;

    /**
     * Null until the first non-null order arrives; while null, the confirm dialog's positive
     * button does nothing.
     */
    private MallOrderBean mMallOrderBean;
    /**
     * Launch id, used for the detail request and passed unchanged to the tracking screen.
     */
    private String mId;

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra(ID_KEY, id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_exchange_detail;
    }

    @Override
    public void initView() {
        mId = getIntent().getStringExtra(ID_KEY);
        // The instance is not kept here: the constructor calls setPresenter, which stores it in
        // mPresenter and starts the request.
        new ExchangePresenter(this, this, mId);
        //layout
        mLayoutPull = (PtrClassicFrameLayout) findViewById(R.id.layout_pull);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mIvOrderStatus = (ImageView) findViewById(R.id.iv_order_status);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mTvDistributionName = (TextView) findViewById(R.id.tv_distribution_name);
        mTvDistributionAddress = (TextView) findViewById(R.id.tv_distribution_address);
        mTvDistributionDetail = (TextView) findViewById(R.id.tv_distribution_detail);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);

        mLlAuthFail = (LinearLayout) findViewById(R.id.ll_auth_fail);
        mTvAuthFailPrompt = (TextView) findViewById(R.id.tv_prompt_fail);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Refreshing reruns the presenter's start; the null check covers a pull before a presenter
        // has been set.
        mLayoutPull.init(mScrollView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        }, false);
        TitleBarManager.newInstance(this).setBackRes(R.drawable.mall_icon_back_white)
                .setBackgroundColor(Color.TRANSPARENT).setmTvTitle(R.string.mall_exchange_detail, R.color.white);

        // Opens the tracking list for the launch id; showOrder disables this row for statuses 1
        // and 2.
        mTvDistributionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO tracking agent before the screen handles it.
                VdsAgent.onClick(this, view);
                OrderDistributionActivity.show(ExchangeDetailActivity.this, mId);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirmation goes through a dialog; the negative button only reports its click,
                // and the default dialog behavior handles closing.
                MallDialogManager.createDialog(ExchangeDetailActivity.this)
                        .setTitle(R.string.mall_confirm_delivery_goods)
                        .setMessage(R.string.mall_prompt_confirm_delivery_goods)
                        .setNegativeButton(R.string.mall_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                            }
                        }).setPositiveButton(R.string.mall_alert_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Sends the id from the loaded order rather than mId, so nothing is sent
                        // until an order has been shown.
                        if (mMallOrderBean != null) {
                            mPresenter.onConfirm(mMallOrderBean.getOrderId());
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(ExchangeContract.Presenter presenter) {
        // Starting here means every presenter constructed with this view issues a detail request
        // immediately.
        mPresenter = presenter;
        mPresenter.start();
    }

    @Override
    public void showOrder(MallOrderBean mallOrderBean) {
        // Stops the refresh indicator before the null check, so a null result still ends the
        // spinner and leaves the previous contents showing.
        mLayoutPull.refreshComplete();
        if (mallOrderBean == null) {
            return;
        }
        // Kept so the confirm dialog can read the order id and showConfirmSuccess can re-render
        // it.
        mMallOrderBean = mallOrderBean;
        mTvOrderStatus.setText(mallOrderBean.getOrderStatusName());
        // An empty thumbnail URL skips loading, so any image from an earlier render stays.
        if (!TextUtils.isEmpty(mallOrderBean.getThumbnailImg())) {
            ImageLoader.with(this).url(mallOrderBean.getThumbnailImg()).rectRoundCorner(5).into(mIvImage);
        }
        mTvGoodsName.setText(mallOrderBean.getGoodsName());
        // Receiver name and phone share one line, separated by three spaces.
        mTvDistributionName.setText(mallOrderBean.getReceiverName() + "   " + mallOrderBean.getReceiverPhone());
        mTvDistributionAddress.setText(mallOrderBean.getAddress());
        // The integral amount is inserted as text into the mall_format_score string resource.
        mTvPay.setText(getString(R.string.mall_format_score, String.valueOf(mallOrderBean.getOrderGoodsIntegral())));
        mTvOrderNo.setText(mallOrderBean.getOrderId());
        // Reformats the creation time from second precision to minute precision, so the seconds
        // are dropped.
        mTvOrderTime.setText(DateHelper.getDateText(mallOrderBean.getGmtCreatetime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

        // Hidden by default; only status 3 shows it again, so re-rendering after a confirm hides
        // the button.
        mTvConfirm.setVisibility(View.GONE);
        // Statuses 1 and 2 have no delivery to show yet, so the row reads mall_none and cannot be
        // tapped.
        if (mallOrderBean.getOrderStatus() == 1 || mallOrderBean.getOrderStatus() == 2) {
            mTvDistributionDetail.setText(R.string.mall_none);
            mTvDistributionDetail.setEnabled(false);
            if (mallOrderBean.getOrderStatus() == 1) {
                mIvOrderStatus.setImageResource(R.drawable.mall_icon_exchange_detail_wait_check);
            } else if (mallOrderBean.getOrderStatus() == 2) {
                mIvOrderStatus.setImageResource(R.drawable.mall_icon_exchange_detail_wait_deliver);
            }

        } else {
            // setCompoundDrawables uses the drawable's bounds exactly as set, so the bounds are
            // set to the drawable's minimum size first; otherwise the arrow could end up with
            // empty bounds.
            mTvDistributionDetail.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.mall_address_edit_right_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvDistributionDetail.setCompoundDrawables(null, null, drawable, null);

            // Status 3 shows the confirm button, and 4 and 6 only change the text and icon. Any
            // other value keeps the row enabled with the text and icon from before.
            switch (mallOrderBean.getOrderStatus()) {
                case 3:
                    mTvConfirm.setVisibility(View.VISIBLE);
                    mTvDistributionDetail.setText(R.string.mall_prompt_receiveing);
                    mIvOrderStatus.setImageResource(R.drawable.mall_icon_exchange_detail_wait_receive);
                    break;
                case 4:
                    mTvDistributionDetail.setText(R.string.mall_prompt_received);
                    mIvOrderStatus.setImageResource(R.drawable.mall_icon_exchange_detail_finish);
                    break;
                case 6:
                    mTvDistributionDetail.setText(R.string.mall_prompt_thanks_exchange);
                    mIvOrderStatus.setImageResource(R.drawable.mall_icon_exchange_detail_refund);
                    break;
            }
        }

        // The reviewer-reason block appears only when a reason is present, and is hidden again on
        // later renders without one.
        if (!TextUtils.isEmpty(mallOrderBean.getReviewerReason())) {
            mLlAuthFail.setVisibility(View.VISIBLE);
            mTvAuthFailPrompt.setText(mallOrderBean.getReviewerReason());
        } else {
            mLlAuthFail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderFail(String msg) {
        // The message is not shown; failure only ends the refresh and keeps the last content on
        // screen.
        mLayoutPull.refreshComplete();
    }

    @Override
    public void showConfirmSuccess() {
        // Non-null here because onConfirm is only called once an order is loaded. Setting status 4
        // sends the re-render down the case 4 branch, which hides the button and shows the
        // received text.
        mMallOrderBean.setOrderStatus(4);
        showOrder(mMallOrderBean);
    }

    @Override
    public void showConfirmFail() {

    }
}
