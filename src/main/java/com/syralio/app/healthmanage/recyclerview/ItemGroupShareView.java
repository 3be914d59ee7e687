/*
 * Binds one shared question or answer message: an optional time line, then an icon and title
 * parsed from the message content as JSON. onBindViewHolder hides the time when createDate is 0.
 * It skips the share part when the content is empty or parses to null. setShareView chooses a
 * placeholder from the message type before loading the icon.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupShareContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatUtil;

public class ItemGroupShareView extends CustomRecyclerItemView {

    private TextView mTvShareTime, mTvShareTitle;
    private ImageView mIvShareIcon;

    public ItemGroupShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvShareTime = (TextView) findViewById(R.id.tv_share_time);
        mIvShareIcon = (ImageView) findViewById(R.id.iv_share_icon);
        mTvShareTitle = (TextView) findViewById(R.id.tv_share_title);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MessageItem messageItem = (MessageItem) recyclerInfo.getObject();
        // A createDate of 0 is treated as no time, so the time line is hidden rather than showing
        // a formatted zero.
        if (messageItem.getCreateDate() != 0) {
            mTvShareTime.setText(ChatUtil.getSessionTime(messageItem.getCreateDate()));
            mTvShareTime.setVisibility(VISIBLE);
        } else {
            mTvShareTime.setVisibility(GONE);
        }
        String titleText = messageItem.getContent();
        if (!TextUtils.isEmpty(titleText)) {
            // fastjson maps the content JSON onto GroupShareContent; content that is not valid
            // JSON throws from this call.
            GroupShareContent shareInfo = JSONObject.parseObject(titleText, GroupShareContent.class);
            // On a null parse the icon and title are not updated for this bind.
            if(shareInfo != null){
                setShareView(shareInfo,messageItem.getType());
            }
        }

    }

    private void setShareView(GroupShareContent shareInfo, String type) {
        DrawableTypeRequest<String> loader = Glide.with(getContext()).load(shareInfo.getPicUrl());
        // Type "2" gets the answer placeholder and "1" the question placeholder; any other type
        // loads with no placeholder.
        if ("2".equals(type)) {
            loader.placeholder(R.drawable.share_answer);
        } else if ("1".equals(type)) {
            loader.placeholder(R.drawable.share_question);
        }
        // into is called last, so the placeholder is set on the request before the load starts.
        loader.into(mIvShareIcon);
        mTvShareTitle.setText(shareInfo.getTitle());
    }

}
