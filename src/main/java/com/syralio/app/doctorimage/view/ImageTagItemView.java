/*
 * Binds one photo entry in a recycler list: the thumbnail is loaded center-cropped through Glide,
 * a tagging image is laid over it when the entry has one, and the selection marker follows the
 * entry's selected flag.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class ImageTagItemView extends CustomRecyclerItemView {
    private ImageView mImageView;
    private ImageView mTagImageView;
    private ImageView mSelectImage;

    public ImageTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        mTagImageView = (ImageView) findViewById(R.id.tag_image_view);
        mSelectImage = (ImageView) findViewById(R.id.select_view);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound item must be a RecyclerInfo that wraps a PhotosBean, or the cast fails.
        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) ((RecyclerInfo) object).getObject();
        // Empty URLs skip loading, and the view is cleared.
        if (!TextUtils.isEmpty(bean.getSmallUrl())) {
            Glide.with(getContext()).load(bean.getSmallUrl()).asBitmap().centerCrop().into(mImageView);
        } else {
            Glide.clear(mImageView);
            mImageView.setImageDrawable(null);
        }
        // INVISIBLE hides the tag view but keeps its space in the layout.
        if (!TextUtils.isEmpty(bean.getTaggingUrl())) {
            Glide.with(getContext()).load(bean.getTaggingUrl()).asBitmap().centerCrop().into(mTagImageView);
            mTagImageView.setVisibility(VISIBLE);
        } else {
            mTagImageView.setVisibility(INVISIBLE);
        }
        // The selected state is set on each bind so a recycled row drops the previous entry's
        // state.
        mSelectImage.setSelected(bean.isSelected());
    }
}
