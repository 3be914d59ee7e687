/*
 * Builds a centered vertical header in code: a 64dp avatar, then name, position, profession and
 * score texts, added in that order, which fixes their order on screen. init fills them all from a
 * DoctorServiceInfo, and calling it again overwrites them.
 */
package com.app.patient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.patient.R;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * 医生详情页的头部：头像、姓名、职位与科室、擅长、评分与服务人数
 */
public class DoctorDetailHeadView extends LinearLayout {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPosition;
    private TextView mTvProfession;
    private TextView mTvScore;

    public DoctorDetailHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        mIvAvatar = new ImageView(context);
        mIvAvatar.setImageResource(R.drawable.base_patient_default_avator);
        addView(mIvAvatar, new LayoutParams(dp(64), dp(64)));
        mTvName = addText(18);
        mTvPosition = addText(14);
        mTvProfession = addText(14);
        mTvScore = addText(14);
    }

    /**
     * Creates a centered TextView at the given sp size with a 6dp top margin, appends it below the
     * last child and returns it for later setText calls.
     */
    private TextView addText(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        addView(tv, lp);
        return tv;
    }

    /**
     * Converts dp to pixels with the screen density and truncates; at density 2.625, 6dp is 15.75
     * and becomes 15 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void init(DoctorServiceInfo info) {
        // Null leaves the view as it was, which on a fresh view means the default avatar and empty
        // texts.
        if (info == null) {
            return;
        }
        ImageLoader.with(getContext()).url(info.getAvatarUrl()).asCircle()
                .placeHolder(R.drawable.base_patient_default_avator).into(mIvAvatar);
        mTvName.setText(info.getDoctorName());
        StringBuilder position = new StringBuilder();
        // Joins the non-empty parts with two spaces; position "Chief", an empty station and
        // department "Cardiology" give "Chief  Cardiology", and all parts empty give empty text.
        for (String part : new String[]{info.getUserPosition(), info.getStationName(), info.getDeptName()}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes only before the second and later parts, so the text never
                // starts with spaces.
                if (position.length() > 0) {
                    position.append("  ");
                }
                position.append(part);
            }
        }
        mTvPosition.setText(position);
        mTvProfession.setText(info.getProfession());
        // A null service count is shown as 0.
        mTvScore.setText("评分 " + info.getScore() + "    服务人数 "
                + (info.getServiceNum() == null ? "0" : info.getServiceNum()));
    }
}
