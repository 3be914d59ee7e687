/*
 * Shows a list of ads in an AdLayout and reports clicks and impressions. It serves a plain
 * recycler through onBindViewHolder. It serves a Tangram layout through postBindView, which parses
 * the cell's items into a RecyclerInfo and reuses the same bind. A click always jumps through
 * AdsJumpUtil. Only when a BaseCell is known does it also send a Umeng event picked by the cell
 * type and a big-data click record.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.util.AdsJumpUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatusListener;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.R;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.UploadBigDataUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.List;

/**
 * 推荐内容的广告.
 */
public class MainHomeInfoAdItemView extends CustomRecyclerItemView implements IExtendRecyclerItemLifeCycle {

    /**
     * Set by cellInited and postBindView. It stays null when the view is used outside Tangram, and
     * then click tracking is skipped.
     */
    private BaseCell mBaseCell;

    private AdLayout mLlAd;

    /**
     * This constructor leaves inflation to the caller, while the one-argument one inflates the
     * layout and calls initView itself.
     */
    public MainHomeInfoAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHomeInfoAdItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_main_home_info_ad_view, this);
        initView();
    }

    @Override
    public void initView() {
        // The click listener is set once here and reads mBaseCell at click time, so it tracks
        // whichever cell was bound last.
        mLlAd = (AdLayout) findViewById(R.id.ll_ad);

        mLlAd.setOnAdClickListener(new AdLayout.OnAdClickListener() {
            @Override
            public void onClick(View view, AdResponse pAdResponse) {
                AdsJumpUtil adsJumpUtil = new AdsJumpUtil(getContext());
                adsJumpUtil.jump(pAdResponse.getType(), pAdResponse.getType_2(), pAdResponse.getUrl_native_id(), pAdResponse.getUrl());

                if ( mBaseCell != null ) {
                    // Only the types cell_ad_one, cell_ad_two and cell_ad_three map to home_ad1
                    // through home_ad3. Any other type skips the Umeng event but still uploads the
                    // click record.
                    if ( "cell_ad_one".equals(mBaseCell.stringType) ) {
                        UmengBaseHelpr.onEvent(getContext(), "home_ad1");
                    }else if ( "cell_ad_two".equals(mBaseCell.stringType) ) {
                        UmengBaseHelpr.onEvent(getContext(), "home_ad2");
                    }else if ( "cell_ad_three".equals(mBaseCell.stringType) ) {
                        UmengBaseHelpr.onEvent(getContext(), "home_ad3");
                    }

                    // 从推荐内容信息流模块 点击广告
                    UploadBigDataUtils.getInstance().uploadBigData("home", "home_feed_ad_click", pAdResponse.getPosition_id(), pAdResponse.getType(), pAdResponse.getType_2(), pAdResponse.getUrl_native_id(), null);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        List<AdResponse> lUrlImage = (List<AdResponse>) recyclerInfo.getObject();
        // An empty list hides the whole ad layout, and the else branch shows it again for a reused
        // view.
        if (ListUtil.isEmpty(lUrlImage)) {
            mLlAd.setVisibility(View.GONE);
        } else {
            mLlAd.setVisibility(View.VISIBLE);

            mLlAd.init(APUtils.getInstance().getApSn(), AdLayout.ShowType.LIST, lUrlImage);

            // A new status listener is set on each bind. noAd does nothing, so the layout stays
            // visible when no ad arrives.
            mLlAd.setAdStatusListener(new AdStatusListener() {
                @Override
                public void onSuccess(AdResponse pAdResponse) {
                    UploadBigDataUtils.getInstance().uploadBigData("home", "home_feed_ad_impression",
                            pAdResponse.getPosition_id(), pAdResponse.getType(), pAdResponse.getType_2(), pAdResponse.getUrl_native_id(), null);
                }

                @Override
                public void noAd() {

                }
            });
        }
    }

    @Override
    public void cellInited(BaseCell cell) {
        mBaseCell = cell;
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        mBaseCell = cell;
        RecyclerInfo recyclerInfo = new RecyclerInfo();
        List<AdResponse> lAdResponse = ExtendRecyclerUtil.parseItemList(cell, AdResponse.class);
        recyclerInfo.setObject(lAdResponse);
        onBindViewHolder(recyclerInfo);
    }
}
