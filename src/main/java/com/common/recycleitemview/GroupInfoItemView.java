/*
 * Binds one member row on the group information screen from a MemberBean.ResultBean, showing a
 * single avatar in the group avatar widget and a display name.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;
import com.common.data.MemberBean;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;

/**
 *
 *   群组信息的成员列表
 */

public class GroupInfoItemView extends CustomRecyclerItemView {

    TextView tvName;
    GroupInviteAvatar avatar;
    Context context;

    public GroupInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void initView() {
        avatar = (GroupInviteAvatar) findViewById(R.id.item_group_info_groupavatar);
        tvName = (TextView) findViewById(R.id.item_group_info_name);
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo recyclerInfo= (RecyclerInfo) info;
        MemberBean.ResultBean resultBean= (MemberBean.ResultBean) recyclerInfo.getObject();

        avatar.showOneAvatar(resultBean.getAvatar());
        // Without a name the raw mobile number is shown unmasked; with neither, the text is
        // cleared so a recycled row drops the previous member's name.
        if (!StringUtil.isEmpty(resultBean.getUserName())) {//有姓名优先展示姓名
            tvName.setText(resultBean.getUserName());
        } else if (!StringUtil.isEmpty(resultBean.getMobile())) {
            tvName.setText(resultBean.getMobile());
        } else {
            tvName.setText("");
        }

    }
}
