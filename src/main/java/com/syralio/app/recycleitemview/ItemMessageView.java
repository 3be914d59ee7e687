package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.CircleAvatarSetView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageInfo;
import com.syralio.app.api.bean.MessageUserInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemMessageView extends CustomRecyclerItemView {

    private ImageView mImageView;
    private CircleAvatarSetView mImageSetView;
    private TextView mNewLabelImage;
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mTimeText;

    public ItemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        mImageSetView = (CircleAvatarSetView) findViewById(R.id.image_set_view);
        mNewLabelImage = (TextView) findViewById(R.id.new_label_image);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mTimeText = (TextView) findViewById(R.id.time_text);
    }

    @Override
    public void onBindViewHolder(Object data) {
        MessageInfo messageInfo = (MessageInfo) ((RecyclerInfo) data).getObject();
        mImageView.setVisibility(VISIBLE);
        mImageSetView.setVisibility(INVISIBLE);
        switch (messageInfo.getType()) {
            case 1:
                List<String> url1 = new ArrayList<>();
                url1.add(messageInfo.getHospUserImg());
                mImageSetView.loadUrls(url1, R.drawable.icon_default_avatar_rect);
                mImageSetView.setVisibility(VISIBLE);
                mImageView.setVisibility(INVISIBLE);
                break;
            case 2:
                List<MessageUserInfo> users = messageInfo.getGroupUsers();
                if (!ListUtil.isEmpty(users)) {
                    List<String> urls = new ArrayList<>();
                    for (MessageUserInfo messageUserInfo : users) {
                        urls.add(messageUserInfo.getAvatar());
                    }
                    mImageSetView.loadUrls(urls, R.drawable.icon_default_avatar_rect);
                }
                mImageSetView.setVisibility(VISIBLE);
                mImageView.setVisibility(INVISIBLE);
                break;
            default:
                setImageView(messageInfo);
                break;
        }
        if (messageInfo.getType() == 6) {//助手消息没有有未读消息红点和消息数量显示
            mNewLabelImage.setVisibility(GONE);
        } else {
            if (!messageInfo.getCountUnReadMsg().equals("0")) {
                mNewLabelImage.setText(messageInfo.getCountUnReadMsg());
                mNewLabelImage.setVisibility(VISIBLE);
            } else {
                mNewLabelImage.setVisibility(GONE);
            }
        }
        mTitleText.setText(messageInfo.getRefName());
        if (!TextUtils.isEmpty(messageInfo.getLatestMsg())) {
            mContentText.setVisibility(VISIBLE);
            mContentText.setText(messageInfo.getLatestMsg());
        } else {
            mContentText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(messageInfo.getBizTime())) {
            mTimeText.setText(messageInfo.getBizTime());
        } else {
            mTimeText.setText("");
        }
    }

    /**
     * 设置本地头像
     */
    public void setImageView(MessageInfo messageInfo) {
        int defResId;
        switch (messageInfo.getType()) {
            case 999:
                defResId = R.drawable.icon_patient_message;
                break;
            case 10:
                defResId = R.drawable.ic_msg_xh_topic;
                break;
            case 5:
                defResId = R.drawable.daiban;
                break;
            case 4:
                defResId = R.drawable.taolun;
                break;
            case 6:
                defResId = R.drawable.zhushou;
                break;
            case 3:
                defResId = R.drawable.haoyouqq;
                break;
            case 7:
                defResId = R.drawable.zan;
                break;
            case 8:
                defResId = R.drawable.xiaoxi;
                break;
            default:
                defResId = R.drawable.icon_default_avatar;
                break;
        }

        if (!TextUtils.isEmpty(messageInfo.getSessionImg())) {
            ImageLoader.with(getContext()).url(messageInfo.getSessionImg()).asCircle().placeHolder(defResId).into
                    (mImageView);
        } else {
            mImageView.setImageResource(defResId);
        }
    }

}
