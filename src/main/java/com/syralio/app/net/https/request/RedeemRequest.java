package com.syralio.app.net.https.request;

/**
 * 兑换领取请求，见 {@link com.syralio.app.score.request.RedeemRequest}
 */
public class RedeemRequest extends com.syralio.app.score.request.RedeemRequest {
}
