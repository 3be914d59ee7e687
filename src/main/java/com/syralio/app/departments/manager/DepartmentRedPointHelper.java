/*
 * Reports a click on one department to the server and, on a successful response, calls an optional
 * listener. The listener is set with setOnSuccessListener, which returns this so it can be chained
 * before flushRedPoint is called.
 */
package com.syralio.app.departments.manager;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.departments.api.DepartmentService;

import retrofit2.Response;

public class DepartmentRedPointHelper {

    private Context mContext;
    private String mId;

    public DepartmentRedPointHelper(Context context, String departmentId) {
        mContext = context;
        mId = departmentId;
    }

    public void flushRedPoint() {
        ApiManager.getInitialize(DepartmentService.class).departmentClick(mId).enqueue(new CustomCallback<BaseDTO<Object>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Object>> response) {
                // The listener is read when the response arrives, so one set after flushRedPoint
                // but before the reply is still called.
                if (mOnSuccessListener != null) {
                    mOnSuccessListener.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private OnSuccess mOnSuccessListener;

    public interface OnSuccess {
        void onSuccess();
    }

    /**
     * Passing null removes the listener, and success then does nothing.
     */
    public DepartmentRedPointHelper setOnSuccessListener(OnSuccess onSuccessListener) {
        mOnSuccessListener = onSuccessListener;
        return this;
    }

}
