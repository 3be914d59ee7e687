package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.MessageCommentInfo;
import com.syralio.app.api.bean.MessageExtsInfo;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * @Description: 通用消息列表项
 */
public class ItemMessageCommonView extends CustomRecyclerItemView {
    private static final String FORMAT_DATE2 = "M月dd日 HH:mm";
    private static final String FORMAT_TIME = "HH:mm";

    private TextView mTimeText;
    private TextView mTvName;
    private TextView mTitleText;
    private TextView mContentText;
    private TextView mTvUnRead;

    private ImageView mIvAvatar;
    private ImageView mIvDoctorImg;



    public ItemMessageCommonView(Context context, AttributeSet attrs) {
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
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final MessageCommentInfo messageTaskInfo = (MessageCommentInfo) recyclerInfo.getObject();
        // An empty create time clears the previous text.
        if (!TextUtils.isEmpty(messageTaskInfo.getCreateTimeText())) {
            mTimeText.setText(messageTaskInfo.getCreateTimeText());
        } else {
            mTimeText.setText("");
        }

        String ext = messageTaskInfo.getExts();
        // The doctor image and the name are hidden first, so a recycled row shows them only when
        // the current message supplies them.
        mIvDoctorImg.setVisibility(View.GONE);
        mTvName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(ext)) {
            try {
                // Malformed exts JSON is logged in the catch below, and the doctor image stays
                // hidden.
                MessageExtsInfo extsInfo = JSONObject.parseObject(ext, MessageExtsInfo.class);
                if(extsInfo != null){
                    // A null viewImg keeps the doctor image hidden.
                    if(null != extsInfo.getViewImg()){
                        Glide.with(getContext()).load(extsInfo.getViewImg())
                                .into(mIvDoctorImg);
                        mIvDoctorImg.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(messageTaskInfo.getSourceUserName())) {
            mTvName.setText(messageTaskInfo.getSourceUserName());
            mTvName.setVisibility(View.VISIBLE);
            // Tapping the name opens the sender's doctor home. The user id is passed as a string.
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    DoctorHomeActivity.show(getContext(), messageTaskInfo.getSourceUserId() + "");
                }
            });
        }else{
            mTvName.setVisibility(View.GONE);
        }
        // The avatar is loaded on every bind, with the default avatar as placeholder.
        setImgRes(messageTaskInfo.getSourceUserImg(), mIvAvatar);
        // The avatar is always clickable, even when no sender name is shown.
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                DoctorHomeActivity.show(getContext(), messageTaskInfo.getSourceUserId() + "");
            }
        });

        mTitleText.setText(messageTaskInfo.getTitle());

        // Empty content hides the content line. Non-empty content sets the text and shows the line
        // again for recycled rows.
        if(TextUtils.isEmpty(messageTaskInfo.getContent())){
            mContentText.setVisibility(View.GONE);
        }else{
            mContentText.setText(messageTaskInfo.getContent());
            mContentText.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the space of the unread badge when the message is read.
        mTvUnRead.setVisibility(messageTaskInfo.getIsRead() ? View.INVISIBLE : View.VISIBLE);

    }


    /**
     * Loads imgUrl into img with the default avatar placeholder and a GlideRoundTransform of
     * radius 300.
     */
    private void setImgRes(String imgUrl, ImageView img) {
            Glide.with(getContext()).
                    load(imgUrl).placeholder(R.drawable.icon_default_avatar)
                    .transform(new GlideRoundTransform(getContext(), 300))
                    .into
                            (img);

    }

}
