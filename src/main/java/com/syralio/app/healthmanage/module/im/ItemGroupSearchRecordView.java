/*
 * Row view for a group chat-record search result; initView looks up the avatar image and the user
 * name, chat record and time text views into fields.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.healthmanage.R;

public class ItemGroupSearchRecordView extends CustomRecyclerItemView{
    private ImageView mIvAvatar;

    private TextView mTvUserName;

    private TextView mTvChatRecord;

    private TextView mTvTime;

    /**
     * With only a Context constructor, this view cannot be inflated from XML, which needs the
     * AttributeSet form.
     */
    public ItemGroupSearchRecordView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvChatRecord = findViewById(R.id.tv_chat_record);
        mTvTime = findViewById(R.id.tv_time);
    }

    @Override
    public void onBindViewHolder(Object data) {

    }
}
