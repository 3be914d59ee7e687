/*
 * Builds the header row of a video list section. onBindViewHolder reads an Integer type from the
 * RecyclerInfo and uses it to choose the icon, the title text, and whether the "see all" link and
 * the top divider show. The label ids that the link passes on are read once in the constructor
 * from the hosting activity, so they stay fixed for the life of the view.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.DepartmentsHomeActivity;
import com.syralio.app.module.school.VideoSchoolListActivity;

public class ItemInfoTitleView extends CustomRecyclerItemView {
    public static final int TYPE_COLLEGE_VIDEO = 0;//小鹤医学院
    public static final int TYPE_INFO_VIDEO = 1;//小鹤视频

    private View mVDivider;
    private ImageView mTvTitleIcon;
    private TextView mTvTitleName;
    private LinearLayout mLlToAll;
    //小鹤医学院显示全部的标签
    private String mLabelIds;

    public ItemInfoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This is the only place mLabelIds is set. A view built under any other context keeps it
        // null, and the see-all click then passes null to VideoSchoolListActivity.show.
        if (context instanceof DepartmentsHomeActivity) {
            mLabelIds = ((DepartmentsHomeActivity) context).mDepartmentGroupInfo.getLabelIds();
        }

    }

    @Override
    public void initView() {
        mVDivider = findViewById(R.id.v_divider);
        mTvTitleIcon = (ImageView) findViewById(R.id.tv_title_icon);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_name);
        mLlToAll = (LinearLayout) findViewById(R.id.ll_to_all);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        // The payload must be a non-null Integer, because the comparisons below unbox it and a
        // null would throw.
        Integer type = (Integer) info.getObject();

        // The divider is reset first because a recycled row keeps its previous state. Only the
        // info-video header at a nonzero position turns it back on.
        mVDivider.setVisibility(View.GONE);
        if (type == TYPE_COLLEGE_VIDEO) {
            mTvTitleIcon.setImageResource(R.drawable.ic_xueyuan_video);
            mTvTitleName.setText(R.string.xiaohe_college);
            mLlToAll.setVisibility(View.VISIBLE);
            //小鹤医学院查看全部点击监听
            mLlToAll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                   VideoSchoolListActivity.show(getContext(), mLabelIds);
                    UmengBaseHelpr.onEvent(getContext(), "home_video_medicine_all");
                }
            });

        } else if (TYPE_INFO_VIDEO == type) {
            mTvTitleIcon.setImageResource(R.drawable.ic_info_video);
            mTvTitleName.setText(R.string.xiaohe_video);
            mLlToAll.setVisibility(View.GONE);
            // The divider separates this header from rows above it, so the header at position 0
            // gets none.
            if (getPosition() != 0) {
                mVDivider.setVisibility(View.VISIBLE);
            }
        }

    }
}
