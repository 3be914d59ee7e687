/*
 * Keeps one registered Android Handler in a static field and forwards messages to it, so code
 * without a reference to a screen can still post to it. Callers register before sending and
 * unregister to drop it.
 */
package com.syralio.app.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 说明：发送消息工具类
 */
public class CommonHandler {

    public static final int GET_CITY_ACTION          = 0;
    public static final int GET_RED_DOT_ACTION       = 1;
    public static final int MAIN_SHOW_HOS_ACTION     = 2;
    public static final int MAIN_REFRESH_HOS         = 3;
    public static final int MAIN_REFRESH_ZT          = 4;
    public static final int MAIN_REFRESH_BOTTON = 5;
    
    private static Handler mHandler = null;
    
    /**
     * 发送消息(给UI)
     * @param type
     *    对应handler 中msg的what
     */
    public static void sendMsg(int type, int arg1, int arg2, Bundle b){
        // While no handler is registered the message is dropped with no error, so sends after
        // unRegisterHandler do nothing.
        if(mHandler != null){
            Message msg = new Message();
            msg.what = type;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj  = b;
            // The same Bundle goes in both obj and data, so a receiver may read it either way.
            msg.setData(b);
            mHandler.sendMessage(msg);
        }    
    }
    
    /**
     * 注册handler 供其他地方使用
     */
    public static void registerHandler(Handler gHandler){
        mHandler = gHandler;
    }
    
    public static void unRegisterHandler(){
        mHandler = null;
    }
    
}
