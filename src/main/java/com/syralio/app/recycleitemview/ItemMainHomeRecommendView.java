/*
 * Shows a home-page recommendation banner. The image URL from a BannerBean is loaded as a bitmap,
 * and once it is ready it is passed, together with the enclosing RecyclerView, to
 * ImageUtil.setAdaptImage, which places it in the single ImageView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.util.ImageUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

public class ItemMainHomeRecommendView extends CustomRecyclerItemView {

    private ImageView mImageView;

    public ItemMainHomeRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        BannerBean item = (BannerBean) info.getObject();

        // SOURCE caches the downloaded original on disk. The bitmap goes to mTarget rather than
        // directly into the ImageView, so ImageUtil decides how it is placed.
        Glide.with(getContext())
                .load(item.getImgUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(mTarget);
    }

    /**
     * There is one target per item view and it is reused on each bind, so Glide replaces this
     * row's earlier request when a new banner is bound.
     */
    private SimpleTarget mTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            ImageUtil.setAdaptImage(getRecyclerView(), mImageView, resource);
        }
    };
}
