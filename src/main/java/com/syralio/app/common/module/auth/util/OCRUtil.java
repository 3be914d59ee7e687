/*
 * Reads text from an image with the OCR SDK and sends it to the server through AuthService. init
 * must run first. It asks the server whether OCR is enabled and, only on a true answer, requests
 * an SDK access token; success of that request sets the shared static flag mIsInitOCR. imageOCR
 * then goes through getTextByORC, which checks that flag, runs RecognizeService on the file path
 * and joins the recognised lines. On success the text goes to uploadOCRText. Each failure stage
 * ends quietly, with at most a stack trace or log line and nothing returned to the caller.
 */
package com.syralio.app.common.module.auth.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.selletro.RecognizeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 姓名识别工具类
 *
 */
public class OCRUtil {
    /**
     * Set true only in the token success callback in init and never reset in this class, so once
     * set it stays true for the life of the process.
     */
    private static boolean mIsInitOCR;

    /**
     * 初始化ocr并判断是否开启ocr
     *
     * @param context
     */
    public static void init(final Context context) {
        ApiManager.getInitialize(AuthService.class).isOpenOCR().enqueue(new CustomCallback<BaseDTO<Boolean>>(context, true) {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(Response<BaseDTO<Boolean>> response) {
                // A null result leaves OCR uninitialised, and so does a false one. Only an
                // explicit true goes on to request a token.
                Boolean result = response.body().getResult();
                if (result == null) {
                    return;
                }
                if (result) {
                    // The token request is asynchronous, so an imageOCR call made before onResult
                    // fires still sees the flag as false and fails.
                    OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {
                            mIsInitOCR = true;
                        }

                        @Override
                        public void onError(OCRError error) {
                            error.printStackTrace();
                        }
                    }, context, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
                }
            }
        });
    }

    /**
     * 通过ocr获取图片中的姓名并上传服务器
     *
     * @param context
     * @param path
     */
    public static void imageOCR(final Context context, String path) {
        getTextByORC(path, new OnOCRListener() {
            @Override
            public void onSuccess(String text) {
                Log.i("getTextByORC", "onSuccess: " + text);
                uploadOCRText(context, text);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private interface OnOCRListener {
        void onSuccess(String text);

        void onFail();
    }

    /**
     * 通过百度文字识别识别文字,返回成功,失败结果,成功则返回识别内容
     *
     * @param path
     * @param listener
     */
    private static void getTextByORC(String path, final OnOCRListener listener) {
        // Both checks must pass: without a token the recognition call is not made, and an empty
        // path names no image. Either miss goes straight to listener.onFail.
        if (mIsInitOCR && !TextUtils.isEmpty(path)) {
            RecognizeService.recGeneralBasic(path, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    try {
                        JSONObject object = new JSONObject(result);

                        // A response without words_result counts as a failure, not as empty text.
                        if (!object.has("words_result")) {
                            listener.onFail();
                            return;
                        }

                        // 有，则获取对应的数组
                        JSONArray jsonArray = object.getJSONArray("words_result");
                        // Lines are joined with no separator: entries "Li" and "Ming" give
                        // "LiMing". An empty array yields "", which is still passed to onSuccess.
                        String text = "";
                        for (int l = 0; l < jsonArray.length(); l++) {
                            JSONObject object1 = (JSONObject) jsonArray.get(l);
                            text = text + object1.get("words");
                        }

                        if (listener != null)
                            listener.onSuccess(text);
                        // Returning here means the onFail call below is reached only after a
                        // JSONException.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    listener.onFail();
                }
            });
        } else {
            listener.onFail();
        }
    }

    /**
     * 将获取到的姓名上传到服务器
     *
     * @param context
     * @param name
     */
    private static void uploadOCRText(final Context context, String name) {
        // Sends the recognised text as the name for OCR auth. Both outcomes only write a log line,
        // so imageOCR callers never learn the result.
        ApiManager.getInitialize(AuthService.class).doOCRAuth(name).enqueue(new CustomCallback<BaseDTO>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                Log.i("onSuccess", "onSuccess: ");
            }

            @Override
            public void onFail(String message) {
                Log.i("onFail", "message: ");
            }
        });
    }
}
