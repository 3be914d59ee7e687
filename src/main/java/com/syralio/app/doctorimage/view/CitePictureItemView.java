/*
 * Recycler grid cell for picking a photo. It loads the photo thumbnail, overlays the tagged
 * version when the photo has one, and mirrors the photo's selected flag onto the select icon.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class CitePictureItemView extends CustomRecyclerItemView {

    private ImageView mImageView;
    private ImageView mTagImageView;
    private ImageView mSelectImage;

    public CitePictureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = findViewById(R.id.image_view);
        mTagImageView = findViewById(R.id.tag_image_view);
        mSelectImage = findViewById(R.id.select_view);
    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) info.getObject();

        Glide.with(getContext())
                .load(photosBean.getUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_jiazai)
                .into(mImageView);

        // Visibility is set in both branches because cells are reused. INVISIBLE rather than GONE
        // keeps the overlay's layout space, and an image loaded for an earlier item may remain in
        // the hidden view.
        if (!TextUtils.isEmpty(photosBean.getTaggingUrl())) {
            Glide.with(getContext())
                    .load(photosBean.getTaggingUrl())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.icon_jiazai)
                    .into(mTagImageView);
            mTagImageView.setVisibility(View.VISIBLE);
        } else {
            mTagImageView.setVisibility(View.INVISIBLE);
        }

        // The selected state is read from the bean on each bind, so a selection change made
        // elsewhere only shows once the item is rebound.
        mSelectImage.setSelected(photosBean.isSelected());
    }

}
