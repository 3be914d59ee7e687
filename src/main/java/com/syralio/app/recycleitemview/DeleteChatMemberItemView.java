/*
 * Binds one group-chat member row on a member-removal screen, taking a UserDTO out of the
 * RecyclerInfo. It fills the position label, name, short name, cover and avatar, then sets the
 * selection marker from the member's online flag and the static list
 * ActivityMyChatDelete.mSelectDeleUserDTOList. initView must run first so the injected views
 * exist; the list check goes through List.contains, so it relies on UserDTO equality.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityMyChatDelete;
import com.syralio.app.data.UserDTO;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.util.TextIconView;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 删除群聊成员
 */

public class DeleteChatMemberItemView extends CustomRecyclerItemView {
    /**
     * 名字
     */
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    /**
     * 名字
     */
    @ViewInject(R.id.name_tv2)
    private TextView mNameTv2;
    /**
     * 头像
     */
    @ViewInject(R.id.avatar_iv)
    private ImageView mAvatariv;
    /**
     * lev
     */
    @ViewInject(R.id.lev_tv)
    private TextView mLevTv;
    /**
     * Icon marker, shown for offline or selected members.
     */
    @ViewInject(R.id.image_checkbox_circle)
    private ImageView mImageChecckCircle;
    /**
     * Empty checkbox, shown only when the member is online and not selected.
     */
    @ViewInject(R.id.checkbox_circle)
    private TextIconView mChecckCircle;

    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;

    public DeleteChatMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        UserDTO userDTO = (UserDTO) info.getObject();
        // Verbose logs of the raw position and name; the "" + prefix turns a null into the text
        // "null" rather than throwing.
        Log.v("TAG", "" + userDTO.getPosition());
        // Unlike the contact-choose row, an empty position hides the label altogether instead of
        // leaving blank space.
        if (!TextUtils.isEmpty(userDTO.getPosition())) {
            mLevTv.setText(userDTO.getPosition());
            mLevTv.setVisibility(View.VISIBLE);
        }else{
            mLevTv.setVisibility(View.GONE);
        }
        Log.v("TAG", "" + userDTO.getName());
        if (!TextUtils.isEmpty(userDTO.getName())) {
            mNameTv.setText(userDTO.getName());
            // Same short-name rule as the contact rows: "ABC" becomes "BC", while one- or
            // two-character names are kept whole.
            if(userDTO.getName().length() > 2){
                mNameTv2.setText(userDTO.getName().substring(1));
            }else{
                mNameTv2.setText(userDTO.getName());
            }
        }else{
            // Both texts are cleared for an empty name so a recycled row keeps no earlier name.
            mNameTv.setText("");
            mNameTv2.setText("");
        }
        
        
        avatar_cover.setBackgroundResource(UserUtils.getInstance().getCoverResource(userDTO.getName()));
        x.image().bind(mAvatariv, userDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
            // The online check comes first, so an offline member shows contact_unvalid even if
            // already in the selected list.
            if (!userDTO.isLoginIm) {
                //离线
                mImageChecckCircle.setVisibility(View.VISIBLE);
                mImageChecckCircle.setImageResource(R.drawable.contact_unvalid);
                mChecckCircle.setVisibility(View.GONE);
            } else if (ActivityMyChatDelete.mSelectDeleUserDTOList.contains(userDTO)) {
                //已选
                mImageChecckCircle.setVisibility(View.VISIBLE);
                mImageChecckCircle.setImageResource(R.drawable.contact_choosed);
                mChecckCircle.setVisibility(View.GONE);
            } else if (ActivityMyChatDelete.mSelectDeleUserDTOList.contains(userDTO)) {
                //已选
                mImageChecckCircle.setVisibility(View.VISIBLE);
                mImageChecckCircle.setImageResource(R.drawable.contact_oldchoosed);
                mChecckCircle.setVisibility(View.GONE);
            } else {
                //未选中
                mImageChecckCircle.setVisibility(View.GONE);
                // Only online, unselected members get the tappable checkbox.
                mChecckCircle.setVisibility(View.VISIBLE);
            }


    }
}
