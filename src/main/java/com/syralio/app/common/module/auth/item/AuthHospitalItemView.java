/*
 * A recycler row that shows one line of text for either an AreaInfo or a HospitalInfo. It reads
 * the payload out of a RecyclerInfo. For hospitals it asks the hosting SelectHospitalActivity,
 * when there is one, to decorate the text through matchingString.
 */
package com.syralio.app.common.module.auth.item;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.api.bean.AreaInfo;
import com.syralio.app.common.module.auth.select.SelectHospitalActivity;

public class AuthHospitalItemView extends CustomRecyclerItemView {


    private TextView mTvContent;

    public AuthHospitalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The bound data must be a RecyclerInfo, or the cast throws ClassCastException.
        RecyclerInfo info = (RecyclerInfo) data;
        // A payload of any other type leaves the text as it was.
        if (info.getObject() instanceof AreaInfo) {
            AreaInfo areaInfo = (AreaInfo) info.getObject();
            mTvContent.setText(areaInfo.getvName());
        } else if (info.getObject() instanceof HospitalInfo) {
            HospitalInfo hospitalInfo = (HospitalInfo) info.getObject();
            // Prefers conStationName; if it is null or empty, stationName is shown.
            String text = TextUtils.isEmpty(hospitalInfo.getConStationName()) ? hospitalInfo.getStationName() : hospitalInfo.getConStationName();
            Spannable spannable = new SpannableString(text);
            // The text is marked up only when the row's context is a SelectHospitalActivity; in
            // any other host the plain name is shown.
            if (getContext() instanceof SelectHospitalActivity) {
                spannable = ((SelectHospitalActivity) getContext()).matchingString(new SpannableString(spannable));
            }
            mTvContent.setText(spannable);
        }
    }
}
