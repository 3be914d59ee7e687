/*
 * Header view of a home card that shows a title and wires the "all" button to a destination chosen
 * by the card type. postBindView parses the cell into title info, shows the title and sets the
 * button's listener, which reads the stored title info at click time. For clinic cards it also
 * posts an event on the event bus carrying the cell and the button view.
 */
package com.syralio.app.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinix.extendrecycler.IExtendRecyclerItemLifeCycle;
import com.jalvinix.extendrecycler.util.ExtendRecyclerUtil;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.R;
import com.syralio.app.module.home.bean.MainHomeCardTitleInfo;
import com.syralio.app.module.home.event.MainHomeClinicTitleShowMaskLayer;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * desc:首页卡片头部视图
 *
 */
public class MainHomeCardHeadLayout extends LinearLayout implements IExtendRecyclerItemLifeCycle{

    private MainHomeCardTitleInfo mTitleInfo;

    private TextView mTvTitle;
    private TextView mTvAll;

    public MainHomeCardHeadLayout(Context context) {
        super(context);
        inflate(context, R.layout.layout_main_home_card_head, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvAll = (TextView) findViewById(R.id.tv_all);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Stored in a field so the click listener below sees the info from the latest bind of this
        // view.
        mTitleInfo = ExtendRecyclerUtil.parseItemObject(cell, MainHomeCardTitleInfo.class);
        mTvTitle.setText(mTitleInfo.getTitle());
        mTvAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types are matched by exact string. A type that matches none of the branches
                // makes the button do nothing, and the reading party branch opens its page without
                // logging an analytics event.
                if("clinic".equals(mTitleInfo.getType())) {//临床必应，全部必读
                    ARouterIntentUtils.showClickRequired(mTitleInfo.getColumnIds());
                    UmengBaseHelpr.onEvent(getContext(), "home_read_all");
                } else if("case_history".equals(mTitleInfo.getType())) {//病历分析，全部病例分析
                    ARouterIntentUtils.showCaseAnalyzeAll(mTitleInfo.getColumnIds());
                    UmengBaseHelpr.onEvent(getContext(), "home_analysis_all");
                } else if("card_type_video".equals(mTitleInfo.getType())) {//首页视频更多
                    ARouterIntentUtils.showNoParameter("/app/world");
                    UmengBaseHelpr.onEvent(getContext(), "home_video_all");
                } else if("card_type_reading_party".equals(mTitleInfo.getType())){
                    ARouterIntentUtils.showSchameFilterActivity("/common/readingpart/books");
                }
            }
        });

        //临床必读直接显示遮罩
        if("clinic".equals(mTitleInfo.getType())) {
            // Posted on every bind of a clinic header, so binding this view again posts the event
            // again.
            EventBusManager.postEvent(new MainHomeClinicTitleShowMaskLayer(cell, mTvAll));
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
