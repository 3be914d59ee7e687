/*
 * PagerAdapter that reuses page views. destroyItem removes a page and puts it in a scrap list.
 * instantiateItem takes the most recent scrap view, passes it as convertView to the subclass's
 * getView and adds the result to the container. The object for each page is the view itself.
 */
package com.syralio.app.ui.view.autoscrollview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter，子类像列表适配器一样实现 getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> mScrapViews = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Scrap views are not sorted by type, so getView must accept any earlier page view as
        // convertView, or null.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(mScrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
