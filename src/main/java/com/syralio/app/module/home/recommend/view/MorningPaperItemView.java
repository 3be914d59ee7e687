/*
 * Binds one entry of a morning-paper list. onBindViewHolder unwraps the RecyclerInfo, casts its
 * payload to MorningPaperBean and hands it to the MorningPaperLayout that initView looked up.
 */
package com.syralio.app.module.home.recommend.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.syralio.app.view.MorningPaperLayout;

/**
 * Description:晨报列表item
 */
public class MorningPaperItemView extends CustomRecyclerItemView {

    private MorningPaperLayout mMorningPaperLayout;

    public MorningPaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mMorningPaperLayout = (MorningPaperLayout) findViewById(R.id.layout_morning_paper);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // Any payload other than a RecyclerInfo holding a MorningPaperBean fails with a
        // ClassCastException.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        MorningPaperBean infoBean = (MorningPaperBean) recyclerInfo.getObject();
        mMorningPaperLayout.setMorningPaper(infoBean);
    }
}
