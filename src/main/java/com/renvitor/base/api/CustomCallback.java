/*
 * Turns Retrofit's Callback into three hooks for subclasses: onSuccess, onFail in a string form
 * and a Response form, and then onComplete. onResponse treats a reply as valid only when it has
 * HTTP 200 and a non-null body. A BaseDTO body is then split on its code: 0 means success, and
 * other codes lead to a dialog, a login reset, a toast or a plain failure. A body that is not a
 * BaseDTO goes straight to onSuccess. Bad HTTP replies and transport errors end in onFailure,
 * which reports a message and then completes.
 */
package com.renvitor.base.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.AppInfoUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CustomCallback<T> implements Callback<T> {
    /**
     * Stays -1 until a BaseDTO body is handled, so getCode returns -1 for callbacks that have only
     * seen other bodies or failures.
     */
    private int mCode = -1;
    private Context mContext;

    /**
     * When true, a callback whose context is a finishing Activity is dropped silently, with no
     * onFail and no onComplete.
     */
    private boolean mIsLife = false;
    /**
     * Controls only the toast for otherwise unhandled error codes. The pop toast, the dialog and
     * the re-login toast ignore it.
     */
    private boolean mErrorToast;

    /**
     * Defaults to isLife false and errorToast true.
     */
    public CustomCallback(Context context) {
        this(context, false);
    }

    public CustomCallback(Context context, boolean isLife) {
        this(context, isLife, true);
    }

    public CustomCallback(Context context, boolean isLife, boolean errorToast) {
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        mContext = weakReference.get();
        mIsLife = isLife;
        mErrorToast = errorToast;
    }

    /**
     * Returns the code of the most recent BaseDTO reply handled by this instance, or -1 if there
     * was none.
     */
    public int getCode() {
        return mCode;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any exception thrown in this block, including one from a subclass onSuccess or onFail,
        // is caught below and logged instead of propagating. onComplete is then skipped.
        try {
            if(mIsLife&&(mContext!=null)&&(mContext instanceof Activity)&&(((Activity)mContext).isFinishing())){
                return;
            }
            // A non-200 status or a null body goes through onFailure, which calls onComplete
            // itself, so that branch returns before the onComplete call after this block.
            if (response.raw().code() == 200 && response.body() != null) {
                if (response.body() instanceof BaseDTO) {
                    mCode = ((BaseDTO) response.body()).getCode();
                    // A non-empty pop message is toasted for every BaseDTO reply, success or
                    // failure, before the code is checked.
                    String pop = ((BaseDTO) response.body()).getPop();
                    if(!TextUtils.isEmpty(pop)){
                        Toast mToast;
                        mToast = Toast.makeText(mContext, pop, Toast.LENGTH_SHORT);
                        mToast.show();
                        VdsAgent.showToast(mToast);
                    }
                    // Code 0 is the only success code. onSuccess receives the whole Retrofit
                    // response, not the DTO.
                    if (mCode == 0) {
                        onSuccess(response);
                    } else {
                        // The UI reactions below need a live context, but the two onFail calls
                        // after this block still run when the context is null or finishing.
                        if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                            // Only a non-empty errorMsg leads to a dialog, a redirect or a toast.
                            // With an empty message the code goes straight to both onFail calls,
                            // and that includes UNREGISTER.
                            if (!TextUtils.isEmpty(((BaseDTO) response.body()).getErrorMsg())) {
                                // Shows a two-button dialog whose positive button calls
                                // ActivityShowManager.startMySeedlingsActivity.
                                if (mCode == APIConstants.ResponseCode.HEMIAO_INSUFFICIENT) {
                                    new AlertDialog.Builder(mContext)
                                            .setMessage(((BaseDTO) response.body()).getErrorMsg())
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    VdsAgent.onClick(this, dialog, which);
                                                }
                                            }).setPositiveButton(R.string.base_now_go, new DialogInterface.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(DialogInterface dialog, int which) {
                                                    VdsAgent.onClick(this, dialog, which);
                                                    //跳转到我的种苗页面
                                                    ActivityShowManager.startMySeedlingsActivity(mContext);
                                                }
                                            }).show();
                                } else if (mCode == APIConstants.ResponseCode.TASK_CANCEL || mCode == APIConstants.ResponseCode.NETWORK_AUTH_FAIL
                                        || mCode == APIConstants.ResponseCode.NO_ANALYSIS_ACCESS) {
                                    // TASK_CANCEL and NO_ANALYSIS_ACCESS show nothing. Only
                                    // NETWORK_AUTH_FAIL acts: it calls refreshUserNull, starts the
                                    // main tab activity and toasts a re-login notice.
                                    if(mCode == APIConstants.ResponseCode.NETWORK_AUTH_FAIL){
                                        UtilImplSet.getUserUtils().refreshUserNull();
                                        ActivityShowManager.startMaintabpagerActivity(mContext);
                                        Toast mToast;
                                        mToast = Toast.makeText(mContext, "您的登录状态已过期,请重新登录", Toast.LENGTH_SHORT);
                                        mToast.show();
                                        VdsAgent.showToast(mToast);
                                    }
                                } else if(mCode == APIConstants.ResponseCode.UNREGISTER){
                                    // The code is passed as text, for example "" + 901 gives
                                    // "901". The return skips onFail(response) and onComplete.
                                    onFail("" + mCode);
                                    return;
                                } else {
                                    // Any other non-zero code toasts the server's errorMsg, but
                                    // only when mErrorToast is set.
                                    if (mErrorToast) {
                                        Toast mToast;
                                        mToast = Toast.makeText(mContext, ((BaseDTO) response.body()).getErrorMsg(), Toast.LENGTH_SHORT);
                                        mToast.show();
                                        VdsAgent.showToast(mToast);
                                    }
                                }
                            }
                        }
                        // The string hook runs first, then the response hook; subclasses that
                        // override both see one failure twice.
                        onFail(((BaseDTO) response.body()).getErrorMsg());
                        onFail(response);
                    }
                } else {
                    onSuccess(response);
                }
            } else {
                onFailure(call, new RuntimeException("response error,detail = " + response.raw().toString()));
                return;
            }
            // Reached after success, after non-zero codes and after bodies that are not BaseDTO.
            // The UNREGISTER-with-message path, the HTTP error path and any thrown exception skip
            // it.
            onComplete();
        } catch (Exception e) {
            // Joins the message and one stack frame per line, logs the result and reports it as a
            // local_error event with the app version. A throwable with no stack frames is dropped
            // without logging.
            StackTraceElement[] es = e.getStackTrace();
            if(es!=null&&es.length>0){
                String error = "";
                error = e.getMessage() + "\n";
                for (StackTraceElement ste : es) {
                    error = error + ste.toString() + "\n";
                }
                Log.e("onResponse",error);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("error", error);
                paramsMap.put("version", AppInfoUtil.getAppVersionName(mContext));
                UmengBaseHelpr.onEvent(mContext, "local_error", paramsMap);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(mIsLife&&(mContext!=null)&&(mContext instanceof Activity)&&(((Activity)mContext).isFinishing())){
            return;
        }
        String errorMsg = "";
        // Only a socket timeout gets a message. Connect errors, the RuntimeException built in
        // onResponse and every other throwable reach onFail with an empty string.
        if (t instanceof SocketTimeoutException) {
            errorMsg = "服务超时，请稍后再试";
        } else if (t instanceof ConnectException) {
        } else if(t instanceof RuntimeException){

        }
        onFail(errorMsg);
        onComplete();
    }

    /**
     * Called for code 0, or for any valid reply whose body is not a BaseDTO. Implementations read
     * the body from the response themselves.
     */
    public abstract void onSuccess(Response<T> response);

    /**
     * Optional hook that receives the whole response after the string onFail, for non-zero BaseDTO
     * codes only. onFailure never calls it.
     */
    public void onFail(Response response) {

    }

    /**
     * Receives the server errorMsg, the code as text for UNREGISTER, or the onFailure message,
     * which is empty for anything but a timeout.
     */
    public abstract void onFail(String error);

    /**
     * Optional hook that runs last, after onSuccess or onFail, on the paths that reach it.
     */
    public void onComplete() {

    }

}
