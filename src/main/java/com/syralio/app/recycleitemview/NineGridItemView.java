/*
 * Binds one photo cell of a grid. initView finds a base image view and a tag overlay image view
 * and builds cached RGB_565 loader options. Each bind then sends the bean's small URL and small
 * tagged URL to the shared application image loader. initView has to come first, since binding
 * reads both views and the options. The constructor sizes a cell as a third of the screen width
 * less 20dp.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ScreenTools;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

//九宫格图片item view
public class NineGridItemView extends CustomRecyclerItemView {

    private ImageView mImageVIew;
    private ImageView mImageVIewTag;
    private final String TAG="NineGridItemView";
    DisplayImageOptions localOptions;
    private int totalWidth;

    public NineGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScreenTools screenTools = ScreenTools.instance(getContext());
        totalWidth = screenTools.getScreenWidth();
        int padding = screenTools.dip2px(20);
        // For example, a 720px screen at 2x density gives (720 - 40) / 3 = 226px after integer
        // division.
        totalWidth = (totalWidth - padding) / 3;
    }

    @Override
    public void initView() {
        mImageVIew = (ImageView) findViewById(R.id.item_nine_grid_view);
        mImageVIewTag= (ImageView) findViewById(R.id.item_nine_grid_view_Tag);

        localOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new SimpleBitmapDisplayer()).build();

    }

    @Override
    public void onBindViewHolder(Object obj) {
         // Both images come from the same bean, so the base image and its overlay always belong to
         // the same photo.
         ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) ((RecyclerInfo) obj).getObject();
        SyraLioApplication.mImageLoad.displayImage(bean.getSmallUrl(),mImageVIew,localOptions);
        SyraLioApplication.mImageLoad.displayImage(bean.getSmallTaggingUrl(),mImageVIewTag,localOptions);
    }
}
