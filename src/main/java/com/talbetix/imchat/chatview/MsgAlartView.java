/*
 * Chat row for alert messages: the base class inflates item_msg_alart, setupView looks up the
 * single text view, and setData lets the base class bind first before showing the message content
 * as the centered text.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.R;

/**
 * 提示消息（Alert，如撤回提示）的View，居中显示文字，无头像
 */
public class MsgAlartView extends MsgBaseView
{
    /**
     * Assigned in setupView during the super constructor, so it keeps no initializer.
     */
    private TextView tvMsg;

    public MsgAlartView(Context context, AttributeSet attrs)
    {
        super(context, ChatAdapter.TYPE_MSG_ALART, attrs);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_msg_alart;
    }

    @Override
    public void setupView()
    {
        tvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    public void setData(MessageItem messageItem)
    {
        super.setData(messageItem);
        tvMsg.setText(messageItem.getContent());
    }
}
