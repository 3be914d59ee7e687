/*
 * Sends analytics events to a remote endpoint as xUtils HTTP GET requests. Every overload funnels
 * into the nine-argument uploadBigData. That method tags the category with the current page key
 * and folds ref into the value. It then builds the request parameters through HttpHelper and fires
 * the request asynchronously. Only a success is reported, and only to an optional listener.
 */
package com.syralio.app.util;

import android.text.TextUtils;
import android.util.Log;

import com.renvitor.base.util.BaseUploadBigDataUtils;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.api.HttpHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadBigDataUtils implements BaseUploadBigDataUtils{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UploadBigDataUtils mInstance;
    public static UploadBigDataUtils getInstance(){
        if(mInstance == null){
            mInstance = new UploadBigDataUtils();
        }
        return mInstance;
    }

    @Override
    public void uploadBigData(String eventCategory) {
        // The single argument is sent as the action; the category stays null, so no page key is
        // added.
        uploadBigData(null, eventCategory, null, null, null, null, null, null, null);
    }

    @Override
    public void uploadBigData(String eventCategory, UploadListener uploadListener){
        uploadBigData(null, eventCategory, null, null, null, null, null, null, uploadListener);
    }
    @Override
    public void uploadBigData(String eventCategory, String eventAction) {
        uploadBigData(eventCategory, eventAction, null, null, null, null, null, null, null);
    }
    @Override
    public void uploadBigData(String eventCategory, String eventAction, String eventLabel) {
        uploadBigData(eventCategory, eventAction, null, eventLabel, null, null, null, null, null);
    }

    public void uploadBigData(String eventCategory, String eventAction, String eventLabel, String ref) {
        uploadBigData(eventCategory, eventAction, eventLabel, null, null, null, null, ref, null);
    }

    public void uploadBigData(String eventCategory, String eventAction, String eventLabel, String ref, String ext0, String ext1) {
        uploadBigData(eventCategory, eventAction, eventLabel, ref, null, ext0, null, ext1,null);
    }

    public void uploadBigData(String eventCategory, String eventAction, String eventLabel, String ref, String ext0, String ext1, String ext2){
        uploadBigData(eventCategory, eventAction, eventLabel, ref, ext0, ext1, null, ext2,null);
    }
    @Override
    public void uploadBigData(String eventCategory, String eventAction, String eventLabel, String eventValue, String ref, String ext0, String ext1, String ext2, final UploadListener uploadListener) {
        // An empty or null category is sent unchanged. Otherwise the page key is appended, so a
        // category "share" on a page whose key is "home" becomes "share-home".
        if (!TextUtils.isEmpty(eventCategory)) {
            eventCategory = eventCategory + "-" + SyraLioApplication.mInstance.getPageKey();
        }
        // ref is appended to the value, separated by a comma
        String valueWithRef = eventValue;
        // With a non-empty ref, the value becomes value + "," + ref, so "5" and "list" give
        // "5,list". If the value is null, string concatenation yields "null,list".
        if (!TextUtils.isEmpty(ref)) {
            valueWithRef = eventValue + "," + ref;
        }
        Log.e("uploadBigData" , eventCategory + "  " + eventAction + "  " + eventValue + "  " + ext1);
        RequestParams params = HttpHelper.getRequestParams_Upload_Big_Datas_Jsonp(eventCategory, eventAction, eventLabel, valueWithRef, ext0, ext1, ext2);
        // The error, cancel and finish callbacks are empty, so a failed upload is silent and the
        // listener is never told.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (uploadListener != null) {
                    uploadListener.OnUploadSuccess();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 只带事件分类的上报 */
    public static void uploadBigDatas(String eventCategory) {
        getInstance().uploadBigData(eventCategory);
    }
}
