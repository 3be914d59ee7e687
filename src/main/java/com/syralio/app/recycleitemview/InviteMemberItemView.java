/*
 * A recycler row that shows a received invite as a set of avatars. The avatar string is split on
 * commas into URLs, and type 3 entries are padded to the received count and use the group
 * placeholder; all other types use the default avatar placeholder.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.api.bean.Received;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.CircleAvatarSetView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InviteMemberItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.item_invite_member_avatar_iv)
    CircleAvatarSetView avatar;

    public InviteMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        Received user = (Received) recyclerInfo.getObject();
        ArrayList<String> avatars = new ArrayList<String>();
        // Example: "a.png,b.png" gives two URLs. A single URL, an empty string or null is added as
        // one entry, unchanged.
        if(!StringUtil.isEmpty(user.getAvatar()) && user.getAvatar().contains(",")){
            String[] myAvatars = user.getAvatar().split(",");
            for (int i = 0; i < myAvatars.length; i++) {
                avatars.add(myAvatars[i]);
            }
        }else{
            avatars.add(user.getAvatar());
        }
        // One empty string is reused for every padding entry.
        String value = new String();
        if (user.getReceivedType()==3) {
            // Example: a received count of 5 with 2 URLs adds 3 empty entries. A count at or below
            // the list size adds none.
            if (user.getReceivedCount()>avatars.size()) {
                int missing = user.getReceivedCount()-avatars.size();
                for (int i=0;i<missing;i++){
                    avatars.add(value);
                }
            }
            avatar.loadUrls(avatars, R.drawable.icon_groups);
        }else {
            avatar.loadUrls(avatars,R.drawable.icon_default_avatar);

        }



    }
}
