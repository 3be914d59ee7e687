/*
 * Binds one message found by a group chat search: a circular avatar, the sender's nickname, the
 * message text with the search keyword highlighted, and a session-style time.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.module.im.IMGroupSearchActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatUtil;

public class ItemGroupSearchRecordView extends CustomRecyclerItemView   {

    private ImageView mIvAvatar;
    private TextView mTvUserName, mTvChatRecord, mTvTime;

    public ItemGroupSearchRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvChatRecord = (TextView) findViewById(R.id.tv_chat_record);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final MessageItem msgItem = (MessageItem) recyclerInfo.getObject();

        // The default avatar drawable is used both while loading and when loading fails.
        ImageLoader.with(getContext())
                .url(msgItem.getAvatar())
                .asCircle()
                .error(R.drawable.icon_default_avatar)
                .placeHolder(R.drawable.icon_default_avatar)
                .into(mIvAvatar);
        // The nickname comes from the message's info entity rather than from the item itself.
        MessageInfoEntity infoEntity = msgItem.getInfoEntity();
        mTvUserName.setText(infoEntity.getNickName());

        Spannable sp = new SpannableString(msgItem.getContent());
        // getColor turns the color resource into the int color value that the matcher takes.
        int colorId = getContext().getResources().getColor(R.color.rgb_24_126_234);
        // Only inside IMGroupSearchActivity is the text highlighted. SearchMatchUtil colors
        // matches of the activity's mKeyword as read at bind time. In any other host the plain
        // text is shown.
        if (getContext() instanceof IMGroupSearchActivity) {
            sp = SearchMatchUtil.matchingString(getContext(), sp, ((IMGroupSearchActivity) getContext()).mKeyword, colorId);
        }
        mTvChatRecord.setText(sp);
        mTvTime.setText(ChatUtil.getSessionTime(msgItem.getCreateDate()));

    }

}
