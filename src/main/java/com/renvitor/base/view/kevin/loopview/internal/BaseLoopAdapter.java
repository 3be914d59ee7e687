/*
 * Supplies the pages of a BaseLoopView's ViewPager, one per LoopData item, with no wrap-around
 * copies. Because the page position and the item index are the same, the click callback gets the
 * position twice. instantiateItemView can be overridden to build other page views. instantiateItem
 * adds the click handler to whatever it returns and puts it in the pager.
 */
package com.renvitor.base.view.kevin.loopview.internal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The pages of a loop view: by default each page is its item's picture; a tap on a page is told
 * to the OnItemClickListener with the item's index.
 */
public class BaseLoopAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(PagerAdapter parent, View view, int position, int realPosition);
    }

    protected Context mContext;
    protected LoopData mLoopData;
    protected ViewPager mViewPager;
    private OnItemClickListener mOnItemClickListener;

    public BaseLoopAdapter(Context context, LoopData loopData, ViewPager viewPager) {
        mContext = context;
        mLoopData = loopData;
        mViewPager = viewPager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Null data or a null list counts as zero pages, so the pager then never asks
        // instantiateItem for a page.
        return mLoopData == null || mLoopData.items == null ? 0 : mLoopData.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view of the page at position, from its picture address; null for none.
     */
    public View instantiateItemView(String imageUrl, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide fills the view once the picture has loaded; the view is returned at once, still
        // empty.
        Glide.with(mContext).load(imageUrl).into(imageView);
        return imageView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = instantiateItemView(mLoopData.items.get(position).imgUrl, position);
        // An override may return null; an empty View is used instead, so the pager still has a
        // page object and a click target.
        if (view == null) {
            view = new View(mContext);
        }
        final View page = view;
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseLoopAdapter.this, page, position, position);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // changed items are not shown stale.
        return POSITION_NONE;
    }
}
