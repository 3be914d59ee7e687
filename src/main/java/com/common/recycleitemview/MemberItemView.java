/*
 * Binds one group member row. It shows the member's user name and always sets the avatar to its
 * default, without reading any image from the bean. The bound object must be a RecyclerInfo
 * wrapping a MemberBean.ResultBean, or the casts throw.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;
import com.common.data.MemberBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;

public class MemberItemView extends CustomRecyclerItemView {
    GroupInviteAvatar avatar;
    TextView mTVName;

    public MemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatar = (GroupInviteAvatar) findViewById(R.id.item_member_avatar_iv);
        mTVName = (TextView) findViewById(R.id.item_member_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        final MemberBean.ResultBean contact = (MemberBean.ResultBean) info.getObject();
        mTVName.setText(contact.getUserName());
        avatar.setDefaultAvatar();
    }
}
