/*
 * Turns a list of chat messages into RecyclerView rows, choosing a message view class for each row
 * from the type ChatUtil.getMsgType reports. setMessageItemList and setMemberList hold the shared
 * state. onCreateViewHolder builds a view for a type and hands it the member list.
 * onBindViewHolder passes each message together with the one before it, so the holder can decide
 * whether to show a timestamp.
 */
package com.talbetix.imchat.chatview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.item.MsgAudioItemView;
import com.talbetix.imchat.chatview.item.MsgEventItemView;
import com.talbetix.imchat.chatview.item.MsgImageItemView;
import com.talbetix.imchat.chatview.item.MsgTextItemView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatItemViewHolde> {
    public static final int TYPE_MSG_ALART = 0x0100;
    public static final int TYPE_MSG_EVENT_RIGHT = 0x0010;
    public static final int TYPE_MSG_EVENT_LEFT = 0x0009;
    public static final int TYPE_MSG_TEXT_LEFT = 0x0001;
    public static final int TYPE_MSG_TEXT_RIGHT = 0x0002;
    public static final int TYPE_MSG_IMAGE_LEFT = 0x0003;
    public static final int TYPE_MSG_IMAGE_RIGHT = 0x0004;
    public static final int TYPE_MSG_AUDIO_LEFT = 0x0005;
    public static final int TYPE_MSG_AUDIO_RIGHT = 0x0006;
    public static final int TYPE_MSG_IMAGE_TEXT_LEFT = 0x0007;
    public static final int TYPE_MSG_IMAGE_TEXT_RIGHT = 0x0008;

    /**
     * Held by reference and read on every count, type and bind call; the adapter never copies it.
     */
    private List<MessageItem> messageItemList;
    /**
     * Given to a view only when that view is created, so rows that already exist keep the list
     * they had.
     */
    private List<GroupInfo.Member> mMemberList;

    public void setMessageItemList(List<MessageItem> messageItemList) {
        this.messageItemList = messageItemList;
    }

    @Override
    public ChatItemViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {

        MsgBaseView baseView;
        switch (viewType) {

            case TYPE_MSG_EVENT_LEFT:
            case TYPE_MSG_EVENT_RIGHT:
                baseView = new MsgEventItemView(parent.getContext(), viewType, null);
                break;
            case TYPE_MSG_ALART:
                baseView = new MsgAlartView(parent.getContext(), null);
                break;
            case TYPE_MSG_TEXT_LEFT:
            case TYPE_MSG_TEXT_RIGHT:
            case TYPE_MSG_IMAGE_TEXT_LEFT:
            case TYPE_MSG_IMAGE_TEXT_RIGHT:
                baseView = new MsgTextItemView(parent.getContext(), viewType, null);
                break;
            case TYPE_MSG_IMAGE_LEFT:
            case TYPE_MSG_IMAGE_RIGHT:
                baseView = new MsgImageItemView(parent.getContext(), viewType, null);
                break;

            case TYPE_MSG_AUDIO_LEFT:
            case TYPE_MSG_AUDIO_RIGHT:
                baseView = new MsgAudioItemView(parent.getContext(), viewType, null);
                break;
            // Any type not listed above falls back to MsgTextRightView.
            default:
                baseView = new MsgTextRightView(parent.getContext(), viewType, null);


        }
        // The member list must be set before views are created, because bind does not pass it
        // again.
        baseView.setMemberList(mMemberList);




        return new ChatItemViewHolde(baseView, viewType);

    }

    @Override
    public void onBindViewHolder(ChatItemViewHolde holder, int position) {

        // Row 0 has no previous message, so it gets null and the holder decides on its own whether
        // to show the time.
        if (position > 0) {
            holder.setData(messageItemList.get(position - 1), messageItemList.get(position));
        } else {
            holder.setData(null, messageItemList.get(position));
        }

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so the adapter can be attached before any messages are set.
        return messageItemList == null ? 0 : messageItemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The value returned here arrives as viewType in onCreateViewHolder, so it must match one
        // of the TYPE_MSG constants or the fallback view is used.
        return ChatUtil.getMsgType(messageItemList.get(position));
    }

    public void setMemberList(List<GroupInfo.Member> memberList) {
        this.mMemberList = memberList;
    }
}
