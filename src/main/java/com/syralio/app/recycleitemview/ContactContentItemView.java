/*
 * Binds a UserDTO into a contact-list row. The row shows an optional position badge, the name
 * joined with the position, a shortened name on the avatar cover, and the station name. The
 * cover's background resource is chosen by UserUtils from the name, and the avatar is loaded from
 * its URL.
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

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.UserDTO;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactContentItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.avatar_iv)
    private ImageView mAvatariv;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.name_tv2)
    private TextView mNameTv2;
    @ViewInject(R.id.contact_content_item_hospital_name)
    private TextView mTextHospitalName;
    @ViewInject(R.id.lev_tv)
    private TextView mLevTv;
    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;

    public ContactContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        UserDTO userDTO = (UserDTO) ((RecyclerInfo) object).getObject();
        // Logs the position on every bind, including "null" when the position is absent.
        Log.v("TAG", "" + userDTO.getPosition());
        if (!TextUtils.isEmpty(userDTO.getPosition())) {
            mLevTv.setText(userDTO.getPosition());
            mLevTv.setVisibility(View.VISIBLE);
        } else {
            mLevTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userDTO.getName())) {
            // The position is appended after two spaces only when present. For example, the name
            // "Wang" with the position "主任" gives "Wang  主任".
            mNameTv.setText(userDTO.getName() + (TextUtils.isEmpty(userDTO.getPosition()) ? "" : "  " + userDTO.getPosition()));
            // Names longer than two characters lose their first character, so "ABC" becomes "BC".
            // Names of one or two characters are shown unchanged. When the name is empty, neither
            // name view is written.
            if (userDTO.getName().length() > 2) {
                mNameTv2.setText(userDTO.getName().substring(1));
            } else if (userDTO.getName().length() == 1) {
                mNameTv2.setText("" + userDTO.getName());
            } else {
                mNameTv2.setText(userDTO.getName());
            }
        }
        // The station name is written and made visible on every bind, whatever its value.
        mTextHospitalName.setText(userDTO.getStation_name());
        mTextHospitalName.setVisibility(View.VISIBLE);
        // The cover background is chosen from the name, so rows with the same name get the same
        // cover.
        avatar_cover.setBackgroundResource(UserUtils.getInstance().getCoverResource(userDTO.getName()));

        // Without an avatar, the image is cleared. With one, the image is loaded through xUtils
        // using the application's avatar options.
        if (TextUtils.isEmpty(userDTO.getAvatar())) {
            mAvatariv.setImageDrawable(null);
        } else {
            x.image().bind(mAvatariv, userDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
        }
    }
}
