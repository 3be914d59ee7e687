/*
 * Binds one row of a group chat list from the SessionItem inside a GroupChatInfo: it sets the
 * nickname, loads a rounded avatar with Glide, and shows a do-not-disturb icon.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupChatInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemGroupChatView extends CustomRecyclerItemView {

    private ImageView mIvGroupAvatar, mIvGroupNoDisturb;
    private TextView mTvGroupChatName;

    public ItemGroupChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvGroupAvatar = (ImageView) findViewById(R.id.iv_group_avatar);
        mTvGroupChatName = (TextView) findViewById(R.id.tv_group_chat_name);
        mIvGroupNoDisturb = (ImageView)findViewById(R.id.iv_group_no_disturb);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        GroupChatInfo groupChatInfo = (GroupChatInfo) recyclerInfo.getObject();

        SessionItem sessionItem = groupChatInfo.getSessionItem();
        mTvGroupChatName.setText(sessionItem.getNickName());
        // Glide shows group_moren while the avatar loads, then applies GlideRoundTransform to the
        // loaded image before placing it in the avatar view.
        Glide.with(getContext())
                .load(sessionItem.getAvatar())
                .placeholder(R.drawable.group_moren)
                .transform(new GlideRoundTransform(getContext(),100))
                .into(mIvGroupAvatar);

        //免打扰状态
        mIvGroupNoDisturb.setVisibility(GONE);
        // The icon is hidden first and shown only when getMuteNotification is exactly 1, so a
        // recycled row never keeps the icon from a muted group. Any other value counts as not
        // muted.
        if(1 == sessionItem.getMuteNotification()){
            mIvGroupNoDisturb.setVisibility(VISIBLE);
        }
    }
}
