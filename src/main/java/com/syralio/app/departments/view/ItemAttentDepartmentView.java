/*
 * Binds one department group into a card showing a rounded background image, the group name, a
 * popularity line and a red point. The red point is visible only while the group's existPoint flag
 * is set. An item without an object returns early and leaves the recycled views as they were.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemAttentDepartmentView extends CustomRecyclerItemView {
    private ImageView mTvBackground;
    private TextView mTvDepartmentName;
    private TextView mTvDepartmentPopularity;
    private TextView mTvRedPoint;

    public ItemAttentDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvBackground = findViewById(R.id.iv_background);
        mTvDepartmentName = findViewById(R.id.tv_department_name);
        mTvDepartmentPopularity = findViewById(R.id.tv_department_popularity);
        mTvRedPoint = findViewById(R.id.tv_red_point);
    }

    @Override
    public void onBindViewHolder(Object info) {
        DepartmentGroupInfo departmentInfoBean = (DepartmentGroupInfo) ((RecyclerInfo) info).getObject();
        if (departmentInfoBean == null) return;
        // CenterCrop runs first and fits the image to the view, then GlideRoundTransform rounds
        // the corners with radius 5. DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        Glide.with(getContext()).load(departmentInfoBean.getGroupImg())
                .transform(new CenterCrop(getContext()),new GlideRoundTransform(getContext(),5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mTvBackground);
        mTvDepartmentName.setText(departmentInfoBean.getGroupName());
        // The popularity number is turned into a string and substituted into the
        // college_depart_popular_value format resource.
        mTvDepartmentPopularity.setText(getContext().getString(R.string.college_depart_popular_value,
                departmentInfoBean.getPopularValue() + ""));
        // Both branches set the visibility, so a recycled card never keeps a stale red point.
        mTvRedPoint.setVisibility(departmentInfoBean.isExistPoint() ? VISIBLE : GONE);
    }
}
