/*
 * Receives instant-message events as a service and adjusts notification behaviour. It remembers
 * the latest message, and it routes notification taps to the session list for group messages or to
 * the general message screen otherwise. It also keeps "Event" messages out of notices instead of
 * deferring to the superclass.
 */
package com.syralio.app.healthmanage.module.im;

import android.util.Log;

import com.renvitor.base.manager.ActivityShowManager;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.service.IMMessageService;

public class IMService extends IMMessageService {
    /**
     * Set by onMessage, and isNewNotify compares the next item's sender against it.
     */
    private MessageItem mLastMessageItem;

    @Override
    public void onMessage(MessageItem item) {
        mLastMessageItem = item;
    }

    @Override
    public void onStatusChanged(String status) {
        Log.i("onStatusChanged", status);
    }

    @Override
    public void onNotifyClick(MessageItem item) {
        if (item.hasGroup()) {
            IMSessionActivity.show(this);
        } else {
            ActivityShowManager.startMessageActivity(this);
        }
    }

    @Override
    public String getNotifyContent(MessageItem item) {
        if(item.getType().equals("Event")){
            return "replace this with your content";
        }
        return super.getNotifyContent(item);
    }

    @Override
    public boolean sendNotice(MessageItem item) {
        if(item.getType().equals("Event")){
            return false;
        }
        return super.sendNotice(item);
    }

    /**
     * Treats a message as new when nothing has arrived yet or when its sender's login name differs
     * from the last message's. So consecutive messages from one sender count as not new.
     */
    @Override
    public boolean isNewNotify(MessageItem item){
        if(mLastMessageItem == null){
            return true;
        }
        if(!item.getFromLoginName().equals(mLastMessageItem.getFromLoginName())){
            return true;
        }
        return false;
    }
}
