/*
 * Binds one photo item by loading its small URL through ImageLoader into its only image view; the
 * photo type is not checked.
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

public class ItemCaseHelpRightImageView extends CustomRecyclerItemView {

    private ImageView mIvImage;

    public ItemCaseHelpRightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        mIvImage = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object data) {
        PhotoBean photoBean = (PhotoBean) ((RecyclerInfo) data).getObject();

        // The thumbnail URL is used here, not the full one.
        ImageLoader.with(getContext())
            .url(photoBean.getSmallUrl())
            .into(mIvImage);

    }

}
