/*
 * Binds one incoming friend request row from a Friend object, showing name, position, station,
 * department and an avatar looked up by user id. An agree button and a long-press delete menu both
 * call agreeOrRefuse on the host FriendRequestListActivity with the requester's id and the current
 * user's id, passing true or false. The row therefore assumes its context is that activity.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.activity.FriendRequestListActivity;
import com.syralio.app.data.Friend;
import com.syralio.app.defineview.GroupInviteAvatar;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 好友类表
 */

public class FriendRequestItemView extends CustomRecyclerItemView {
    /**
     * 名字
     */
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;

    /**
     * 头像
     */
    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar mAvatariv;

    /**
     * lev
     */
    @ViewInject(R.id.zc_tv)
    private TextView zc_tv;
    @ViewInject(R.id.des_tv)
    private TextView des_tv;
    @ViewInject(R.id.item_layout)
    private RelativeLayout item_layout;
    @ViewInject(R.id.agree_bt)
    private Button agree_bt;

    public FriendRequestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;

        final Friend friend = (Friend) info.getObject();
        mNameTv.setText(friend.userName);
        // Position is wrapped as " (Manager)"; a null value prints as " (null)" via string
        // concatenation.
        zc_tv.setText(" ("+friend.userPosition+")");
        des_tv.setText(friend.stationName+"  "+friend.departName);
        // The avatar view receives only the user id and resolves the picture itself.
        mAvatariv.showOneAvatar(friend.userid);

        // Listeners are set again on each bind so a recycled row acts on its current friend,
        // captured through the final local.
        agree_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FriendRequestListActivity)getContext()).agreeOrRefuse(friend.userid, UserUtils.getInstance().getUser().dingding_user_id, true);
            }
        });

        item_layout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu has a single entry, so position 0 is the only choice that refuses the
                // request.
                String[] names = { getContext().getString(R.string.menu_del)};
                DialogUtil.showListDialog(getContext(), names, new DialogUtil.ListDialogCallBack() {
                    @Override
                    public void clickPosition(int position) {
                        if (position == 0) {
                            ((FriendRequestListActivity)getContext()).agreeOrRefuse(friend.userid, UserUtils.getInstance().getUser().dingding_user_id, false);
                        }
                    }
                });
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });

    }


}
