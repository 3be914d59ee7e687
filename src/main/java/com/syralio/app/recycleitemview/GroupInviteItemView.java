/*
 * Binds one group member row from an ECGroupMember: the avatar comes from its VoIP account and the
 * label from its display name. Fields are injected in initView, which must run before binding.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.defineview.GroupInviteAvatar;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *联系人View
 */

public class GroupInviteItemView extends CustomRecyclerItemView {
    /**
     * 名字
     */
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    /**
     * 头像
     */
    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;


    public GroupInviteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        ECGroupMember ecGroupMember = (ECGroupMember) info.getObject();
        // The VoIP account serves as the key passed to the avatar view.
        groupInviteAvatar.showOneAvatar(ecGroupMember.getVoipAccount());
        mNameTv.setText(ecGroupMember.getDisplayName());

    }
}
