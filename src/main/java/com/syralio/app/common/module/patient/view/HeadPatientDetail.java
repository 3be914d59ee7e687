/*
 * Header view for a patient's detail screen. It is filled by calling setData with a PatientInfo,
 * not through onBindViewHolder, which does nothing. initView must run first, since it looks up
 * every child view and wires the unfold link. setData shows or hides each optional row by whether
 * its text is empty, then defers a line-count check that decides whether the unfold link appears.
 * Tapping that link expands the disease text and hides the link for good, because later checks
 * skip text that is already expanded.
 */
package com.syralio.app.common.module.patient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.widget.CollapsedTextView;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientSex;

public class HeadPatientDetail extends CustomRecyclerItemView {

    private TextView mTvPatientName;

    private ImageView mIvPatientMobileIcon;

    private TextView mTvMobile;

    private TextView mTvPatientAge;

    private TextView mTvDiagnoseResult;

    private CollapsedTextView mTvDiseaseInfo;

    private TextView mTvUnfoldText;

    public HeadPatientDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadPatientDetail(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        mTvUnfoldText = (TextView) findViewById(R.id.tv_unfold_text);
        mTvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        mIvPatientMobileIcon = (ImageView) findViewById(R.id.iv_patient_mobile_icon);
        mTvMobile = (TextView) findViewById(R.id.tv_patient_mobile);
        mTvPatientAge = (TextView) findViewById(R.id.tv_patient_age);
        mTvDiagnoseResult = (TextView) findViewById(R.id.tv_diagnose_result);
        mTvDiseaseInfo = (CollapsedTextView) findViewById(R.id.tv_disease_info);

        // Must follow the lookups above, because the listener is attached to mTvUnfoldText.
        setClickListner();
    }

    @Override
    public void onBindViewHolder(Object data) {

    }

    /**
     * Expects a non-null info, since every getter is called on it without a check.
     */
    public void setData(PatientInfo infoInfo) {

        mTvPatientName.setText(infoInfo.getUserName());
        // getSex() is turned into its string form so it can be matched against the PatientSex type
        // strings. A value matching neither clears the icon, so a reused view keeps no stale one.
        if (PatientSex.FEMALE.getType().equals(infoInfo.getSex() + "")) {
            mTvPatientName.setCompoundDrawables(null, null, getDrawableRight(R.drawable.girl), null);
        } else if (PatientSex.MALE.getType().equals(infoInfo.getSex() + "")) {
            mTvPatientName.setCompoundDrawables(null, null, getDrawableRight(R.drawable.boy), null);
        } else {
            mTvPatientName.setCompoundDrawables(null, null, null, null);
        }

        if (TextUtils.isEmpty(infoInfo.getMobile())) {
            mIvPatientMobileIcon.setVisibility(GONE);
            mTvMobile.setVisibility(GONE);
        } else {
            mTvMobile.setText(infoInfo.getMobile());
            mIvPatientMobileIcon.setVisibility(VISIBLE);
            mTvMobile.setVisibility(VISIBLE);
        }
        mTvPatientAge.setText(getContext().getString(R.string.patient_age, infoInfo.getAge() + ""));
        if (TextUtils.isEmpty(infoInfo.getDiagnoseResult())) {
            mTvDiagnoseResult.setVisibility(GONE);
        } else {
            mTvDiagnoseResult
                .setText(getContext().getString(R.string.patient_diagnose_result, infoInfo.getDiagnoseResult()));
            mTvDiagnoseResult.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(infoInfo.getDiseaseInfo())) {
            mTvDiseaseInfo.setVisibility(GONE);
        } else {
            mTvDiseaseInfo.setText(infoInfo.getDiseaseInfo());
            mTvDiseaseInfo.setVisibility(VISIBLE);
        }
        // Deferred with post so the count is taken later on the UI thread, after the new text has
        // had a chance to be laid out.
        mTvDiseaseInfo.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = mTvDiseaseInfo.getOriginalLineCount();
                // Text of three lines or fewer needs no unfold link. A four-line text shows the
                // link unless it is already expanded.
                if (lineCount <= 3) {
                    mTvUnfoldText.setVisibility(GONE);
                } else {
                    // A link hidden by a tap is not shown again here.
                    if (!mTvDiseaseInfo.isExpanded()) {
                        mTvUnfoldText.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here to
     * the drawable's minimum size.
     */
    private Drawable getDrawableRight(int res) {
        Drawable drawableRight = getContext().getResources().getDrawable(res);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        return drawableRight;
    }

    private void setClickListner() {
        mTvUnfoldText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Expands the disease text, then hides the link that triggered it.
                mTvDiseaseInfo.agentExpandedClick();
                mTvUnfoldText.setVisibility(View.GONE);
            }
        });
    }
}
