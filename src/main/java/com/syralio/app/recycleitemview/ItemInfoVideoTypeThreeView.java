/*
 * Binds a paid-video card with the same doctor header, thumbnail, counters and tag as the
 * single-image card. It adds a price block whose text depends on whether the item is free, whether
 * it has been bought, and whether it has an original price. onBindViewHolder returns early for a
 * null item. Otherwise it resets the duration text, the price block and the tag before filling
 * them, so recycled rows do not show stale values. initUserInfo handles the doctor header
 * separately and is called first.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
 * 视频列表条目（单列，带价格）
 */

public class ItemInfoVideoTypeThreeView extends CustomRecyclerItemView {
    //------------------------ 医生信息--视图
    private LinearLayout mLlDoctorInfo;
    private CircleImageView mIvDoctorAvatar;
    private TextView mTvDoctorName;
    private TextView mTvHospitalName;
    //--------------------------视频缩略图
    private ImageView mIvVideo;
    private TextView mTvVideoTime;
    //--------------------------视频价格
    private TextView mTvPriceOne;
    private TextView mTvPriceTwo;
    private LinearLayout mLlVideoPrice;
    //-------------------------标题
    private TextView mTvTitle;
    //------------------------评论，赞，阅读
    private TextView mTvDiscuss;
    private TextView mTvPraise;
    private TextView mTvRead;
    //标签
    private TextView mTvTag;

    public ItemInfoVideoTypeThreeView(Context context, AttributeSet attrs) {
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
        mTvPriceTwo = (TextView) findViewById(R.id.tv_price_two);
        mTvPriceOne = (TextView) findViewById(R.id.tv_price_one);
        mLlVideoPrice = (LinearLayout) findViewById(R.id.ll_video_price);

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
        // Returning here leaves every view as the previous bind left it.
        if (item == null) return;
        //初始化医生信息
        initUserInfo(item);
        //缩略图
        Glide.with(getContext())
                .load(item.getImgOneUrl())
                .transform(new BitmapTransformation[]{
                        new CenterCrop(getContext()),
                        new GlideRoundTransform(getContext(), 4)})
                .into(mIvVideo);
        //视频时长
        mTvVideoTime.setText("");
        // The empty text set just above covers items with no play info. As an example, duration
        // "90.9" truncates to 90 seconds, or 90000 ms, before formatting.
        AliVoaPlayInfo aliVoaPlayInfo = item.getAliVoaPlayInfo();
        if (aliVoaPlayInfo != null) {
            String duration = aliVoaPlayInfo.getDuration();
            try {
                double mDuration = Double.parseDouble(duration);
                long videoTime = (long) mDuration;
                // The label stays visible in this layout. If parsing fails, the text
                // stays empty.
                mTvVideoTime.setText(DateUtil.getHHmmss(videoTime * 1000, "HH:mm:ss"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // All three start hidden. Only a paid item reopens the price block, and only the
        // discounted case shows the second price.
        mLlVideoPrice.setVisibility(View.GONE);
        mTvPriceTwo.setVisibility(View.GONE);
        mTvTag.setVisibility(View.GONE);
        //如果是付费的才显示金额
        if (!item.isFree()) {
            mLlVideoPrice.setVisibility(View.VISIBLE);
            String originalPrice = item.getOriginalPrice();//原价
            String presentPrice = item.getPresentPrice(); //现在

            // Strike-through is added to the existing paint flags. The second price
            // is always the struck original.
            mTvPriceTwo.setPaintFlags(mTvPriceTwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mLlVideoPrice.setVisibility(View.VISIBLE);
            // An empty original price and a null one both count as missing.
            boolean hasOriginalPrice = !TextUtils.isEmpty(originalPrice);

            // The price text cases are checked in this order. A bought item shows the bought
            // string. Otherwise, with an original price, a present price of "0" shows the
            // temporary-free string, and any other present price shows both prices. For example,
            // present "20" and original "30" give buy_hemiao formatted with 20, plus a
            // struck-through second line formatted with 30. With no original price, only the
            // present price shows. presentPrice must be non-null whenever an original price
            // exists, because equals is called on it.
            if (item.isBuy()) {
                mTvPriceOne.setText(getContext().getString(R.string.video_bought));
            } else {
                if (hasOriginalPrice) {
                    if (presentPrice.equals("0")) {
                        mTvPriceOne.setText(R.string.video_temp_free);
                    } else {
                        mTvPriceOne.setText(getContext().getString(R.string.buy_hemiao, presentPrice));
                        mTvPriceTwo.setText(getContext().getString(R.string.buy_hemiao, originalPrice));
                        mTvPriceTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvPriceOne.setText(getContext().getString(R.string.buy_hemiao, presentPrice));
                }
            }
        }
        // 标题
        mTvTitle.setText(item.getInfoTitle());
        // 点赞 评论 阅读 浏览量
        mTvDiscuss.setText(getContext().getString(R.string.comment) + StringUtil.getCountStr(item.getCommentCount()));
        mTvPraise.setText(getContext().getString(R.string.praise) + StringUtil.getCountStr(item.getLikeCount()));
        mTvRead.setText(getContext().getString(R.string.read) + StringUtil.getCountStr(item.getClickCount()));

        // The tag rules match the single-image card: the tag shows only for a non-empty name other
        // than "无标签", colored from getLabelColor.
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
     * Binds the doctor header the same way as the single-image card. It is hidden first, then
     * filled and shown with a click to DoctorHomeActivity only when a HospUser exists.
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
