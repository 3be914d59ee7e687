/*
 * Turns each photo in a shared list into a pager page and loads its URL into an image view with
 * Glide. Every page reports as changed, so a data refresh rebuilds them all.
 */
package com.syralio.app.casehelp.module.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.PhotoBean;

import java.util.List;

/**
 * Class: 图片预览界面的适配器
 */
public class CaseHelpPreviewAdapter extends PagerAdapter {

    private List<PhotoBean> mUrls;
    private Context mContext;

    public CaseHelpPreviewAdapter(Context context, List<PhotoBean> urls) {
        mContext = context;
        // Keeps the caller's list reference, so removals made by the activity change getCount.
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoBean bean = mUrls.get(position);

        View view = LayoutInflater.from(mContext).inflate(R.layout.case_help_release_comment_image_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
          // A null bean or an empty URL leaves the page with no image and no placeholder.
          if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
              // Reads from the memory cache but writes nothing to disk, and shows the placeholder
              // until the bitmap arrives.
              Glide.with(mContext).load(bean.getUrl()).asBitmap()
                      .skipMemoryCache(false)
                      .diskCacheStrategy(DiskCacheStrategy.NONE)
                      .placeholder(R.drawable.icon_jiazai)
                      .into(imageView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a deleted
        // photo's page goes away.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return arg0 == arg1;
    }

}
