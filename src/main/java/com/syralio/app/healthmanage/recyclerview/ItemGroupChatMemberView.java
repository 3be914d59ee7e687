/*
 * Row in the group member list. It shows one member's avatar and nickname, and for users other
 * than official accounts a hospital-and-department line. The bound RecyclerInfo wraps a
 * GroupMember whose GroupMemberWithUser carries two parts: a User profile that drives the
 * department line, and an IM GroupInfo.Member that supplies the avatar and nickname. Either part
 * may be absent, and the views it would fill are then left as they were.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupMember;
import com.syralio.app.healthmanage.bean.GroupMemberWithUser;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.GroupInfo;

public class ItemGroupChatMemberView extends CustomRecyclerItemView {
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvHopsDepart;

    public ItemGroupChatMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvHopsDepart = findViewById(R.id.tv_hops_depart);
    }

    @Override
    public void onBindViewHolder(Object object) {

        // A null item or a missing member bean returns early, leaving every view as last bound.
        if (object == null){
            return;
        }

        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        GroupMember groupMember = (GroupMember) recyclerInfo.getObject();

        GroupMemberWithUser groupMemberBean = groupMember.getGroupMemberBean();
        if (groupMemberBean == null){
            return;
        }

        User user = groupMemberBean.getUser();
        if (user != null) {
            String hospitalName = user.getStation_name();
            // A missing station name becomes empty. The line then reads as a space followed by the
            // department name.
            if (TextUtils.isEmpty(hospitalName)) {
                hospitalName = "";
            }
            mTvHopsDepart.setText(hospitalName + " " + user.getHlDeptName());

            // Official accounts never show the hospital and department line.
            mTvHopsDepart.setVisibility(user.getUserType() == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT ? View.GONE : View.VISIBLE);
        }


        GroupInfo.Member member = groupMemberBean.getMember();
        if (member != null) {
            // Avatar is drawn as a circle, with the default avatar placeholder shown while
            // loading.
            ImageLoader.with(getContext()).url(member.getAvatar())
                    .asCircle()
                    .placeHolder(R.drawable.icon_default_avatar)
                    .into(mIvAvatar);

            mTvUserName.setText(member.getNickName());
        }
    }
}
