/*
 * Binds each review item to a list row showing the reviewer name, text, formatted creation time,
 * score as text and as a star rating, and a circular avatar with a default placeholder.
 */
package com.app.patient.adapter;

import android.widget.ImageView;

import com.app.patient.R;
import com.app.patient.api.bean.EvaluateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.util.DateHelper;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class PatientEvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    public PatientEvaluateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {
        // The same score fills both the number label and the star rating, so the two always agree.
        helper.setText(R.id.name, item.getUserName())
                .setText(R.id.content, item.getContent())
                .setText(R.id.time, DateHelper.detailDateFormat2(item.getGmtCreate()))
                .setText(R.id.point, String.valueOf(item.getScore()))
                .setRating(R.id.star, item.getScore());

        // The avatar is loaded into the head view as a circle, with the default patient avatar as
        // its placeholder.
        ImageLoader.with(mContext).url(item.getAvatarUrl()).asCircle().placeHolder(R.drawable.base_patient_default_avator).into(helper.<ImageView>getView(R.id.head));
    }
}
