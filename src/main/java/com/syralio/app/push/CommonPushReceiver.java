/*
 * Receives push broadcasts and turns them into three callbacks: a push ID was obtained, a message
 * arrived, or a message was clicked. onReceive reads an integer event type and string extras using
 * the keys in PushConstants, stores the context in mContext, then calls the matching abstract
 * method, which subclasses implement.
 */
package com.syralio.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class CommonPushReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive, before any callback runs, so subclass callbacks can use
     * it; it holds the context of the latest broadcast.
     */
    protected Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        this.mContext = context;
        // A missing extra yields -1, which matches no case, so the broadcast is ignored; any other
        // unknown value is ignored the same way.
        int type = intent.getIntExtra(PushConstants.KEY_PUSH_EVENT_TYPE, -1);
        switch (type) {
            case PushConstants.PUSH_EVENT_TYPE_PUSH_ID:
                String pushID = intent.getStringExtra(PushConstants.KEY_PUSH_ID);
                onGetPushId(pushID);
                break;
            case PushConstants.PUSH_EVENT_TYPE_PUSH_ARRIVED:
                String arrivedTitle = intent.getStringExtra(PushConstants.KEY_PUSH_TITLE);
                String arrivedRouteInfo = intent.getStringExtra(PushConstants.KEY_PUSH_ROUTE_INFO);
                onPushMsgArrived(arrivedTitle,arrivedRouteInfo);
                break;
            case PushConstants.PUSH_EVENT_TYPE_PUSH_CLICK:
                String clickTitle = intent.getStringExtra(PushConstants.KEY_PUSH_TITLE);
                String clickRouteInfo = intent.getStringExtra(PushConstants.KEY_PUSH_ROUTE_INFO);
                onPushClicked(clickTitle,clickRouteInfo);
                break;
        }
    }

    /**
     * 消息抵达时，触发
     * @param title
     * @param routeInfo 路由
     */
    public abstract void onPushMsgArrived(String title, String routeInfo);

    /**
     * 点击打开推送消息时触发
     */
    public abstract void onPushClicked(String title, String routeInfo);

    /**
     * 获取pushID，触发
     * @param pushId
     */
    public abstract void onGetPushId(String pushId);
}
