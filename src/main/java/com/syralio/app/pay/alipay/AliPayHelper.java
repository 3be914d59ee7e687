package com.syralio.app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Plain stand-in for the Alipay payment SDK call (billing is not rebuilt here): no payment is
 * made, and every order is answered as unpaid, the result Alipay gives when the user cancels
 * (resultStatus 6001). The result reaches the handler as message what == 1, as a real payment's
 * would.
 */
public class AliPayHelper {
    /** 支付结果消息 */
    public static final int SDK_PAY_FLAG = 1;
    /** 用户取消 */
    static final String STATUS_CANCELED = "6001";

    private Handler mHandler;

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 发起支付：subject 商品名称，body 商品描述，price 金额，orderId 订单号
     */
    public void pay(Activity activity, String subject, String body, String price, String orderId) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(SDK_PAY_FLAG,
                "resultStatus={" + STATUS_CANCELED + "};memo={用户取消};result={}");
        mHandler.sendMessage(msg);
    }
}
