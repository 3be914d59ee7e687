/*
 * Tangram item view that shows one banner ad image and records its impression. cellInited parses
 * the cell's data into an ad, sets the cell as click listener and logs the impression.
 * postBindView then loads the ad picture into the image view, so it depends on cellInited having
 * run first for the same cell.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.LifeCycleVariable;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * desc:首页轮播
 */
public class MainHomeBannerLayout extends FrameLayout implements IExtendRecyclerItemLifeCycle {

    private ImageView mImageView;

    private AdResponse mAdResponse;

    public MainHomeBannerLayout(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_main_home_banner_image, this);
        mImageView = (ImageView) findViewById(R.id.image_view);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
        // Kept in a field because postBindView reads the picture URL from it.
        mAdResponse = ExtendRecyclerUtil.parseItemObject(cell, AdResponse.class);
            // The shared id list removes duplicate impressions: two cells with ad id 5 log only
            // one impression while the list still holds 5.
            if(!LifeCycleVariable.getAdIdList().contains(mAdResponse.getId())) {
                LifeCycleVariable.getAdIdList().add(mAdResponse.getId());
                AdStatisticsManager.showHLLog(getContext(), mAdResponse);
            }
    }

    @Override
    public void postBindView(BaseCell cell) {
        ImageLoader.with(getContext())
                .url(mAdResponse.getPic())
                .placeHolder(R.drawable.default_banner_bg)
                .into(mImageView);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
