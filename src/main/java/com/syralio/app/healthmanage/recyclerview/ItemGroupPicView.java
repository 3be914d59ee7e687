/*
 * Shows the thumbnail of one image message as a cell in a grid of group pictures.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.manager.IMManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.NetworkImageView;

public class ItemGroupPicView extends CustomRecyclerItemView {

    private ImageView mIvGridImg;

    public ItemGroupPicView(Context context) {
        super(context);
    }

    public ItemGroupPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mIvGridImg = (ImageView) findViewById(R.id.iv_group_pic);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MessageItem imageItem = (MessageItem) recyclerInfo.getObject();
        if (imageItem != null) {
            // The full address is the IM image domain followed by the thumbnail path from the
            // message's attachment content. A null item skips loading, so a recycled cell keeps
            // its previous image.
            String picUrl = IMManager.getImageDomain() +
                    imageItem.getContentEntity(AttachMsgContent.class).getThumbnail();

            // Hands the built address to NetworkImageView, which loads it into the grid cell.
            NetworkImageView.setChatImageWithHeader(picUrl,mIvGridImg, 0);
        }
    }


}
