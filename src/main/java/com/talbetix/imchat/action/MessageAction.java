/*
 * Reacts to bus events for one chat list and handles only code 102, whose content is the
 * MessageItem to resend. The item is found by client id in the list it shares with the adapter and
 * removed there. It is then resent, and the returned message is posted back on the bus with code
 * 101.
 */
package com.talbetix.imchat.action;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatAdapter;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.msgsend.MsgSendManage;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;

import rx.functions.Action1;

public class MessageAction implements Action1<Events<?>>{
    private ChatAdapter adapter;
    private List<MessageItem> messageItemList;
    public MessageAction(ChatListView listView) {
        adapter = listView.getAdapter();
        messageItemList = listView.getMessageItemList();
    }

    @Override
    public void call(Events<?> events) {
        // 102: resend message
        if (events.code == 102) {
            resendMsg((MessageItem) events.getContent());
        }
    }

    protected void resendMsg(MessageItem messageItem) {
        int position = ChatUtil.findMsgPositionByClientId(messageItem, messageItemList);
        // A message that is not in the list is ignored and is not resent.
        if (position < 0) {
            return;
        }
        // The list is changed before the adapter is notified, so the adapter's item count matches.
        messageItemList.remove(position);
        adapter.notifyItemRemoved(position);
        MessageItem msg = MsgSendManage.getInstance().resendMsg(messageItem);
        RxBus.getInstance().send(1, 101, msg);
    }
}
