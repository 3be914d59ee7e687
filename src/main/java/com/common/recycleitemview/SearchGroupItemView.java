/*
 * Binds one group from search results the same way as a group list row. The name goes to the text
 * view, and each group user's avatar URL, in list order, goes to a CircleAvatarSetView with the
 * groups icon resource.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.common.R;
import com.common.data.GroupSearchBean;
import com.renvitor.base.view.CircleAvatarSetView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.ArrayList;

public class SearchGroupItemView extends CustomRecyclerItemView {
    CircleAvatarSetView avatar;
    TextView mTVName;

    public SearchGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatar = (CircleAvatarSetView) findViewById(R.id.item_my_group_avatar_iv);
        mTVName = (TextView) findViewById(R.id.item_my_group_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        final GroupSearchBean.ResultBean.GroupsBean contact = (GroupSearchBean.ResultBean.GroupsBean) info.getObject();
        mTVName.setText(contact.getName());
        // Rebuilt on each bind so a recycled row shows only this group's avatars. With a null user
        // list it stays empty and is still passed on.
        ArrayList<String> url = new ArrayList<>();
          if (contact!=null&&contact.getGroupUsers()!=null){
              for (int i = 0; i < contact.getGroupUsers().size(); i++) {
                  url.add(contact.getGroupUsers().get(i).getAvatar());
              }
          }

        avatar.loadUrls(url,R.drawable.icon_groups);
    }
}
