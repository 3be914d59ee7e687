/*
 * List row that renders one PatientInfo. onBindViewHolder unwraps it from the RecyclerInfo and
 * sets margins by the row's position. It then fills in the name with a sex icon, the age, the
 * mobile number and the diagnosis. Optional parts are hidden when their text is empty and shown
 * otherwise, so a recycled row is reset for each non-null patient.
 */
package com.syralio.app.common.module.patient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientSex;

public class ItemPatientView extends CustomRecyclerItemView {

    TextView mTvPatientName;

    TextView mTvPatientAge;

    TextView mTvPatientMobile;

    LinearLayout mLlPatientMobile;

    TextView mTvDiagnoseResult;

    public ItemPatientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        mTvPatientAge = (TextView) findViewById(R.id.tv_patient_age);
        mTvPatientMobile = (TextView) findViewById(R.id.tv_patient_mobile);
        mLlPatientMobile = (LinearLayout) findViewById(R.id.ll_patient_mobile);
        mTvDiagnoseResult = (TextView) findViewById(R.id.tv_diagnose_result);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) data;
        PatientInfo patientInfo = (PatientInfo) recyclerInfo.getObject();
        // Runs before the null check, so even a row with no patient gets its margins updated.
        setFirstMarginTop();
        // A null payload leaves every text and visibility as the recycled view last had them.
        if (patientInfo != null) {
            mTvPatientName.setText(patientInfo.getUserName());
            // Sex is compared as a string against the PatientSex type; an unmatched value clears
            // the icon.
            if (PatientSex.FEMALE.getType().equals(patientInfo.getSex() + "")) {
                mTvPatientName.setCompoundDrawables(null, null, getDrawableRight(R.drawable.girl), null);
            } else if (PatientSex.MALE.getType().equals(patientInfo.getSex() + "")) {
                mTvPatientName.setCompoundDrawables(null, null, getDrawableRight(R.drawable.boy), null);
            } else {
                mTvPatientName.setCompoundDrawables(null, null, null, null);
            }
            mTvPatientAge.setText(getContext().getString(R.string.patient_age, patientInfo.getAge() + ""));
            // When there is no number, the whole mobile row is hidden as one LinearLayout.
            if (TextUtils.isEmpty(patientInfo.getMobile())) {
                mLlPatientMobile.setVisibility(GONE);
            } else {
                mTvPatientMobile.setText(patientInfo.getMobile());
                mLlPatientMobile.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(patientInfo.getDiagnoseResult())) {
                mTvDiagnoseResult.setVisibility(GONE);
            } else {
                // Shown as the raw diagnosis text, without a format string.
                mTvDiagnoseResult.setText(patientInfo.getDiagnoseResult());
                mTvDiagnoseResult.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Edits the existing params in place, and the parent must supply MarginLayoutParams or the
     * cast fails. Row 0 gets 8dp left, 10dp top, 8dp right and 0 bottom. Row 5, for example, gets
     * 8dp, 0, 8dp, 0, so only the first row is pushed down from the top of the list.
     */
    private void setFirstMarginTop() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (getPosition() == 0) {
            params.setMargins(DisplayUtils.dpToPx(getContext(), 8), DisplayUtils.dpToPx(getContext(), 10),
                DisplayUtils.dpToPx(getContext(), 8), 0);
        } else {
            params.setMargins(DisplayUtils.dpToPx(getContext(), 8), 0, DisplayUtils.dpToPx(getContext(), 8), 0);
        }
    }

    /**
     * Bounds are required because setCompoundDrawables uses them to size and place the icon.
     */
    private Drawable getDrawableRight(int res) {
        Drawable drawableRight = getContext().getResources().getDrawable(res);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        return drawableRight;
    }
}
