/*
 * Shows a home-page recording banner in a two-column layout. The BannerBean image loads into the
 * ImageView, and the view is sized to half the RecyclerView's width, with a height derived from
 * the banner's own width and height.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

public class ItemMainHomeRecordingView extends CustomRecyclerItemView {

    private ImageView mImageView;

    public ItemMainHomeRecordingView(Context context, AttributeSet attrs) {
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

        Glide.with(getContext())
                .load(item.getImgUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImageView);

        // The width is 0 before the RecyclerView has been laid out. In that case the sizing step
        // below is skipped and the layout params stay as they were.
        int parentWidth = getRecyclerView().getWidth();

        // 两列显示，高度按图片宽高比计算
        int width = parentWidth / 2;
        // For example, a parent width of 1080 gives a width of 540, and a 1080x720 banner gives
        // 540 / 1080 * 720 = 360. Padding of 10 at the top and 10 at the bottom leaves 340. A
        // banner width of 0 gives a height of 0, which becomes negative after the padding is
        // subtracted, so only the width is applied.
        int height = item.getWidth() > 0
                ? (int) (((float) width / item.getWidth()) * item.getHeight()) : 0;
        height -= getPaddingTop();
        height -= getPaddingBottom();

        if (width > 0) {
            ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
            // The params are written only when a value changes, which avoids requesting a layout
            // on every bind with the same size.
            if (layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                if (height > 0) {
                    layoutParams.height = height;
                }
                mImageView.setLayoutParams(layoutParams);
            }
        }
    }
}
