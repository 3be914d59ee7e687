/*
 * Line under a news title showing the source column and publish time. initData shows it only for
 * items with localFrom 1 and either type 1 or imgViewType 1, and hides the whole view otherwise.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.util.DateHelper;
import com.syralio.app.R;

/**
 * @ Description：我的资讯页，标题下面，来源类型，时间
 */
public class MyTextInfoTypeTimeView extends LinearLayout {

    /**
     * 资讯类型
     */
    private TextView mTvInfoSource;
    /**
     * 发布时间
     */
    private TextView mTvInfoTime;

    public MyTextInfoTypeTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this LinearLayout, which is why initView, called after it,
        // can find the child text views.
        inflate(context, R.layout.view_my_text_info_type_time, this);
        initView();
    }

    private void initView() {
        mTvInfoSource = (TextView) findViewById(R.id.tv_info_source);
        mTvInfoTime = (TextView) findViewById(R.id.tv_info_time);
    }

    public void initData(MainColumnBean.ResultBean resultBean) {
        // A null bean returns without changing visibility, so the view keeps whatever state it had
        // before.
        if (resultBean == null)
            return;
        if (resultBean.getLocalFrom() == 1 && (resultBean.getType() == 1
                || resultBean.getImgViewType() == 1)) {
            MainColumnBean.ResultBean.InfoColumnBean infoColumn = resultBean.getInfoColumn();
            // With no column info, the source text is left unchanged while the time is still
            // updated.
            if (infoColumn != null) {
                mTvInfoSource.setText(infoColumn.getColumnName()); //设置来源
            }
            mTvInfoTime.setText(DateHelper.listDateFormat(resultBean.getGmtCreate()));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
