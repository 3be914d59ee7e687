/*
 * Binds one hot-activity row: its time and title, the activity image loaded through Glide, and a
 * status badge that is shown only for activity state 2.
 */
package com.syralio.app.module.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.module.message.bean.DynamicActivityBean;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemMessageHotActivityView extends CustomRecyclerItemView {

    private TextView mTvTime;
    private TextView mTvActivityTitle;
    private ImageView mIvActivityPic;

    private TextView mTvStatus;

    public ItemMessageHotActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTime = findViewById(R.id.tv_time);

        mTvActivityTitle = findViewById(R.id.tv_activity_title);
        mIvActivityPic = findViewById(R.id.iv_activity_pic);

        mTvStatus = findViewById(R.id.tv_status);
    }

    @Override
    public void onBindViewHolder(Object object) {
        DynamicActivityBean dynamicBean = (DynamicActivityBean) ((RecyclerInfo) object).getObject();
        mTvTime.setText(dynamicBean.getBizTime());
        mTvActivityTitle.setText(dynamicBean.getTitle());

        // Transforms apply in order, center crop first and then rounding with radius 5.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(getContext())
                .load(dynamicBean.getImage())
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvActivityPic);

        // Visibility is set on both paths, so a recycled row never keeps the badge from an earlier
        // item.
        if (dynamicBean.getActivityState() == 2) {
            mTvStatus.setVisibility(VISIBLE);
            mTvStatus.setText(R.string.expired);
            // 153 out of 255 makes the badge background about 60% opaque.
            mTvStatus.getBackground().setAlpha(153);
        } else {
            mTvStatus.setVisibility(GONE);
        }
    }

}
