/*
 * Binds one drug result row, with the drug name as the title and the manufacturer on a second
 * line. When the row's context is DoctorToolsSearchActivity, the name is highlighted against that
 * activity's current search keyword through SearchMatchUtil; in any other context it is plain
 * text.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.util.SearchMatchUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;
import com.syralio.app.common.module.guide.search.DoctorToolsSearchActivity;

/**
 * 药品信息item视图
 */
public class DrugItemView extends CustomRecyclerItemView {
    private TextView mTvTitle;
    private TextView  mTvCompanyName;


    private Context mContext;
    public DrugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.drug_list_title);
        mTvCompanyName = findViewById(R.id.drug_list_company_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
      // Expects a RecyclerInfo that wraps a DrugDetailInfo; any other object fails these casts.
      RecyclerInfo info = (RecyclerInfo) object;
      DrugDetailInfo drug = (DrugDetailInfo)info.getObject();
        if(mContext instanceof DoctorToolsSearchActivity){
            Spannable spannable = SearchMatchUtil.matchingString(getContext(), new SpannableString(drug.getName()), ((DoctorToolsSearchActivity) mContext).getSearchKeyword());
            mTvTitle.setText(spannable);
        }else {
            mTvTitle.setText(drug.getName());
        }
        // An empty or null manufacturer hides its line; the other branch sets VISIBLE again
        // because a recycled row may have been hidden.
        if(TextUtils.isEmpty(drug.getManufacturer())){
            mTvCompanyName.setVisibility(View.GONE);
        }else {
            mTvCompanyName.setVisibility(View.VISIBLE);
            mTvCompanyName.setText(drug.getManufacturer());
        }
    }
}
