/*
 * Binds a message to its MsgBaseView and shows or hides its timestamp. msgId / 1000 is treated as
 * the time in seconds. The first row shows its time when that value is positive. Any later row
 * shows its time only when it is more than 300 seconds after the previous message.
 */
package com.talbetix.imchat.chatview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrelor.imkit.entity.MessageItem;

public class ChatItemViewHolde extends RecyclerView.ViewHolder {
    private int viewType;
    public MsgBaseView baseView;
    public ChatItemViewHolde(View itemView,int viewType) {
        super(itemView);
        this.viewType=viewType;
        baseView=(MsgBaseView)itemView;
    }

    public void setData(MessageItem previousMessageItem,MessageItem messageItem){
        baseView=(MsgBaseView)itemView;
        baseView.setData(messageItem);
        long previousMsgTime=0;
        if(previousMessageItem==null){
            if(messageItem.getMsgId()/1000>0) {
                baseView.setMessageTime(messageItem.getMsgId());
            }else {
                baseView.dismissMessageTime();
            }
            return;
        }
        previousMsgTime=previousMessageItem.getMsgId()/1000;
        if(previousMsgTime>0&&messageItem.getMsgId()/1000>0) {
            // For example, a previous msgId of 1000000 gives 1000; a current 1301000 gives 1301,
            // which is above 1300, so the time is shown.
            if (previousMsgTime + 5 * 60 < messageItem.getMsgId() / 1000) {
                baseView.setMessageTime(messageItem.getMsgId());
            } else {
                baseView.dismissMessageTime();
            }
        }else {
            baseView.dismissMessageTime();
        }

    }
}
