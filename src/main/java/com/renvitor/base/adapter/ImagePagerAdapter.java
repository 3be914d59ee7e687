package com.renvitor.base.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 大图浏览: one page per picture address, each a full-size picture; a page's picture is loaded
 * when the page is made or chosen (initItem).
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final String[] mUrls;
    private final Activity mActivity;
    private final SparseArray<ImageView> mViews = new SparseArray<>();

    public ImagePagerAdapter(String[] urls, Activity activity) {
        mUrls = urls == null ? new String[0] : urls;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViews.put(position, imageView);
        initItem(position);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mViews.remove(position);
        container.removeView((View) object);
    }

    /** Loads the picture of the page at position, when that page is made. */
    public void initItem(int position) {
        ImageView imageView = mViews.get(position);
        if (imageView != null && position >= 0 && position < mUrls.length && !mActivity.isFinishing()) {
            Glide.with(mActivity).load(mUrls[position]).into(imageView);
        }
    }
}
