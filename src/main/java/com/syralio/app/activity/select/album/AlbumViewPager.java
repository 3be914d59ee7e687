/*
 * Pages through a list of local images at full size, one MatrixImageView per page. The pager holds
 * a single-tap listener that each page copies when it is created.
 */
package com.syralio.app.activity.select.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已选图片的大图预览，单击图片回调 OnSingleTapListener
 */
public class AlbumViewPager extends ViewPager {
    /**
     * Copied into each page when the page is created, so set it before attaching the adapter.
     * Pages already built keep the old listener.
     */
    private MatrixImageView.OnSingleTapListener mOnSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        mOnSingleTapListener = listener;
    }

    /** 每张图片一页 */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private final List<LocalImageHelper.LocalFile> mPaths;

        public LocalViewPagerAdapter(List<LocalImageHelper.LocalFile> paths) {
            mPaths = paths;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setOnSingleTapListener(mOnSingleTapListener);
            // Loads the original image, not the thumbnail.
            Glide.with(container.getContext()).load(mPaths.get(position).getOriginalUri()).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** 删除一页后，让 ViewPager 重建所有页 */
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages. After
            // removing item 2 of 5, the later pages then shift into the right slots instead of
            // keeping stale views.
            return POSITION_NONE;
        }
    }
}
