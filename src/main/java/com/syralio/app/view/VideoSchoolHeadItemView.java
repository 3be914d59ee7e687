/*
 * Recycler item that shows the first image of one column entry. initView() finds the ImageView,
 * and onBindViewHolder() loads getImgOneUrl() into it through ImageLoader with rounded corners of
 * 5.
 */
package com.syralio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class VideoSchoolHeadItemView extends CustomRecyclerItemView {

    private ImageView mIvImage;

    public VideoSchoolHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvImage = findViewById(R.id.iv_image);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo wrapping a MainColumnBean.ResultBean.
        final MainColumnBean.ResultBean listBean = (MainColumnBean.ResultBean) ((RecyclerInfo) object).getObject();
        ImageLoader.with(getContext())
                .url(listBean.getImgOneUrl())
                .rectRoundCorner(5)
                .into(mIvImage);
    }
}
