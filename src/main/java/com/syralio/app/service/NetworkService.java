/*
 * Runs as an Android started service that branches on the Intent action. One action looks up the
 * network type through the GetAp singleton on a new thread, another asks NetWorkUtil to
 * auto-connect Wi-Fi, and a third hands the Intent to StatisticsManager for a device-info upload.
 * Callers use the static startService helpers, which build an explicit Intent aimed at this class
 * with the action set. onBind returns null, so the service can only be started, not bound.
 */
package com.syralio.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.syralio.app.manager.StatisticsManager;
import com.syralio.app.net.http.GetAp;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.NetWorkUtil;

public class NetworkService extends Service{

    private static final String TAG = NetworkService.class.getSimpleName();

    /**
     * Fetched once per service instance and shared by every getNetType thread this instance
     * starts.
     */
    private GetAp getAp =  GetAp.getInstance();

    public static final String NETWORK_ACTION_GETAP = "network_action_getap";
    public static final String NETWORK_ACTION_GETSSID = "network_action_get_ssid";
    public static final String NETWORK_ACTION_CONNECT_GARLEVEL = "network_action_connect_garlevel";
    public static final String NETWORK_ACTION_DOUPLOAD_DEVICEINFO = "network_action_doupload_deviceinfo";
    public static final String NETWORK_STATE_ISLIANLIAN = "network_state_islianlian";
	public NetworkService() {
	}

    public static void startService(Context context, String action){
        Intent service = new Intent();
        service.setClass(context, NetworkService.class);
        service.setAction(action);
        startService(context, service);
    }

    public static void startService(Context context, Intent service){
        context.startService(service);
    }

    /**
     * 连接
     * @param intent
     */
    private void connectGarleVel(Intent intent){
        NetWorkUtil.autoConnectWifi(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. A sticky
        // restart delivers a null Intent, which carries no action to run, so that case returns
        // START_NOT_STICKY instead.
        int result = START_STICKY;

        if (intent == null){
            result = START_NOT_STICKY;
        } else {
            Log.d(TAG, NETWORK_ACTION_GETAP);
            String action = intent.getAction();

            // Any other action, including NETWORK_ACTION_GETSSID, only reaches the debug log above
            // and does nothing else.
            if(NETWORK_ACTION_GETAP.equals(action)){
                getNetType();
            }else if(NETWORK_ACTION_CONNECT_GARLEVEL.equals(action)){
                connectGarleVel(intent);
            }else if(NETWORK_ACTION_DOUPLOAD_DEVICEINFO.equals(action)){
                StatisticsManager.onUploadDeviceInfo(this,intent);
            }
        }
        return result;
    }

    private void getNetType(){
        // onStartCommand is called on the main thread, so the lookup runs on its own thread. Each
        // GETAP command starts a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAp.getNetType(NetworkService.this);
            }
        }).start();
    }

}
