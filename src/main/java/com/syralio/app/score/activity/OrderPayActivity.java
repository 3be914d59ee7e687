/*
 * Shows a confirmation screen for one order taken from the launching Intent and lets the user pick
 * one of two payment options before paying through Alipay. show() packs the OrderItem into the
 * Intent, and onCreate reads it back and fills the text views. The selection listeners and the
 * confirm button share the isAlipaySelected flag. Confirming first sends an OrderCanPay request,
 * and only a "0" code goes on to payOrder, which hands off to AliPayHelper. AliPayHelper reports
 * back through AliPayHandler, which shows a toast and may open BuyResultActivity.
 */
package com.syralio.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.net.RequestListener;
import com.syralio.app.net.https.HttpsBaseRequest;
import com.syralio.app.net.https.Result;
import com.syralio.app.pay.alipay.AliPayHelper;
import com.syralio.app.pay.alipay.PayResult;
import com.syralio.app.score.bean.OrderItem;
import com.syralio.app.score.request.OrderCanPay;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity{

    /**
     * Intent extra key: show() writes the OrderItem under it and onCreate reads it back with
     * getSerializableExtra.
     */
    public static final String PARAM_ORDER = "order";

    @ViewInject(R.id.container_alipay)
    private View mContainerAlipay;

    @ViewInject(R.id.container_weixin_pay)
    private View mContainerWeixinpay;

    @ViewInject(R.id.tv_orderid)
    private TextView mTvOrderId;
    @ViewInject(R.id.tv_name)
    private TextView mTvName;
    @ViewInject(R.id.tv_price)
    private TextView mTvPrice;
    @ViewInject(R.id.tv_count)
    private TextView mTvCount;
    @ViewInject(R.id.tv_total)
    private TextView mTvTotal;

    @ViewInject(R.id.btn_submit)
    private Button mBtnConfirm;

    /**
     * These are looked up by hand in onCreate rather than injected, because both payment rows
     * contain a view with the same ib_check id.
     */
    private ImageButton mIbAlipayChecked;
    private ImageButton mIbWeixinpayChecked;

    @ViewInject(R.id.order_pay_activity_titlebar)
    private CommonTitle mTitleBar;

    private PaySelectedListener payMethodSelectListener = new PaySelectedListener();
    /**
     * Starts true, so Alipay is the default choice; the confirm button reads it to decide between
     * paying and the "not yet available" toast.
     */
    private boolean isAlipaySelected = true;

    private OrderItem mOrder = null;

    /**
     * 支付选择
     *
     */
    class PaySelectedListener implements View.OnClickListener{

        /**
         * One instance serves both payment rows and tells them apart by view id; clicks on any
         * other view fall through to default and do nothing.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.container_alipay:
                    setAlipaySelected();
                    break;
                case R.id.container_weixin_pay:
                    setWeixinpaySelected();
                    break;
                default:break;
            }

        }
    }

    public static void show(Context ctx, OrderItem orderItem){
        // A null context makes this a silent no-op; the order item is passed through without a
        // check.
        if(null != ctx){

            Intent intent = new Intent(ctx, OrderPayActivity.class);
            intent.putExtra(PARAM_ORDER, orderItem);

            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_pay);

        ViewUtils.inject(this);

        updateTitlebar();

        // The order comes only from the launching Intent and is dereferenced on the next lines, so
        // launching without an item fails here.
        mOrder = (OrderItem)getIntent().getSerializableExtra(PARAM_ORDER);

        mTvOrderId.setText(mOrder.getOrder_id());
        mTvName.setText(mOrder.getScore_goods_name());
        // The unit price is derived from the total, e.g. order_money 30 with quantity 3 shows 10
        // followed by the yuan suffix.
        mTvPrice.setText((mOrder.getOrder_money()/mOrder.getQuantity()) + getString(R.string.yuan));
        mTvCount.setText(String.valueOf(mOrder.getQuantity()));
        mTvTotal.setText(mOrder.getOrder_money() + getString(R.string.yuan));

        mContainerAlipay.setOnClickListener(payMethodSelectListener);
        mContainerWeixinpay.setOnClickListener(payMethodSelectListener);

        // The lookup is scoped to each container so that the shared ib_check id resolves to two
        // distinct buttons.
        mIbAlipayChecked = (ImageButton)mContainerAlipay.findViewById(R.id.ib_check);
        mIbWeixinpayChecked = (ImageButton)mContainerWeixinpay.findViewById(R.id.ib_check);

        mIbAlipayChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlipaySelected();
            }
        });

        mIbWeixinpayChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWeixinpaySelected();
            }
        });

        mBtnConfirm.setText(R.string.confirm_pay);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAlipaySelected){
                    if(null != mOrder){

                        // Disables the button for 500 ms to absorb repeated taps while the can-pay
                        // request starts; the posted runnable re-enables it whatever the request's
                        // outcome.
                        mBtnConfirm.setEnabled(false);
                        mBtnConfirm.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBtnConfirm.setEnabled(true);
                            }
                        }, 500);

                        //支付宝支付
                        alipay();
                    }
                }else{
                    ToastUtil.shortToast("微信支付暂未开通！");
                }

            }
        });

    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("确认订单");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View parent, View v) {

            }

            @Override
            public void onRight2Clicked(View parent, View v) {

            }

            @Override
            public void onLeftClicked(View parent, View v) {
                finish();
            }
        });
    }

    /**
     * Changes the icons and the flag only when the choice actually changes, so repeated taps on
     * the selected row are no-ops.
     */
    void setAlipaySelected(){
        if(!isAlipaySelected){
            mIbAlipayChecked.setImageResource(R.drawable.score_ic_pay_checked);
            mIbWeixinpayChecked.setImageResource(R.drawable.score_ic_pay_unchecked);
            isAlipaySelected = true;
        }
    }

    /**
     * Mirror of setAlipaySelected: it acts only while Alipay is still the current choice.
     */
    void setWeixinpaySelected(){
        if(isAlipaySelected){
            mIbWeixinpayChecked.setImageResource(R.drawable.score_ic_pay_checked);
            mIbAlipayChecked.setImageResource(R.drawable.score_ic_pay_unchecked);
            isAlipaySelected = false;
        }
    }

    /**
     * Creates a fresh helper for each payment and binds it to a handler on this activity, so the
     * payment result arrives as a Message in AliPayHandler.
     */
    protected void payOrder(String subject, String body, String price, String orderId){

        AliPayHelper aliPayHelper = new AliPayHelper();
        aliPayHelper.setmHandler(new AliPayHandler(OrderPayActivity.this));
        aliPayHelper.pay(this,
                subject,
                body,
                price,
                orderId
        );
    }


    /**
     * Payment is gated by a server check: the OrderCanPay response's "code" field decides whether
     * payOrder runs, and every other code only shows a toast.
     */
    protected void alipay(){

        HttpsBaseRequest baseRequest = new OrderCanPay(mOrder.getOrder_id());
        baseRequest.setBaseUrl("");
        baseRequest.addCallBack(new RequestListener(true) {
            @Override
            public void callBack(Result result) {
                if(result.isSuc()){
                    try {
                        // The data is cast to JSONObject; a missing "code" or "errorMsg" throws
                        // JSONException, which is only printed, so the user sees nothing.
                        JSONObject jsonObject = (JSONObject)result.getData();
                        String code = jsonObject.getString("code");
                        if(code.equals("20024")){
                            ToastUtil.shortToast("已经加速，不需要再兑换了！");
                        }else if(code.equals("20025")){
                            ToastUtil.shortToast("您连接的不是星桥的热点，不需要兑换加速！");
                        }else if(code.equals("0")){
                            //可以支付
                            payOrder(mOrder.getScore_goods_name(),
                                    mOrder.getScore_goods_desc(),
                                    String.valueOf(mOrder.getOrder_money()),
                                    mOrder.getOrder_id());
                        }else{
                            //提示用户错误信息
                            ToastUtil.shortToast(jsonObject.getString("errorMsg"));
                        }
                    } catch (JSONException e) {
                        // On a parse failure no payment starts and no message is shown.
                        e.printStackTrace();
                    }
                }
            }
        });
        baseRequest.sendRequest();
    }

    /**
     * Receives the Alipay outcome posted by AliPayHelper; only messages with what == 1 are
     * handled, and all others are ignored.
     */
    public class AliPayHandler extends Handler {

        private Context context;
        public AliPayHandler(Context context){
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    // msg.obj is expected to hold the raw result string, which PayResult parses
                    // into a status.
                    PayResult payResult = new PayResult((String)msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success and failure both open BuyResultActivity with the outcome flag;
                        // the pending branch only shows a toast and stays on this screen.
                        BuyResultActivity.show(OrderPayActivity.this, true);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                            BuyResultActivity.show(OrderPayActivity.this, false);
                        }
                    }
                    break;
            }
        }
    }
}
