/*
 * Reacts to bus events by asking MessageCallBack to notify the session when an event's code is
 * 301, ignoring every other code.
 */
package com.ixrelor.imkit.rxjava;

import com.ixrelor.imkit.callback.MessageCallBack;

import rx.functions.Action1;

/**
 * 消息接收观察者
 */
public class MsgRevAction implements Action1<IMEvents> {


    @Override
    public void call(IMEvents iMEvents) {
        if (iMEvents.code == 301) {
            MessageCallBack.getInstance().notifySession();
        }
    }
}
