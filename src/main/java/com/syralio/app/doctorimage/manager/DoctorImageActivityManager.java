/*
 * Caches one remote on/off flag for the doctor image activity in a static field and hands it to
 * callers through a listener. requestSwitch fetches it only while the cache is empty. getSwitch
 * answers from the cache when it can and otherwise falls through to requestSwitch.
 */
package com.syralio.app.doctorimage.manager;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

import retrofit2.Response;

public class DoctorImageActivityManager {
    
    /**
     * Null means either not fetched yet or the server sent no result. Once a non-null value is
     * stored, nothing here clears it, so it lasts for the rest of the process.
     */
    private static Boolean DOCTOR_IMAGE_ACTIVITY_SWITCH;
    
    public static void requestSwitch(Context context){
        requestSwitch(context, null);
    }
    
    /**
     * When a value is already cached this does nothing and the listener is never called, so a
     * caller that needs an answer should use getSwitch.
     */
    public static void requestSwitch(Context context, final RequestListener listener){
        if(DOCTOR_IMAGE_ACTIVITY_SWITCH == null){
            ApiManager.getInitialize(DoctorImageService.class).getActivitySwitch().enqueue(new CustomCallback<BaseDTO<Boolean>>(context, true) {
                @Override
                public void onSuccess(Response<BaseDTO<Boolean>> response) {
                    DOCTOR_IMAGE_ACTIVITY_SWITCH = response.body().getResult();
                    if(listener != null){
                        // A successful response with a null result stays uncached, so the next
                        // call will request it again.
                        if(DOCTOR_IMAGE_ACTIVITY_SWITCH == null){
                            listener.onFail();
                        }else{
                            listener.onSuccess(DOCTOR_IMAGE_ACTIVITY_SWITCH);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    if(listener != null){
                        listener.onFail();
                    }
                }
            });
        }
    }
    
    public static void getSwitch(Context context, RequestListener listener){
        if(DOCTOR_IMAGE_ACTIVITY_SWITCH == null){
            requestSwitch(context, listener);
        }else{
            if(listener != null){
                listener.onSuccess(DOCTOR_IMAGE_ACTIVITY_SWITCH);
            }
        }
    }
    
    public interface RequestListener{
        void onSuccess(boolean isOpen);
        void onFail();
    }
}
