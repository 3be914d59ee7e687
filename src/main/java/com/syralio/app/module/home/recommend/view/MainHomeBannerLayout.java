/*
 * Renders one ad banner cell in the home list. cellInited parses the cell into an AdResponse and
 * records a one-time impression per ad id. postBindView then loads that ad's picture into the
 * image view, with a placeholder and rounded corners. The parsed ad is the state shared between
 * the two callbacks.
 */
package com.syralio.app.module.home.recommend.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.LifeCycleVariable;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.R;
import com.syralio.app.util.UploadBigDataUtils;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * Description:首页banner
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
        // Clicks on the whole banner are handed to the Tangram cell, which serves as the click
        // listener.
        setOnClickListener(cell);
        // postBindView reads this field, so it has to be set here before binding; an unparseable
        // cell leaves it null and is skipped.
        mAdResponse = ExtendRecyclerUtil.parseItemObject(cell, AdResponse.class);
        if (mAdResponse == null) {
            return;
        }

        // The shared id list from LifeCycleVariable removes repeat impressions: the first bind of
        // ad id 7 logs and uploads, and later binds of id 7 skip both for as long as that list
        // keeps the id.
        if(!LifeCycleVariable.getAdIdList().contains(mAdResponse.getId())){
            LifeCycleVariable.getAdIdList().add(mAdResponse.getId());
            AdStatisticsManager.showHLLog(getContext(), mAdResponse);
            //埋点曝光
            UploadBigDataUtils.getInstance().uploadBigData("home","home_banner_impression",mAdResponse.getPosition_id(),mAdResponse.getType(),mAdResponse.getType_2(),mAdResponse.getUrl_native_id(),null);
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        if (mAdResponse == null) {
            return;
        }
        ImageLoader.with(getContext())
                .url(mAdResponse.getPic())
                .placeHolder(R.drawable.default_banner_bg)
                .rectRoundCorner(5)
                .into(mImageView);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
