/*
 * Binds a SearchFriendBean into a search-result row that shows position, name and a single avatar.
 * Both text views are cleared first and then written only when the bean has a value. The avatar
 * view is told whether the host Activity is finishing.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.GroupInviteAvatar;
import com.syralio.app.R;
import com.syralio.app.data.SearchFriendBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactContentSearchItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.search_avatar_iv)
    private GroupInviteAvatar mAvatariv;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.name_tv2)
    private TextView mNameTv2;
    @ViewInject(R.id.lev_tv)
    private TextView mLevTv;
    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;

    /**
     * Kept as an Activity so each bind can ask isFinishing() before the avatar is loaded.
     */
    Activity mContext;//上下文

    public ContactContentSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be inflated with an Activity context; any other Context makes this cast
        // throw ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public void initView() {
        // 第一步绑定ViewHolder所以一定要先调这个方法
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        SearchFriendBean userDTO = (SearchFriendBean) ((RecyclerInfo) object).getObject();
        Log.v("TAG", "" + userDTO.getPosition());
        // Position and name are only written when non-empty. Otherwise the views are cleared.
        mLevTv.setText("");
        mNameTv.setText("");
        if (!TextUtils.isEmpty(userDTO.getPosition())) {
            mLevTv.setText(userDTO.getPosition());

        }
        Log.v("TAG", "" + userDTO.getName());
        if (!TextUtils.isEmpty(userDTO.getName())) {
            mNameTv.setText(userDTO.getName());
        }
        // The image URL is read from the bean's img_url field directly, and the finishing flag is
        // passed along with it to the avatar view.
        mAvatariv.showOneAvatar(userDTO.img_url, mContext.isFinishing());

        Log.v("TAGTWW", "userDTO.name---" + userDTO.name + "----" + userDTO.img_url);
    }
}
