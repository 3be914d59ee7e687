/*
 * Requests a verification code for a phone number and reports the outcome to a listener. The
 * request is signed with MD5 over the timestamp, phone, type and channel joined by hyphens, and
 * the same timestamp is sent alongside so the signature can be rebuilt from the parameters.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;

import java.security.NoSuchAlgorithmException;

import retrofit2.Response;

public class SMSCodeUtils {

    /**
     * 获取验证码
     * @param context 请求Activity的唯一标示
     * @param phone 手机号
     * @param type 验证码类型 1、表示普通验证码 2、表示语音验证码
     * @param ticket 验证码票据
     * @param getSMSCodeListener 获取验证码结果回调
     */
    public static void getChangePassSMSCode(final Context context, String phone, String type, String ticket, final GetSMSCodeListener getSMSCodeListener) {
        // One timestamp is used both in the signature text and as a request parameter, so the two
        // always agree.
        long currentTime = System.currentTimeMillis();
        String channel = "YOUR_SIGN_CHANNEL";
        String source = currentTime + "-" + phone + "-" + type + "-" + channel;
        // If MD5 is unavailable the sign stays empty and the request is still sent.
        String sign = "";
        try {
            sign = MD5Util.md5(source);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Parameters go in the order type, sign, timestamp as text, phone, ticket.
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(type,sign, currentTime + "", phone, ticket)
                .enqueue(new CustomCallback<BaseDTO<Integer>>(context) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        BaseDTO baseDTO = response.body();
                        // Only a body code of 0 calls the success listener; any other code
                        // produces no callback.
                        if (baseDTO.getCode() == 0) {
                            getSMSCodeListener.onSMSCodeSuccess();
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        // This failure path always reports an empty message.
                        getSMSCodeListener.onSMSCodeError("");
                    }

                    @Override
                    public void onFail(Response response) {
                        BaseDTO baseDTO = (BaseDTO) response.body();
                        // A failed response shows a toast only when its code is 999, and the
                        // listener is not called on this path.
                        if (baseDTO != null && 999 == baseDTO.getCode()) {
                            ToastUtil.shortToast(baseDTO.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Values for the type argument of getChangePassSMSCode.
     */
    public class SMSType {
        /**
         * 普通验证码
         */
        public static final String SMS_CODE = "1";
        /**
         * 语音验证码
         */
        public static final String VOICE_CODE = "2";
    }

    public interface GetSMSCodeListener {
        void onSMSCodeSuccess();

        void onSMSCodeError(String msg);
    }
}
