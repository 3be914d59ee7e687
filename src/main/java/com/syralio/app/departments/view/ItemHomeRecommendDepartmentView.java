/*
 * Binds one recommended department group into a tile with a rounded group image and the group
 * name. The red-point view is always hidden, even when the group's existPoint flag is set. An item
 * without an object returns early and leaves the recycled views unchanged.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemHomeRecommendDepartmentView extends CustomRecyclerItemView {
    private ImageView mIvDepartmentAvatar;
    private TextView mTvDepartmentName;
    private TextView mTvRedPoint;

    public ItemHomeRecommendDepartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvDepartmentAvatar = findViewById(R.id.iv_department_avatar);
        mTvDepartmentName = findViewById(R.id.tv_department_name);
        mTvRedPoint = findViewById(R.id.tv_red_point);
    }

    @Override
    public void onBindViewHolder(Object info) {
        DepartmentGroupInfo departmentInfoBean = (DepartmentGroupInfo) ((RecyclerInfo) info).getObject();
        if (departmentInfoBean == null) return;
        // CenterCrop runs before the rounding transform with radius 5. No disk cache strategy is
        // set here, so Glide's default applies, unlike the card view that caches everything.
        Glide.with(getContext()).load(departmentInfoBean.getGroupImg())
                .transform(new CenterCrop(getContext()),new GlideRoundTransform(getContext(),5))
                .into(mIvDepartmentAvatar);
        mTvDepartmentName.setText(departmentInfoBean.getGroupName());
        // The red point is hidden unconditionally, so isExistPoint has no visible effect in this
        // tile.
        mTvRedPoint.setVisibility(GONE);
    }
}
