/*
 * Grid cell that shows one chat image thumbnail: the recycler hands it a RecyclerInfo, and
 * onBindViewHolder loads that item's thumbnail into the single NetworkImageView that initView
 * looks up.
 */
package com.syralio.app.common.module.patient.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.manager.IMManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.IMChatImgInfo;
import com.talbetix.imchat.chatview.NetworkImageView;

public class CircleNineGridItemView extends CustomRecyclerItemView {

    private NetworkImageView mIvGridImg;

    public CircleNineGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNineGridItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mIvGridImg = (NetworkImageView) findViewById(R.id.iv_grid_img);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        IMChatImgInfo imgInfo = (IMChatImgInfo) recyclerInfo.getObject();
        if (imgInfo != null) {
            // The full address is IMManager.getImageDomain() with the thumbnail path appended to
            // it. A null IMChatImgInfo skips loading and leaves the view showing whatever it last
            // held.
            NetworkImageView.setChatImageWithHeader(IMManager.getImageDomain() + imgInfo.getThumbnail(),
                mIvGridImg, 5);
        }
    }
}
