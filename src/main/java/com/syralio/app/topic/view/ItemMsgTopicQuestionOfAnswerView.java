/*
 * A message row about a topic answer, filled from a MessageSessionInfo. It shows the sender's
 * avatar through ImageLoader, the sender's name followed by the message title, the message body
 * and the creation time. Unlike the question rows, bind has no null check, so each item must carry
 * a MessageSessionInfo.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class ItemMsgTopicQuestionOfAnswerView extends CustomRecyclerItemView {

    private ImageView  mAvatar;
    private TextView   mTvName;
    private TextView   mTvContent;
    private TextView   mTvTime;

    private Context    mContext;

    public ItemMsgTopicQuestionOfAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    @Override
    public void initView() {
        mAvatar = (ImageView) findViewById(R.id.iv_item_msg_topic_avatar);
        mTvName = (TextView)  findViewById(R.id.tv_item_msg_topic_name);
        mTvContent = (TextView)  findViewById(R.id.tv_item_msg_topic_content);
        mTvTime = (TextView)  findViewById(R.id.tv_item_msg_topic_time);

    }

    @Override
    public void onBindViewHolder(Object item) {
        RecyclerInfo<MessageSessionInfo> recyclerInfo = (RecyclerInfo<MessageSessionInfo>) item;
        MessageSessionInfo info = recyclerInfo.getObject();

        ImageLoader.loadAvatar(mContext, info.getExtsAvatar(), mAvatar);
        // Name and title are joined with one space, so "user" and "replied" show as "user
        // replied".
        mTvName.setText(info.getExtsUserName() + " " + info.getMsgTitle());
        mTvContent.setText(info.getMsgInfo());
        // The creation time is shown exactly as the server text supplies it, with no formatting
        // here.
        mTvTime.setText(info.getGmtCreatetime());

    }
}
