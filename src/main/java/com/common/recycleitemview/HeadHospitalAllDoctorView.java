/*
 * Header row of the whole-hospital doctor list, offering a search entry and, outside selection
 * mode, a change-hospital-name entry. All setup happens in initView. It wires the search click to
 * open the contact search with the select flag and the opposite name, chooses the tip text and the
 * row visibility from isSelect, and wires the change-name click to a dialog. onBindViewHolder does
 * nothing.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.common.util.DialogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * 全院医生的头部view
 */

public class HeadHospitalAllDoctorView extends CustomRecyclerItemView {
    private LinearLayout mLinearSearch;

    private RelativeLayout mRLChangeHospitalName;
    /**
     * initView reads this to choose the layout state, so it has to be set before initView runs; a
     * later setSelect changes only what the search click passes.
     */
    private boolean isSelect;
    /**提示*/
    private TextView mTvTips;

    private String mOppositeName;

    public HeadHospitalAllDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getOppositeName() {
        return mOppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.mOppositeName = oppositeName;
    }

    @Override
    public void initView() {
        mLinearSearch= (LinearLayout) findViewById(R.id.head_hospital_all_doctor_search);
        mTvTips= (TextView) findViewById(R.id.tv_head_hosptial_add_doctor_tips);
        mRLChangeHospitalName= (RelativeLayout) findViewById(R.id.head_hospital_all_doctor_view_change_hospital_name);
        mLinearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both values are read at click time, so the latest setSelect and setOppositeName
                // values are used; the search query starts empty.
                ARouterIntentUtils.showContractSearchList("",isSelect(),getOppositeName());
            }
        });
        // Selection mode hides the change-hospital-name row and shows the select-people tip;
        // otherwise the row is shown with the find-colleague tip.
        if (isSelect()){
            mRLChangeHospitalName.setVisibility(View.GONE);
            mTvTips.setText(getResources().getString(R.string.find_people_select));
        }else {
            mRLChangeHospitalName.setVisibility(View.VISIBLE);
            mTvTips.setText(getResources().getString(R.string.find_hospital_colleague));

        }
        mRLChangeHospitalName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtil.changeHospitalName(getContext());
            }
        });

    }

    @Override
    public void onBindViewHolder(Object info) {

    }
}
