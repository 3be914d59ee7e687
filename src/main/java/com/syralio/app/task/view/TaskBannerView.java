/*
 * A recycler item that loads a banner's image URL into its image view with Glide. initView looks
 * up the view, and onBindViewHolder expects a RecyclerInfo wrapping a BannerBean.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.task.R;

public class TaskBannerView extends CustomRecyclerItemView {

    private ImageView mBannerImage;

    public TaskBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mBannerImage = (ImageView) findViewById(R.id.banner_image);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // Any other object type makes these casts throw a ClassCastException.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        BannerBean banner = (BannerBean) recyclerInfo.getObject();
        Glide.with(getContext()).load(banner.getImgUrl()).into(mBannerImage);
    }
}
