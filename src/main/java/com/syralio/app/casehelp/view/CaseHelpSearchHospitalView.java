/*
 * Binds one hospital search result row, showing the hospital's station name and letting the list's
 * search presenter mark the parts that match the query.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.InviteHospital;

public class CaseHelpSearchHospitalView extends CustomRecyclerItemView {

    private TextView mTvName;

    public CaseHelpSearchHospitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // Each bound object is a RecyclerInfo that wraps an InviteHospital; any other payload type
        // throws ClassCastException here.
        InviteHospital inviteHospital = (InviteHospital) ((RecyclerInfo) object).getObject();
        Spannable spannable = new SpannableString(inviteHospital.getConStationName());
        // Highlighting is applied only when the hosting list is an MVPRecyclerView that has a
        // presenter, and that presenter must be a SearchMatchPresenter. Otherwise the plain name
        // is shown.
        if (getRecyclerView() instanceof MVPRecyclerView) {
            SearchMatchPresenter presenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
            if (presenter != null) {
                spannable = presenter.matchingString(spannable);
            }
        }
        mTvName.setText(spannable);

    }
}
