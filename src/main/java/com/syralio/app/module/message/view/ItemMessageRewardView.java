package com.syralio.app.module.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * Row view for a reward message: time, sender name and avatar (both open the sender's doctor home
 * page), title, optional content and an unread dot.
 */
public class ItemMessageRewardView extends CustomRecyclerItemView {

    private TextView mTimeText;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTitleText;
    private TextView mContentText;
    private ImageView mIvDoctorImg;
    private TextView mTvUnRead;


    public ItemMessageRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTimeText =  findViewById(R.id.time_text);
        mTvName =  findViewById(R.id.tv_name);
        mTitleText =  findViewById(R.id.title_text);
        mContentText =  findViewById(R.id.content_text);
        mIvDoctorImg = findViewById(R.id.iv_icon);
        mIvAvatar =  findViewById(R.id.iv_avatar);
        mTvUnRead =  findViewById(R.id.tv_unread);

    }

    @Override
    public void onBindViewHolder(Object object) {
        final MessageSessionInfo messageSessionInfo = (MessageSessionInfo) ((RecyclerInfo) object).getObject();
        // An empty time clears the previous text of a recycled row.
        if (!TextUtils.isEmpty(messageSessionInfo.getBizTime())) {

            mTimeText.setText(messageSessionInfo.getBizTime());

        } else {
            mTimeText.setText("");
        }
        // These are reset before binding because rows are recycled.
        mIvDoctorImg.setVisibility(GONE);
        mTvName.setVisibility(GONE);
        if (!TextUtils.isEmpty(messageSessionInfo.getUserName())){
            mTvName.setText(messageSessionInfo.getUserName());
            mTvName.setVisibility(VISIBLE);
            mTvName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // regUserId is passed to DoctorHomeActivity as a string.
                    DoctorHomeActivity.show(getContext(),messageSessionInfo.getRegUserId()+"");
                }
            });
        }else{
            mTvName.setVisibility(GONE);
        }

        // Any value, including an empty one, is handed to Glide. The default avatar shows until
        // the image loads.
        setImgRes(messageSessionInfo.getUserImg(),mIvAvatar);

        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeActivity.show(getContext(),messageSessionInfo.getRegUserId()+"");
            }
        });


        mTitleText.setText(messageSessionInfo.getMsgTitle());
        if (TextUtils.isEmpty(messageSessionInfo.getMsgInfo())) {
            mContentText.setVisibility(GONE);
        } else {
            mContentText.setText(messageSessionInfo.getMsgInfo());
            mContentText.setVisibility(VISIBLE);
        }


        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows lay out alike.
        mTvUnRead.setVisibility(messageSessionInfo.getIsRead() ? INVISIBLE : VISIBLE);


    }

    /**
     * The id argument is used directly as the Glide image source. Center crop followed by a corner
     * radius of 300 rounds the avatar.
     */
    private void setImgRes(String id,ImageView imgView) {
        Glide.with(getContext())
                .load(id)
                .placeholder(R.drawable.icon_default_avatar)
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 300))
                .into(imgView);
    }
}
