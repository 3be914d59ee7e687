/*
 * Binds one user in a call record: the avatar widget gets the user's avatar and whether the host
 * activity is finishing, and the name view gets the name. xUtils injects both views in initView,
 * which must run first.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneRecordUserItemView extends CustomRecyclerItemView {
    Activity mContext;

    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;


    public PhoneRecordUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context throws ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        UserDTO bo = (UserDTO) ((RecyclerInfo) obj).getObject();
        groupInviteAvatar.showOneAvatar(bo.getAvatar(), mContext.isFinishing());
        mNameTv.setText(bo.getName());
    }
}
