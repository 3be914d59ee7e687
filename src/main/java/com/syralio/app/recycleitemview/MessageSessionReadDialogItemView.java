/*
 * Shows one member of a message session in the read-status dialog: avatar, name, position and an
 * icon telling whether that member has read the message. initView finds the four child views and
 * onBindViewHolder fills them from a MessageSessionUserInfo.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageSessionUserInfo;

public class MessageSessionReadDialogItemView extends CustomRecyclerItemView {

    private ImageView mAvatarImage;
    private TextView mNameText;
    private TextView mPostionText;
    private ImageView mReadStatusImage;

    public MessageSessionReadDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarImage = (ImageView) findViewById(R.id.avatar_image);
        mNameText = (TextView) findViewById(R.id.name_text);
        mPostionText = (TextView) findViewById(R.id.position_text);
        mReadStatusImage = (ImageView) findViewById(R.id.read_status_view);
    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        MessageSessionUserInfo userInfo = (MessageSessionUserInfo) info.getObject();

        // The default avatar is shown while the image loads or when the URL yields nothing.
        Glide.with(getContext()).load(userInfo.getUserImg())
                .placeholder(R.drawable.icon_default_avatar)
                .into(mAvatarImage);
        mNameText.setText(userInfo.getUserName());
        mPostionText.setText(userInfo.getUserPosition());
        // Each bind sets one of the two icons, so a recycled row never keeps the previous member's
        // read state.
        if (userInfo.isRead()) {
            mReadStatusImage.setImageResource(R.drawable.icon_message_read);
        } else {
            mReadStatusImage.setImageResource(R.drawable.icon_message_unread);
        }
    }
}
