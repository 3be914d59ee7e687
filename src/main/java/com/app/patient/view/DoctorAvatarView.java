/*
 * Shows a doctor's avatar in one ImageView that fills this FrameLayout; the default avatar is set
 * at construction and replaced when setData loads the doctor's URL through ImageLoader, cropped to
 * a circle.
 */
package com.app.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.patient.R;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * 医生圆形头像
 */
public class DoctorAvatarView extends FrameLayout {
    private ImageView mIvAvatar;

    public DoctorAvatarView(Context context) {
        this(context, null);
    }

    public DoctorAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIvAvatar = new ImageView(context);
        mIvAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIvAvatar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set before any data, so this image shows until setData runs and stays after a call with
        // null.
        mIvAvatar.setImageResource(R.drawable.base_patient_default_avator);
    }

    public void setData(DoctorServiceInfo info) {
        if (info == null) {
            return;
        }
        // Using the same drawable as the placeholder keeps the picture unchanged while the URL
        // loads.
        ImageLoader.with(getContext()).url(info.getAvatarUrl()).asCircle()
                .placeHolder(R.drawable.base_patient_default_avator).into(mIvAvatar);
    }
}
