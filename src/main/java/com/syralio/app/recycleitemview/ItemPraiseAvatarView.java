/*
 * Binds one avatar cell in a list of users who praised something. The RecyclerInfo's object is the
 * avatar URL string itself, which ImageLoader.loadAvatar draws into the single image view.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

public class ItemPraiseAvatarView extends CustomRecyclerItemView {


    private ImageView mIvAvatar;

    public ItemPraiseAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_praise_avatar);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        // Casting assumes the adapter stored a plain String URL; anything else throws
        // ClassCastException.
        String avatarUrl = (String) (info.getObject());
        ImageLoader.loadAvatar(getContext(), avatarUrl , mIvAvatar);
    }
}
