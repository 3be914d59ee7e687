/*
 * Binds one department administrator row: a circular avatar with a default placeholder, then one
 * text line whose content depends on the user's type. Official accounts show only their name, and
 * all other users show name, station and department together.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.AdminUsersBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ItemDepartmentManagerView extends CustomRecyclerItemView {

    /**
     * User type value that marks an official account.
     */
    public static final int OFFICAL_TYPE = 11;

    private ImageView mIvAvatar;
    private TextView mTvNameHospTitle;

    public ItemDepartmentManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNameHospTitle = findViewById(R.id.tv_name_hosp_title);
    }

    @Override
    public void onBindViewHolder(Object info) {
        // The object is cast and used with no null check, so every item in this list must carry an
        // AdminUsersBean.
        AdminUsersBean adminUsersBean = (AdminUsersBean) ((RecyclerInfo) info).getObject();
        ImageLoader.with(getContext()).url(adminUsersBean.getAvatar()).asCircle()
                .placeHolder(R.drawable.icon_default_avatar)
                .into(mIvAvatar);
        if (adminUsersBean.getUserType() == OFFICAL_TYPE) {
            //  官方用户只显示名称
            mTvNameHospTitle.setText(adminUsersBean.getUserName());
        } else {
            // Fields are joined by single spaces. For example, name "A", station "B" and
            // department "C" give "A B C".
            mTvNameHospTitle.setText(adminUsersBean.getUserName() + " " +
                    adminUsersBean.getStationName() + " " + adminUsersBean.getHlDeptName());
        }
    }
}
