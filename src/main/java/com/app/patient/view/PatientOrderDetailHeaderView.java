/*
 * Builds an order detail header in code: a row with a 40dp avatar, the name and the order type
 * label, then the question time and the description below. initData fills everything except the
 * type label, which only setOrderTypeName sets, so callers need both calls, in either order.
 */
package com.app.patient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.patient.R;
import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.renvitor.base.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务订单详情的头部：患者头像、匿名名称（手机尾号）、订单类型、提问时间、病情描述
 */
public class PatientOrderDetailHeaderView extends LinearLayout {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvTime;
    private TextView mTvDescribe;

    public PatientOrderDetailHeaderView(Context context) {
        this(context, null);
    }

    public PatientOrderDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(15);
        setPadding(padding, padding, padding, padding);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mIvAvatar = new ImageView(context);
        mIvAvatar.setImageResource(R.drawable.base_patient_default_avator);
        row.addView(mIvAvatar, new LayoutParams(dp(40), dp(40)));
        mTvName = new TextView(context);
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 lets the name take the row's spare space and pushes the type
        // label to the right end.
        LayoutParams nameLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameLp.leftMargin = dp(10);
        row.addView(mTvName, nameLp);
        mTvType = new TextView(context);
        mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(mTvType, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTvTime = new TextView(context);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTvDescribe = new TextView(context);
        mTvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams descLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(10);
        addView(mTvDescribe, descLp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOrderTypeName(String name) {
        mTvType.setText(name);
    }

    public void initData(ServiceInfoBean bean) {
        // Null leaves every field as it was.
        if (bean == null) {
            return;
        }
        ImageLoader.with(getContext()).url(bean.getHeadUrl()).asCircle()
                .placeHolder(R.drawable.base_patient_default_avator).into(mIvAvatar);
        // Same naming as the service list: the anonymous label plus the last four mobile digits.
        String name = getResources().getString(R.string.patient_anonymous_user);
        String mobile = bean.getMobile();
        // A mobile ending in 5678 yields the label followed by 5678; an empty or shorter number
        // leaves only the label.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 4) {
            name += mobile.substring(mobile.length() - 4);
        }
        mTvName.setText(name);
        // Zero or negative times are skipped, leaving the time text empty on a fresh view.
        if (bean.getQuestionTime() > 0) {
            // Formats the millisecond time in the device's default time zone into this fixed
            // pattern and hands that string to DateHelper.detailDateFormat2, so that method always
            // receives this exact format.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(bean.getQuestionTime()));
            mTvTime.setText(DateHelper.detailDateFormat2(time));
        }
        // Only CommonOrderBean.OrderType.report_analyze selects the report order; any other
        // orderType, including one not listed, falls to the image-text order.
        CommonOrderBean order = bean.getOrderType() == CommonOrderBean.OrderType.report_analyze
                ? bean.getConsultationReportVO() : bean.getConsultationImageTextVO();
        // If the chosen order is null, the description keeps its earlier text.
        if (order != null) {
            mTvDescribe.setText(order.getDescribe());
        }
    }
}
