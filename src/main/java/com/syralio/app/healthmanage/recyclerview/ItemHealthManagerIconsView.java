/*
 * Binds one workbench tile from a WorkTableBadgeBean. The bean's code selects the icon and label,
 * and three of the codes also show a badge count. onBindViewHolder clears the badge, then
 * showWorkTableIcons picks the tile by code and calls showHotView where a badge applies.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.WorkTableBadgeBean;

public class ItemHealthManagerIconsView extends CustomRecyclerItemView {

    private ImageView mIVIcons;
    private TextView mTVHot;
    private TextView mTVText;

    public ItemHealthManagerIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIVIcons = (ImageView) findViewById(R.id.iv_item_health_manage_image);
        mTVHot = (TextView) findViewById(R.id.tv_item_health_manage_hot);
        mTVText = (TextView) findViewById(R.id.tv_item_health_manage_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        WorkTableBadgeBean bean = (WorkTableBadgeBean) recyclerInfo.getObject();
        // Hidden first on every bind, so tiles that never call showHotView don't keep a badge from
        // a recycled row.
        mTVHot.setVisibility(GONE);
        showWorkTableIcons(bean);
    }

    public void showWorkTableIcons(WorkTableBadgeBean bean) {
        // Codes are matched exactly and case-sensitively. An unknown code leaves the icon and
        // label unchanged, and a null code throws because equals is called on it.
        if (bean.getCode().equals("PATIENTS")) {
            mIVIcons.setImageResource(R.drawable.ic_my_patient);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_my_patient));
        }else if (bean.getCode().equals("LABEL")) {
            mIVIcons.setImageResource(R.drawable.ic_no_group_patient);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_no_group_patient));
            // LABEL, IM and ALARM_USER are the only codes that show a badge.
            showHotView(bean);
        }else if (bean.getCode().equals("IM")) {
            mIVIcons.setImageResource(R.drawable.ic_patient_msg);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_patient_message));
            showHotView(bean);
        }else if (bean.getCode().equals("REPORT")) {
            mIVIcons.setImageResource(R.drawable.ic_evaluation_reporte);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_evaluation_reporte));
        }else if (bean.getCode().equals("HEALTH_PLAN")) {
            mIVIcons.setImageResource(R.drawable.ic_health_plan);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_health_plan));
        }else if (bean.getCode().equals("ALARM_USER")) {
            mIVIcons.setImageResource(R.drawable.ic_hm_health_manager_untreated_warning);
            mTVText.setText(getResources().getString(R.string.health_manage_work_table_untreated_warning));
            showHotView(bean);
        }
    }

    /**
     * Example: a null bean or a badge of 0 or below hides the badge; a badge of 5 shows whatever
     * StringUtil.showCount returns for "5".
     */
    private void showHotView(WorkTableBadgeBean bean) {
        if (bean == null || bean.getBadge() <= 0) {
            mTVHot.setVisibility(GONE);
            return;
        }
        mTVHot.setVisibility(VISIBLE);
        mTVHot.setText(StringUtil.showCount(String.valueOf(bean.getBadge())));
    }

}
