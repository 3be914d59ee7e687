/*
 * Compact patient summary built once from a PatientInfo in its constructor. It inflates its layout
 * into itself, fills in the name, sex icon, age and diagnosis, and opens the patient's detail
 * screen when tapped. No method updates it later, so a different patient needs a new instance. A
 * one-shot pre-draw listener widens the name when it is cut off.
 */
package com.syralio.app.common.module.patient.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;

/**
 * 患者信息
 */

public class PatientInfoLayout extends LinearLayout {

    private TextView mTvName;

    private ImageView mIvSex;

    private TextView mTvAge;

    private TextView mTvDetail;

    private TextView mTvPerfectCases;

    /**
     * info is dereferenced throughout, so it must be non-null. It is final because the click
     * listener reads its id later.
     */
    public PatientInfoLayout(Context context, final PatientInfo info) {
        super(context);
        inflate(context, R.layout.layout_patient_info, this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);
        mTvPerfectCases = (TextView) findViewById(R.id.tv_perfect_cases);
        mTvName.setText(info.getUserName());
        mTvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs on the first draw only.
                mTvName.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mTvName.getLayout() != null) {
                    // Looks at the last laid-out line; a positive count means characters there
                    // were replaced by the ellipsis.
                    int ellipsisCount = mTvName.getLayout().getEllipsisCount(mTvName.getLineCount() - 1);
                    if ( ellipsisCount > 0 ) {
                        //文字有省略，设置宽度
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
                        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        lp.weight = 1;
                        mTvName.setLayoutParams(lp);
                    }
                }
                // Returning false cancels this frame, so the next pass draws with the new params.
                return false;
            }
        });
        // 1 shows the man icon and 2 the woman icon; any other value leaves the image the layout
        // defines.
        switch (info.getSex()) {
            case 1:
                mIvSex.setImageResource(R.drawable.icon_sex_man);
                break;

            case 2:
                mIvSex.setImageResource(R.drawable.icon_sex_woman);
                break;

            default:
                break;
        }
        mTvAge.setText(getResources().getString(R.string.patient_format_age, String.valueOf(info.getAge())));
        if (!TextUtils.isEmpty(info.getDiagnoseResult())) {
            mTvDetail.setText(info.getDiagnoseResult());
            mTvDetail.setVisibility(VISIBLE);
        } else {
            mTvDetail.setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The "chat_medicalrecords" event is logged before the detail screen opens for
                // this patient's id.
                UmengBaseHelpr.onEvent(getContext(), "chat_medicalrecords");
                PatientDetailActivity.show(getContext(), info.getId());
            }
        });
    }
}
