/*
 * Shows one system-message row in a message list, built from a MessageSessionInfo. Each bind
 * resets the name and content views, fills time, title, avatar and unread badge, and then chooses
 * the content text by message type. Auth result types use a string resource that depends on
 * APUtils.isHLWifi. Type 13 adds a clickable sender name and avatar from the exts JSON. Type 16
 * may take its content from exts. The title gets one line when content is shown and two otherwise.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.MessageExtsInfo;
import com.syralio.app.util.APUtils;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * 消息上的简单信息item
 */
public class SystemMessageItemView extends CustomRecyclerItemView {

    private TextView mTimeText;
    private TextView mTvName;
    private TextView mTitleText;
    private TextView mContentText;

    private ImageView mIvDoctorImg;
    private ImageView mIvAvatar;

    private TextView mTvUnRead;

    /**
     * 消息格式
     */
    private static final String FORMAT_TODAY = "HH:mm";
    private static final String FORMAT_BEFORE = "yy/MM/dd";

    public SystemMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTimeText = (TextView) findViewById(R.id.time_text);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mIvDoctorImg = (ImageView) findViewById(R.id.iv_icon);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvUnRead = (TextView) findViewById(R.id.tv_unread);
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo<MessageSessionInfo> recyclerInfo = (RecyclerInfo<MessageSessionInfo>) info;
        MessageSessionInfo messageInfo = recyclerInfo.getObject();
        String exts = messageInfo.getExts();
        String mainHotInfo = messageInfo.getMsgInfo();
        // Views are recycled, so name and content start hidden on every bind and are only shown
        // again by the branches below.
        mTvName.setVisibility(GONE);
        mContentText.setVisibility(GONE);
        if (!TextUtils.isEmpty(messageInfo.getBizTime())) {
            mTimeText.setText(messageInfo.getBizTime());
        } else {
            mTimeText.setText("");
        }
        mContentText.setMaxLines(3);
        mTitleText.setText(messageInfo.getMsgTitle());
        setAvatar(messageInfo.getMsgImg());
        // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows line up the
        // same.
        mTvUnRead.setVisibility(messageInfo.getIsRead() ? INVISIBLE : VISIBLE);
        // Only type 13 sets an avatar click again below; clearing it here stops a recycled row
        // from keeping one.
        mIvAvatar.setOnClickListener(null);
        // Types 9, 20 and 10 replace the server text with a fixed string. Each picks between two
        // resources by isHLWifi.
        if (messageInfo.getType() == 9) {
            if (APUtils.getInstance().isHLWifi()) {
                mainHotInfo = getResources().getString(R.string.app_system_message_auth_pass_melritix);
            } else {
                mainHotInfo = getResources().getString(R.string.app_system_message_auth_pass_other);
            }
        } else if (messageInfo.getType() == 20){
            if (APUtils.getInstance().isHLWifi()) {
                mainHotInfo = getResources().getString(R.string.app_system_message_authing_melritix);
            } else {
                mainHotInfo = getResources().getString(R.string.app_system_message_authing_other);
            }
        } else if (messageInfo.getType() == 10) {
            if (APUtils.getInstance().isHLWifi()) {
                mainHotInfo = getResources().getString(R.string.app_system_message_auth_fail_melritix);

            } else {
                mainHotInfo = getResources().getString(R.string.app_system_message_auth_fail_other);
            }
        } else if (messageInfo.getType() == 13) {
            // Type 13 keeps msgInfo as its content text; exts only adds the name and replaces the
            // avatar.
            setAttentTypeMsg(exts);
        } else if (messageInfo.getType() == 16) {
            // If setQuestionCheck left the content hidden, mainHotInfo stays msgInfo and is still
            // shown below. For example, with empty exts and msgInfo "x", the content ends up "x".
            setQuestionCheck(exts, messageInfo.getMsgInfo());
            if (mContentText.getVisibility() == VISIBLE) {
                mainHotInfo = mContentText.getText().toString();
            }
        }
        // With content, the title is held to one line; with none, it may use two.
        if (!TextUtils.isEmpty(mainHotInfo)) {
            mContentText.setText(mainHotInfo);
            mContentText.setVisibility(VISIBLE);
            mTitleText.setMaxLines(1);
        } else {
            mTitleText.setMaxLines(2);
        }
    }

    /**
     * Loads the image with a placeholder and a rounded transform of 300, which is used for both
     * the message image and the sender avatar.
     */
    private void setAvatar(String avatar) {
        //公众号头像设置
        Glide.with(getContext())
                .load(avatar)
                .placeholder(R.drawable.default_group_image)
                .transform(new GlideRoundTransform(getContext(), 300))
                .into(mIvAvatar);
    }

    /**
     * Parses exts into MessageExtsInfo and returns if the result is null. The name view is shown
     * only for a non-empty user name. Both the name and the avatar open the doctor home page for
     * regUserId, and the avatar image is replaced by the exts avatar.
     */
    private void setAttentTypeMsg(String exts) {
        if (!TextUtils.isEmpty(exts)) {
            final MessageExtsInfo messageExtsInfo = JSONObject.parseObject(exts, MessageExtsInfo.class);
            if (messageExtsInfo == null) {
                return;
            }
            String userName = messageExtsInfo.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                mTvName.setText(userName);
                mTvName.setVisibility(VISIBLE);
            }
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoctorHomeActivity.show(getContext(), messageExtsInfo.getRegUserId());
                }
            });
            setAvatar(messageExtsInfo.getAvatar());
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoctorHomeActivity.show(getContext(), messageExtsInfo.getRegUserId());
                }
            });
        }
    }

    /**
     * 将exts转换为跳转结构实体
     *
     * @param exts
     * @param msgInfo
     */
    private void setQuestionCheck(String exts, String msgInfo) {
        // Starts hidden, so the caller can tell from visibility alone whether this method found
        // text.
        mContentText.setVisibility(GONE);
        if (!TextUtils.isEmpty(exts)) {
            MessageExtsInfo questionInfo = JSONObject.parseObject(exts, MessageExtsInfo.class);
            if (questionInfo == null) {
                return;
            }
            String content = questionInfo.getAuthContent();
            // authContent wins over msgInfo; if both are empty, the content stays hidden.
            if (!TextUtils.isEmpty(content)) {
                mContentText.setText(content);
                mContentText.setVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(msgInfo)) {
                mContentText.setText(msgInfo);
                mContentText.setVisibility(VISIBLE);
            }
        }
    }
}
