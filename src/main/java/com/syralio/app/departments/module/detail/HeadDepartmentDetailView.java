/*
 * Header shown above the admin list on the department detail screen. initView looks up its text
 * views and the follow button and sets the button's label and background. setData then fills them
 * from a DepartmentGroupInfo and hides the admin title when there are no admins. It also attaches
 * an AttentDepartmentHelper for follow toggling. A successful follow change posts an
 * AttentDepartmentEvent, which the followed and recommended lists use to reload.
 */
package com.syralio.app.departments.module.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.DepartmentGroupInfo;
import com.syralio.app.departments.event.AttentDepartmentEvent;
import com.syralio.app.departments.manager.AttentDepartmentHelper;

public class HeadDepartmentDetailView extends CustomRecyclerItemView {
    private TextView mTvDepartmentName;
    private TextView mTvDepartmentPopularity;
    private AttentionView mTvAttent;
    private TextView mTvDepartmentIntroduce;
    private TextView mTvManagersTitle;

    public HeadDepartmentDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setData uses these fields, so it must only run after initView has bound them.
     */
    @Override
    public void initView() {
        mTvDepartmentName = (TextView) findViewById(R.id.tv_department_name);
        mTvDepartmentPopularity = (TextView) findViewById(R.id.tv_department_popularity);
        mTvAttent = (AttentionView) findViewById(R.id.attention_view);
        mTvDepartmentIntroduce = (TextView) findViewById(R.id.tv_department_introduce);
        mTvManagersTitle = (TextView) findViewById(R.id.tv_managers_title);

        mTvAttent.setText(R.string.department_attention);
        mTvAttent.setBackgroundResource(R.drawable.selector_attent_depart);
    }

    // incisor-skip check:on

    @Override
    public void onBindViewHolder(Object o) {

    }

    public void setData(DepartmentGroupInfo data) {
        // Name and popularity are passed as format arguments; the "" + prefix turns each value
        // into a string first.
        mTvDepartmentName.setText(getResources().getString(R.string.department_depart_name, "" + data.getGroupName()));
        mTvDepartmentPopularity.setText(getContext()
                .getString(R.string.college_depart_popular_value, "" + data.getPopularValue()));
        mTvDepartmentIntroduce.setText(data.getGroupContent());

        //管理员列表为空的情况下隐藏"管理团队"
        if (!ListUtil.isEmpty(data.getAdminUsers())) {
            mTvManagersTitle.setVisibility(View.VISIBLE);
        } else {
            mTvManagersTitle.setVisibility(View.GONE);
        }

        //关注or取消关注事件
        new AttentDepartmentHelper(data.getId() + "", data.isGroupUser(), data.getGroupName(), mTvAttent)
                .setOnAttentDepartListener(new AttentDepartmentHelper.AttentDepartListener() {
                    @Override
                    public void onAttentSuccess(boolean isAttent) {
                        EventBusManager.postEvent(new AttentDepartmentEvent());
                    }
                });

    }

    // incisor-skip check:off
}
