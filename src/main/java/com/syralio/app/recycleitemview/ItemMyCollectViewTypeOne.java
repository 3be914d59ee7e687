/*
 * Binds one "my collect" row for a hospital information item: title, modified time, column name
 * and a left thumbnail. The thumbnail size depends on the item type, with a wide size for videos
 * and a square otherwise, and the same pixel size is passed to Glide so the image is decoded at
 * that size, center-cropped and given rounded corners. A tap on the author area opens the doctor
 * home of the item's hospital user.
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
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.HospInformationInfo;
import com.syralio.app.data.MyCollectBean;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemMyCollectViewTypeOne extends CustomRecyclerItemView {

	private RelativeLayout mLinearDoctorInfo;
	private ImageView mImageLeft;
	private TextView mTextTitle;
	private TextView mTextTime;
	private TextView mTextSource;
	private TextView mTvVideoTime;
	private Context mContext;

	public ItemMyCollectViewTypeOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	@Override
	public void initView() {
		findViewId();
	}

	private void findViewId() {
		mLinearDoctorInfo = (RelativeLayout) findViewById(R.id.item_main_home_view_type_one_doctor_info);
		mImageLeft = (ImageView) findViewById(R.id.item_main_home_view_type_one_left_pic);
		mTextTitle = (TextView) findViewById(R.id.item_main_home_view_type_one_title);
		mTextTime = (TextView) findViewById(R.id.item_my_collect_view_type_one_time);
		mTextSource = (TextView) findViewById(R.id.item_main_home_view_type_one_source);
		mTvVideoTime = (TextView) findViewById(R.id.item_my_collect_video_time);
	}

	@Override
	public void onBindViewHolder(Object info) {
		RecyclerInfo recyclerInfo = ((RecyclerInfo) info);
		MyCollectBean.ResultBean object = (MyCollectBean.ResultBean) recyclerInfo.getObject();
		// The hospital info is read without a null check, so every bound entry must carry one.
		final HospInformationInfo bean = object.getHospInfo();
		// An empty title clears the title; a null column leaves the source text the row already had.
		if (!TextUtils.isEmpty(bean.getInfoTitle())) {
			mTextTitle.setText(bean.getInfoTitle());
		} else {
			mTextTitle.setText("");
		}
		mTextTime.setText(object.getGmtModifiedText());
		if (bean.getInfoColumn() != null) {
			mTextSource.setText(bean.getInfoColumn().getColumnName());
		}
		// These params are changed in place and set back on the view below so the new size takes
		// effect.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageLeft.getLayoutParams();
		// type 2 is a video item
		if (bean.getType() == 2) {
			// Video thumbnails are 130x90 dp; the other branch makes a 94x94 dp square.
			int height = DisplayUtils.dpToPx(getContext(), 90);
			layoutParams.width = DisplayUtils.dpToPx(getContext(), 130);
			layoutParams.height = height;
			// Without play info, the duration label is hidden.
			if (bean.getAliVoaPlayInfo() != null) {
				mTvVideoTime.setVisibility(VISIBLE);
				String duration = bean.getAliVoaPlayInfo().getDuration();
				mTvVideoTime.setText(DateUtil.showVideoTime(duration));
			} else {
				mTvVideoTime.setVisibility(GONE);
			}
		} else {
			layoutParams.width = DisplayUtils.dpToPx(getContext(), 94);
			layoutParams.height = DisplayUtils.dpToPx(getContext(), 94);
			mTvVideoTime.setVisibility(GONE);
		}
		mImageLeft.setLayoutParams(layoutParams);
		// The override uses the pixel size just computed, and CenterCrop runs before
		// GlideRoundTransform with radius 4 so the corners are rounded on the cropped image.
		Glide.with(getContext()).load(bean.getImgOneUrl()).override(layoutParams.width, layoutParams.height).transform(
				new CenterCrop(getContext()), new GlideRoundTransform(getContext(), 4)).into(mImageLeft);
		mLinearDoctorInfo.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (bean != null) {
					// With no hospital user the tap does nothing.
					if (bean.getHospUser() != null) {
						DoctorHomeActivity.show(mContext, bean.getHospUser().getRegUserId());
					}
				}
			}
		});
	}

}
