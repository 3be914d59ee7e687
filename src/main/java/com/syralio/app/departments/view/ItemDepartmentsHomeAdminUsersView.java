/*
 * Shows one administrator's avatar by passing the avatar URL and the target image view to the base
 * ImageLoader.loadAvatar helper.
 */
package com.syralio.app.departments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.bean.AdminUsersBean;

public class ItemDepartmentsHomeAdminUsersView extends CustomRecyclerItemView {

    private ImageView mIVAvatar;
    /**
     * The constructor's context is kept here for the loader call at bind time.
     */
    private Context mContext;

    public ItemDepartmentsHomeAdminUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mIVAvatar = findViewById(R.id.item_home_admin_user_avatar);
    }

    @Override
    public void onBindViewHolder(Object info) {
        // The object is cast and used with no null check, so each item must hold an
        // AdminUsersBean.
        AdminUsersBean adminUsersBean = (AdminUsersBean) ((RecyclerInfo) info).getObject();
        ImageLoader.loadAvatar(mContext, adminUsersBean.getAvatar(), mIVAvatar);
    }
}
