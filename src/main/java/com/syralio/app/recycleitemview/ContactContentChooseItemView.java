/*
 * Binds one contact row in a recycler list for picking users, taking a UserDTO out of the
 * RecyclerInfo it is given. It fills the name, short name, position, cover and avatar, then picks
 * one selection marker: a chosen, previously chosen or unavailable icon, or an empty checkbox. The
 * choice reads the static user maps on ContactChooseActivity, and the row assumes its context is
 * that activity. initView must run before binding so the injected fields are set.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.activity.ContactChooseActivity;
import com.syralio.app.data.UserDTO;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.util.TextIconView;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *联系人View
 */

public class ContactContentChooseItemView extends CustomRecyclerItemView {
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
     * 选中
     */
    @ViewInject(R.id.selected_iv)
    private ImageView mSelectedIv;
    /**
     * Shown only when the user can still be picked; every branch below hides it whenever
     * mSelectedIv shows an icon.
     */
    @ViewInject(R.id.item_choose_contact_checkbox)
    private TextIconView mTextCheckBox;

    public ContactContentChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;
    @Override
    public void initView() {
        // Fills all @ViewInject fields from this view's children; onBindViewHolder depends on
        // every field being non-null.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
        UserDTO userDTO = (UserDTO) info.getObject();
        // Rows are recycled, so the texts are cleared first; otherwise an empty name or position
        // would keep the previous row's value.
        mLevTv.setText("");
        mNameTv.setText("");
        mNameTv2.setText("");
        if (!TextUtils.isEmpty(userDTO.getPosition())) {
            mLevTv.setText(userDTO.getPosition());
        }
        if (!TextUtils.isEmpty(userDTO.getName())) {
            mNameTv.setText(userDTO.getName());
            // Names longer than two characters drop their first character: "ABCD" gives "BCD",
            // while "AB" stays "AB".
            if(userDTO.getName().length() > 2){
                mNameTv2.setText(userDTO.getName().substring(1));
            }else{
                mNameTv2.setText(userDTO.getName());
            }
           
        }
        
        // The cover background is chosen from the name as well, even when it is empty.
        avatar_cover.setBackgroundResource(UserUtils.getInstance().getCoverResource(userDTO.getName()));
        
        x.image().bind(mAvatariv, userDTO.getAvatar(),SyraLioApplication.avatarImageOptions);
        // A user can be picked if logged in to IM or if the host activity reports a meeting; the
        // cast throws ClassCastException when the context is any other type.
        if (userDTO.isLoginIm || ((ContactChooseActivity) getContext()).isMeeting()) {
            ContactChooseActivity contactChooseActivity = (ContactChooseActivity) getContext();
            // The current-selection map is checked before the earlier-selection map, so a user
            // found in both gets the contact_choosed icon.
            if (ContactChooseActivity.mChooseUserMap.containsKey(userDTO.getUserid())) {
                mSelectedIv.setVisibility(View.VISIBLE);
                mSelectedIv.setImageResource(R.drawable.contact_choosed);
                mTextCheckBox.setVisibility(View.GONE);
            } else {
                contactChooseActivity = (ContactChooseActivity) getContext();
                if (ContactChooseActivity.mOldChooseUserMap.containsKey(userDTO.getUserid())) {
                    mSelectedIv.setVisibility(View.VISIBLE);
                    mSelectedIv.setImageResource(R.drawable.contact_oldchoosed);
                    mTextCheckBox.setVisibility(View.GONE);
                } else {
                    mSelectedIv.setVisibility(View.GONE);
                    mTextCheckBox.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Users who can't be picked get the contact_unvalid icon and no checkbox.
            mSelectedIv.setVisibility(View.VISIBLE);
            mSelectedIv.setImageResource(R.drawable.contact_unvalid);
            mTextCheckBox.setVisibility(View.GONE);
        }
        // Runs last, so it overrides every branch above: the logged-in user's own row always shows
        // the earlier-selection icon and no checkbox.
        if(userDTO.getUserid().equals(UserUtils.getInstance().getUser().dingding_user_id)){
            mSelectedIv.setVisibility(View.VISIBLE);
            mSelectedIv.setImageResource(R.drawable.contact_oldchoosed);
            mTextCheckBox.setVisibility(View.GONE);
        }
    }
}
