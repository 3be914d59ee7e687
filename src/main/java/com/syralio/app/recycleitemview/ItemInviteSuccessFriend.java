/*
 * Binds a row for a friend whose invitation succeeded, showing either the avatar image or a
 * default icon, plus the user name. initView has xUtils fill the @ViewInject fields.
 * onBindViewHolder then loads the avatar with Universal Image Loader, using the option set held by
 * this view.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.renvitor.base.widget.TextIconView;
import com.syralio.app.R;
import com.syralio.app.data.InviteSuccessFriendBean;
import com.syralio.app.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemInviteSuccessFriend extends CustomRecyclerItemView {
    @ViewInject(R.id.item_invite_success_friend_avatar)
    private CircleImageView avatar;
    @ViewInject(R.id.item_invite_success_friend_avatar_default)
    private TextIconView mTextDefaultAvatar;
    @ViewInject(R.id.item_invite_success_friend_name)
    private TextView mTextName;
    /**
     * Memory cache is on and disk cache is off. Bitmaps use RGB_565, which has no alpha and uses
     * half the memory of ARGB_8888. They are scaled exactly to the target size and shown with no
     * display animation.
     */
    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new SimpleBitmapDisplayer()).build();
    Context mContext;

    public ItemInviteSuccessFriend(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // Must run before onBindViewHolder, which otherwise finds the injected view fields null.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        InviteSuccessFriendBean friend = (InviteSuccessFriendBean) info.getObject();
        // The two views swap visibility. A non-empty avatar URL shows the loaded image and hides
        // the default icon, and an empty or missing URL does the reverse. Both branches set both
        // views because the row may be recycled.
        if (!StringUtil.isEmpty(friend.getAvatar())) {
            ImageLoader.getInstance().displayImage(friend.getAvatar(), avatar, option);
            mTextDefaultAvatar.setVisibility(View.GONE);
            avatar.setVisibility(View.VISIBLE);
        } else {
            mTextDefaultAvatar.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
        }
        mTextName.setText(friend.getUserName());
    }
}
