/*
 * Binds one recycler row to a DoctorImageInfo: a type-1 item shows a fixed camera tile, and any
 * other item loads its photo and optional overlay image either from a remote URL or, when the URL
 * is empty, from local file paths in its photo request. Both image paths go through Glide with the
 * same loading placeholder. The prompt label is then shown or hidden from the item's label flag
 * and type.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;

import java.io.File;

/**
 * onBindViewHolder uses the three fields assigned in initView, so initView must have run before
 * any bind.
 */
public class DoctorImageItemView extends CustomRecyclerItemView {
    private ImageView mImageView;
    private ImageView mTagImageView;
    private TextView mPromptLabelText;

    public DoctorImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mImageView = (ImageView) findViewById(R.id.image_view);
        mTagImageView = (ImageView) findViewById(R.id.tag_image_view);
        mPromptLabelText = (TextView) findViewById(R.id.prompt_label_text);

    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        DoctorImageInfo doctorImageInfo = (DoctorImageInfo) recyclerInfo.getObject();
        // type 1 is the camera entry used to add a new photo
        if (doctorImageInfo.getType() == 1) {
            mImageView.setImageResource(R.drawable.release_icon_camera);
            // INVISIBLE rather than GONE, so the overlay view still takes up its layout space.
            mTagImageView.setVisibility(View.INVISIBLE);
        } else {
            // A non-empty remote URL wins over the local request. If the URL is empty and
            // getPhotoFormRequest() is null, neither image view is changed by this bind.
            if (!TextUtils.isEmpty(doctorImageInfo.getUrl())) {
                String url = doctorImageInfo.getUrl();
                String tagUrl = doctorImageInfo.getTagUrl();
                Glide.with(getContext()).load(url).asBitmap().placeholder(R.drawable.icon_jiazai).into(mImageView);
                if (!TextUtils.isEmpty(tagUrl)) {
                    // The overlay is loaded with disk caching off (DiskCacheStrategy.NONE), while
                    // memory caching stays on.
                    Glide.with(getContext()).load(tagUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.icon_jiazai).into(mTagImageView);
                    mTagImageView.setVisibility(View.VISIBLE);
                } else {
                    mTagImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (doctorImageInfo.getPhotoFormRequest() != null) {
                    // getPhoto() is used as a local file path, not a URL.
                    File file = new File(doctorImageInfo.getPhotoFormRequest().getPhoto());
                    Glide.with(getContext()).load(file).asBitmap().placeholder(R.drawable.icon_jiazai).into(mImageView);
                    if (! TextUtils.isEmpty(doctorImageInfo.getPhotoFormRequest().getTaggingPhoto())) {
                        File tagFiel = new File(doctorImageInfo.getPhotoFormRequest().getTaggingPhoto());
                        Glide.with(getContext()).load(tagFiel).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.icon_jiazai).into(mTagImageView);
                        mTagImageView.setVisibility(View.VISIBLE);
                    } else {
                        mTagImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The label shows only for non-camera items whose isLabel() is false. For example, type 1
        // hides it whatever isLabel() returns, and a type-2 item with isLabel() false shows it.
        if (doctorImageInfo.isLabel() || doctorImageInfo.getType() == 1) {
            mPromptLabelText.setVisibility(View.GONE);
        } else {
            mPromptLabelText.setVisibility(View.VISIBLE);
        }

    }
}
