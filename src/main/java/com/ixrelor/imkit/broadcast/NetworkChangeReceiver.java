/*
 * Reacts to connectivity broadcasts. When a network is available, it reads the connection
 * manager's status and then asks it to connect, does nothing, or reports a logout to the message
 * callbacks. Losing the network triggers nothing here. isNetworkConnected is a static check that
 * can be used on its own.
 */
package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMConnectManager;

/**
 * The type Network change receiver.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            TLog.d("network changed").save();
            // Decision by status: CONNECTING or STARTED call connect(); CONNECTED only logs; END
            // sends "LoginOut" through MessageCallBack so listeners learn the login has ended; any
            // other status, and a null one, only logs.
            if (isNetworkConnected()) {
                ConnectStatus connectStatus = IMConnectManager.getInstance().getConnectStatus();
                if (connectStatus == null) {
                    TLog.d("network connected but connect status is null").save();
                    return;
                }

                if ((connectStatus == ConnectStatus.CONNECTING)
                        || (connectStatus == ConnectStatus.STARTED)) {
                    TLog.d("network connected and try to connect").save();
                    IMConnectManager.getInstance().connect();
                } else if (connectStatus == ConnectStatus.CONNECTED) {
                    TLog.d("network connected but socket is connected").save();
                } else if (connectStatus == ConnectStatus.END) {
                    TLog.d("network connected but login status is end").save();
                    MessageCallBack.getInstance().notifyStatusChanged("LoginOut");
                } else {
                    TLog.d("network connected but connect status is " + connectStatus.name()).save();
                }
            }
        }
    }

    /**
     * Is network connected boolean.
     *
     * @return the boolean
     */
    public static boolean isNetworkConnected() {
        // Returns false when the context or an active network is absent; otherwise returns
        // whatever NetworkInfo.isAvailable reports for the active network.
        Context context = IMKitApplication.getContext();
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
