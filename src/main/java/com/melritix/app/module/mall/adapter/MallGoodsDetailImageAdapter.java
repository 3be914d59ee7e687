/*
 * PagerAdapter that gives each URL in the list its own full-size, center-cropped ImageView, loaded
 * through ImageLoader. instantiateItem adds the view to the pager and returns the view itself as
 * the page key. That is why isViewFromObject compares by identity and destroyItem casts the key
 * back to a View to remove it.
 */
package com.melritix.app.module.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

/**
 * 商品详情顶部的图片轮播，每页一张图
 */
public class MallGoodsDetailImageAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImageUrls;

    public MallGoodsDetailImageAdapter(Context context, List<String> imageUrls) {
        mContext = context;
        mImageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The size is read on every call, so the list must not change without notifying the pager.
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.with(mContext).url(mImageUrls.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
