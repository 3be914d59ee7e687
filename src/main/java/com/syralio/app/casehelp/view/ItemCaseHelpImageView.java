/*
 * Shows one photo item. A type-1 PhotoBean becomes the local camera icon; any other type loads the
 * photo through ImageLoader into the single image view.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ItemCaseHelpImageView extends CustomRecyclerItemView {

    private ImageView mIvImage;

    public ItemCaseHelpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        mIvImage = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object data) {
        PhotoBean photoBean = (PhotoBean) ((RecyclerInfo) data).getObject();

        if (photoBean.getType() == 1) {
            mIvImage.setImageResource(R.drawable.release_icon_camera);
        } else {
            // This item loads the photo's full URL rather than its small thumbnail URL.
            ImageLoader.with(getContext())
                .url(photoBean.getUrl())
                .into(mIvImage);
        }

    }

}
