/*
 * Shows a chat session as a round avatar plus a nickname in a share list. Items are spaced by
 * giving every one but the first a left margin.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.chatview.GlideRoundTransform;

public class ItemSharePersonView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvNickName;

    public ItemSharePersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickName = findViewById(R.id.tv_nick_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        SessionItem bean = (SessionItem) ((RecyclerInfo) object).getObject();
        // Glide loads the avatar with GlideRoundTransform(context, 100) and shows group_moren
        // until the image arrives.
        Glide.with(getContext()).load(bean.getAvatar()).transform(new GlideRoundTransform(getContext(), 100))
                .placeholder(R.drawable.group_moren).into(mIvAvatar);

        mTvNickName.setText(bean.getNickName());

        // Assumes the parent is a RecyclerView, so the layout params cast succeeds. Position 0
        // gets no margin, and each later item gets 10 dp on the left, converted with
        // DisplayUtils.dpToPx, so spacing appears only between items.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) getLayoutParams();
        if (getPosition() == 0){
            lp.setMargins(0,0,0,0);
        }else {
            lp.setMargins(DisplayUtils.dpToPx(getContext(),10),0,0,0);
        }
    }
}
