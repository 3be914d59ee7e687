/*
 * Binds a single-thumbnail video card from a MainColumnBean.ResultBean. It fills the doctor header
 * through initUserInfo, then a center-cropped thumbnail with rounded corners, the title, the
 * comment, like and read counters, and an optional colored tag. Each optional part is hidden first
 * and shown again only when its data is present. This matters because rows are recycled and would
 * otherwise keep the previous item's visibility. The fields filled in initView are the ones
 * onBindViewHolder and initUserInfo write to.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.AliVoaPlayInfo;
import com.renvitor.base.api.bean.HospUserInfo;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.util.DateUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * 视频列表条目（单张图）
 */

public class ItemInfoVideoTypeOneView extends CustomRecyclerItemView {
    //------------------------ 医生信息--视图
    private LinearLayout mLlDoctorInfo;
    private CircleImageView mIvDoctorAvatar;
    private TextView mTvDoctorName;
    private TextView mTvHospitalName;
    //--------------------------视频缩略图
    private ImageView mIvVideo;
    private TextView mTvVideoTime;
    //-------------------------标题
    private TextView mTvTitle;
    //------------------------评论，赞，阅读
    private TextView mTvDiscuss;
    private TextView mTvPraise;
    private TextView mTvRead;
    //标签
    private TextView mTvTag;

    public ItemInfoVideoTypeOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        //前：医生信息与缩略图
        mLlDoctorInfo = (LinearLayout) findViewById(R.id.ll_doctor_info);
        mIvDoctorAvatar = (CircleImageView) findViewById(R.id.iv_doctor_avatar);
        mTvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        mTvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);

        mIvVideo = (ImageView) findViewById(R.id.iv_video);
        mTvVideoTime = (TextView) findViewById(R.id.tv_video_time);

        mTvTitle = (TextView) findViewById(R.id.tv_title);

        //后：评论点赞
        mTvDiscuss = (TextView) findViewById(R.id.tv_discuss);
        mTvPraise = (TextView) findViewById(R.id.tv_praise);
        mTvRead = (TextView) findViewById(R.id.tv_read);
        //标签
        mTvTag = (TextView) findViewById(R.id.tv_tag);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        final MainColumnBean.ResultBean item = (MainColumnBean.ResultBean) info.getObject();

        //初始化医生信息
        initUserInfo(item);
        // The tag is hidden up front. Only the label block at the end of this method shows it
        // again.
        mTvTag.setVisibility(View.GONE);

        // CenterCrop runs before GlideRoundTransform, so the corners (radius argument 4) are
        // rounded on the bitmap after it has been cropped.
        Glide.with(getContext())
                .load(item.getImgOneUrl())
                .transform(new BitmapTransformation[]{
                        new CenterCrop(getContext()),
                        new GlideRoundTransform(getContext(), 4)
                })
                .into(mIvVideo);

        // The duration string is treated as seconds and may have a fraction: "125.6" parses to
        // 125.6, truncates to 125 and becomes 125000 ms, which DateUtil.getHHmmss formats with the
        // pattern HH:mm:ss. A non-numeric string is caught and leaves the old text. A null string
        // makes parseDouble throw NullPointerException, which this catch does not handle.
        AliVoaPlayInfo aliVoaPlayInfo = item.getAliVoaPlayInfo();
        if (aliVoaPlayInfo != null) {
            String duration = aliVoaPlayInfo.getDuration();
            try {
                double mDuration = Double.parseDouble(duration);
                long videoTime = (long) mDuration;
                mTvVideoTime.setText(DateUtil.getHHmmss(videoTime * 1000, "HH:mm:ss"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The time label is hidden on every bind, whatever the parse produced.
        mTvVideoTime.setVisibility(View.GONE);

        // 标题
        mTvTitle.setText(item.getInfoTitle());
        // 点赞 评论 阅读 浏览量
        mTvDiscuss.setText(getContext().getString(R.string.comment) + StringUtil.getCountStr(item.getCommentCount()));
        mTvPraise.setText(getContext().getString(R.string.praise) + StringUtil.getCountStr(item.getLikeCount()));
        mTvRead.setText(getContext().getString(R.string.read) + StringUtil.getCountStr(item.getClickCount()));


        // A tag shows only when the label object exists, its name is non-empty and the name is not
        // the "无标签" placeholder. In every other case mTvTag stays hidden from the reset above.
        if (item.getInfoLabel() != null && !TextUtils.isEmpty(item.getInfoLabel().getLabelName())) {
            // 有标签，且不为无标签的时候显示
            if (!item.getInfoLabel().getLabelName().equals("无标签")) {
                mTvTag.setVisibility(View.VISIBLE);
                // 标签名称
                mTvTag.setText(item.getInfoLabel().getLabelName());
                // 背景颜色
                GradientDrawable d = (GradientDrawable) mTvTag.getBackground().mutate();
                d.setColor(Color.parseColor(item.getInfoLabel().getLabelColor()));
            }
        }
    }


    /**
     * Hides the doctor header first. When the item has a HospUser, it fills the avatar (with a
     * placeholder while loading), the name and the position, adds a click that opens
     * DoctorHomeActivity for that user's registration id, and then shows the header.
     */
    private void initUserInfo(MainColumnBean.ResultBean bean) {
        final HospUserInfo userInfo = bean.getHospUser();
        mLlDoctorInfo.setVisibility(View.GONE);
        if (bean.getHospUser() != null) {

            Glide.with(getContext()).
                    load(userInfo.getAvatar()).
                    placeholder(R.drawable.default_group_image).
                    into(mIvDoctorAvatar);
            mTvDoctorName.setText(userInfo.getUserName());
            mTvHospitalName.setText(userInfo.getUserPosition());
            // userInfo is final so the anonymous listener can capture it. Each bind replaces the
            // listener, so a recycled row opens the doctor of the item it currently shows.
            mLlDoctorInfo.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    DoctorHomeActivity.show(getContext(), userInfo.getRegUserId());
                }
            });
            mLlDoctorInfo.setVisibility(View.VISIBLE);
        }
    }
}
