/*
 * Binds one saved-article row in the my-collections list for the two layouts that show at most one
 * picture. onBindViewHolder unwraps a RecyclerInfo into a MyCollectBean.ResultBean and its
 * HospInformationInfo. It then shows or hides the picture and the video badge, and fills the
 * title, modified time and column name. The views are looked up once in initView through
 * findViewId, so binding relies on that lookup having run. Each bind also installs a fresh click
 * listener on the doctor area, which opens that item's doctor home page.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.DateUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.HospInformationInfo;
import com.syralio.app.data.MyCollectBean;
import com.talbetix.imchat.chatview.GlideRoundTransform;

/**
 * 我的收藏界面,类型三和四
 */

public class ItemMyCollectViewTypeThreeAndFour extends CustomRecyclerItemView {

    private RelativeLayout mLinearDoctorInfo;
    private TextView mTextTime;
    private TextView mTextTitle;
    private TextView mTextSource;
    private ImageView mImagePic1;
    private ImageView mIvVideoPlayIcon;
    private TextView mTvVideoTime;
    /**
     * Kept from the constructor so the click listener can start DoctorHomeActivity from this
     * item's context.
     */
    private Context mContext;

    public ItemMyCollectViewTypeThreeAndFour(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // Every view field stays null until this lookup runs, and onBindViewHolder dereferences
        // all of them without checks.
        findViewId();
    }

    /**
     * 找到视图ID
     */
    private void findViewId() {
        mLinearDoctorInfo = (RelativeLayout) findViewById(R.id.item_my_collect_view_type_four_doctor_info);


        mTextTime = (TextView) findViewById(R.id.item_my_collect_view_type_four_time);
        mImagePic1 = (ImageView) findViewById(R.id.item_main_home_view_type_three_and_four_pic);
        mTextTitle = (TextView) findViewById(R.id.item_main_home_view_type_three_and_four_title);
        mIvVideoPlayIcon = (ImageView) findViewById(R.id.iv_item_my_collect_view_play_icon);
        mTextSource = (TextView) findViewById(R.id.item_my_collect_view_type_four_source);
        mTvVideoTime = (TextView) findViewById(R.id.item_my_collect_video_time);

    }

    @Override
    public void onBindViewHolder(Object data) {
        // Both casts assume the adapter stored a MyCollectBean.ResultBean in the RecyclerInfo; any
        // other object throws ClassCastException here.
        RecyclerInfo info = (RecyclerInfo) data;
        MyCollectBean.ResultBean resultBean = (MyCollectBean.ResultBean) (info.getObject());
        final HospInformationInfo bean = resultBean.getHospInfo();

        // An image view type of 4 is the text-only layout, so the picture is removed with GONE and
        // takes no space. Any other value loads imgOneUrl, center-cropped and then rounded by
        // GlideRoundTransform with argument 4.
        if (bean.getImgViewType() == 4) {
            mImagePic1.setVisibility(View.GONE);
        } else {
            mImagePic1.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bean.getImgOneUrl())
                    .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4))
                    .into(mImagePic1);

        }
        // Only type 2 gets the play icon and duration label; every other type hides both.
        if (bean.getType() == 2) {
            mIvVideoPlayIcon.setVisibility(View.VISIBLE);
            mTvVideoTime.setVisibility(View.VISIBLE);
            // Without play info the duration text is cleared rather than left alone, so a recycled
            // row does not keep a previous item's duration.
            if (bean.getAliVoaPlayInfo() != null) {
                String duration = bean.getAliVoaPlayInfo().getDuration();
                mTvVideoTime.setText(DateUtil.showVideoTime(duration));
            } else {
                mTvVideoTime.setText("");
            }
        } else {
            mIvVideoPlayIcon.setVisibility(View.GONE);
            mTvVideoTime.setVisibility(View.GONE);
        }
        // A null or empty title is written as "" so the recycled TextView never keeps an old
        // title.
        if (!TextUtils.isEmpty(bean.getInfoTitle()))
            mTextTitle.setText(bean.getInfoTitle());
        else
            mTextTitle.setText("");
        mTextTime.setText(resultBean.getGmtModifiedText());
        // getInfoColumn() is dereferenced directly, so a bean without a column fails here.
        mTextSource.setText(bean.getInfoColumn().getColumnName());
        // A new listener is set on every bind and captures this bind's bean, so a click always
        // refers to the item currently shown. When the bean has no hospital user, the click does
        // nothing.
        mLinearDoctorInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean != null && null != bean.getHospUser()) {
                    DoctorHomeActivity.show(mContext, bean.getHospUser().getRegUserId());
                }
            }
        });
    }
}
