/*
 * Binds one user from search results by showing the user name and always resetting the avatar to
 * its default, so no image data from the bean is used. The payload must be a RecyclerInfo wrapping
 * a GroupSearchBean.ResultBean.UsersBean, or the cast throws.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;
import com.common.data.GroupSearchBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;

public class SearchUserItemView extends CustomRecyclerItemView {
    GroupInviteAvatar avatar;
    TextView mTVName;

    public SearchUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatar = (GroupInviteAvatar) findViewById(R.id.item_my_group_avatar_iv);
        mTVName = (TextView) findViewById(R.id.item_my_group_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        final GroupSearchBean.ResultBean.UsersBean contact = (GroupSearchBean.ResultBean.UsersBean) info.getObject();
        mTVName.setText(contact.getUserName());
        avatar.setDefaultAvatar();
    }
}
