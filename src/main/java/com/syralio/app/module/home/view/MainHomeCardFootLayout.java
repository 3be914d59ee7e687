/*
 * Footer view for a home card with a Lottie refresh icon and a fixed label; clicks go to the bound
 * Tangram cell, and onClickChange plays the icon's animation.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.syralio.app.R;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MainHomeCardFootLayout extends LinearLayout implements IExtendRecyclerItemLifeCycle {

    private LottieAnimationView mIvChange;
    private TextView mTvChange;

    public MainHomeCardFootLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_main_home_card_foot, this);
        mIvChange = (LottieAnimationView) findViewById(R.id.iv_change);
        mTvChange = (TextView) findViewById(R.id.tv_change);
        // The animation is loaded from an asset path once at construction, so every later
        // onClickChange replays the same file.
        mIvChange.setAnimation("json/main_home_refresh.json");
        mTvChange.setText(R.string.app_main_home_card_foot);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    public void onClickChange() {
        mIvChange.playAnimation();
    }
}
