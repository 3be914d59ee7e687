/*
 * Adds success and finish callbacks to Retrofit's raw Callback interface.
 */
package com.renvitor.base.api;

import retrofit2.Callback;

public interface Callbck {
    interface CommCallback<T> extends Callback {
        void onSucess(T data);

        void onFinish(T data);
    }
}
