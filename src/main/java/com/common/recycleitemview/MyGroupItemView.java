/*
 * Binds a group row by showing the group's name and passing each member's avatar URL, in member
 * order, to a CircleAvatarSetView together with the groups icon resource.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.data.MyGroupBean;
import com.renvitor.base.view.CircleAvatarSetView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;

import java.util.ArrayList;

public class MyGroupItemView extends CustomRecyclerItemView {
    CircleAvatarSetView avatar;
    ImageView mImageSelect ;
    TextView mTVName;

    public MyGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageSelect = (ImageView) findViewById(R.id.item_my_group_select);
        avatar = (CircleAvatarSetView) findViewById(R.id.item_my_group_avatar_iv);
        mTVName = (TextView) findViewById(R.id.item_my_group_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        final MyGroupBean.ResultBean contact = (MyGroupBean.ResultBean) info.getObject();
        mTVName.setText(contact.getName());
        // A new list is built on each bind, so URLs from a previous group never carry over into a
        // recycled row.
        ArrayList<String> url = new ArrayList<>();
          // When the group has no user list, an empty list is still passed to loadUrls along with
          // the icon.
          if (contact!=null&&contact.getGroupUsers()!=null){
              for (int i = 0; i < contact.getGroupUsers().size(); i++) {
                  url.add(contact.getGroupUsers().get(i).getAvatar());
              }
          }

        avatar.loadUrls(url,R.drawable.icon_groups);
    }
}
