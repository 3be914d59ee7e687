/*
 * Recycler row that shows one photo thumbnail: initView looks up the image view once, and each
 * bind loads the photo's small URL into it through ImageLoader.
 */
package com.syralio.app.module.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ItemCaseHelpSearchImageView extends CustomRecyclerItemView{

    private ImageView mIvImage;

    public ItemCaseHelpSearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvImage = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo wrapping a PhotoBean, since both casts are
        // unchecked and any other type throws ClassCastException.
        PhotoBean photoBean = (PhotoBean) ((RecyclerInfo)object).getObject();
        ImageLoader.with(getContext()).url(photoBean.getSmallUrl()).into(mIvImage);

    }
}
