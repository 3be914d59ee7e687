/*
 * Shows one cell of an image grid. initView looks up two stacked image views and builds one set of
 * Universal Image Loader options. onBindViewHolder takes a photo bean from the bound RecyclerInfo,
 * logs it, and loads its small image and its small tagged image through the shared application
 * loader. initView must run before any bind, because binding uses the views and options it
 * creates.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ScreenTools;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.data.MyCollectBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

//九宫格图片item view
public class NineGridCollectItemView extends CustomRecyclerItemView {

    private ImageView mImageVIew;
    private ImageView mImageVIewTag;
    private final String TAG="NineGridItemView";
    DisplayImageOptions localOptions;
    private int totalWidth;

    public NineGridCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScreenTools screenTools = ScreenTools.instance(getContext());
        totalWidth = screenTools.getScreenWidth();
        int padding = screenTools.dip2px(20);
        // The cell width is a third of the screen width less 20dp. On a 1080px screen at 3x
        // density that is (1080 - 60) / 3 = 340px, and integer division drops any remainder.
        totalWidth = (totalWidth - padding) / 3;
    }

    @Override
    public void initView() {
        mImageVIew = (ImageView) findViewById(R.id.item_nine_grid_view);
        mImageVIewTag= (ImageView) findViewById(R.id.item_nine_grid_view_Tag);

        // These options cache loaded images in memory and on disk, decode them as RGB_565 (two
        // bytes per pixel, no alpha) and scale each one to the view's exact size.
        localOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer()).build();

    }

    @Override
    public void onBindViewHolder(Object obj) {
         // The cast expects every bound RecyclerInfo to wrap a PhotosBean. Any other object throws
         // ClassCastException.
         ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) ((RecyclerInfo) obj).getObject();
        Log.i(TAG, "onBindViewHolder: bean===="+bean);
        SyraLioApplication.mImageLoad.displayImage(bean.getSmallUrl(),mImageVIew,localOptions);
        SyraLioApplication.mImageLoad.displayImage(bean.getSmallTaggingUrl(),mImageVIewTag,localOptions);
    }
}
