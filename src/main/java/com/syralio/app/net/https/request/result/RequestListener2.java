/*
 * Observer that takes the BaseResult an Observable sends and passes it to the subclass's callBack,
 * either at once on the notifying thread or by posting it to a main-looper Handler. Only on the
 * main-thread path, a result marked as a 401 while a user is stored logs that user out and opens
 * the login screen before callBack runs. cancel drops any result still waiting in the queue.
 */
package com.syralio.app.net.https.request.result;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syralio.app.ui.activity.LoginActivity;
import com.syralio.app.user.UserUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class RequestListener2 implements Observer {
    private Context mContext;

    private boolean isGetDataInUiThread;

    public RequestListener2(Context context,boolean isDataInUi) {
        mContext = context;
        isGetDataInUiThread = isDataInUi;
    }


    @Override
    public void update(Observable observable, Object data) {
        //数据处理
        BaseResult result = (BaseResult) data;
        if (isGetDataInUiThread) {
            Message msg = handler.obtainMessage();
            msg.obj = result;
            msg.sendToTarget();
        } else {
            callBack(result);
        }

    }


    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This Handler is bound to the main looper, so handleMessage and its callBack run on the UI
     * thread no matter which thread called update.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseResult result = (BaseResult) msg.obj;
            if (result.isError401() && UserUtils.getUser() != null) { //需重新登录
                UserUtils.logout();
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
            callBack(result);
        }
    };

    public abstract void callBack(BaseResult result);

}
