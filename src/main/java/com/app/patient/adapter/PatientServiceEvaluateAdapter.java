/*
 * Binds each review item to a row with a circular avatar, the reviewer name, the creation time in
 * list date format, the review text, and the score shown both as a number and on a rating bar.
 */
package com.app.patient.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.app.patient.R;
import com.app.patient.api.bean.EvaluateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.util.DateHelper;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class PatientServiceEvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {


    public PatientServiceEvaluateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluateBean item) {

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageLoader.with(mContext).url(item.getAvatarUrl()).asCircle().placeHolder(R.drawable.base_patient_default_avator).into(iv_avatar);
        holder.setText(R.id.tv_name, item.getUserName());
        // Uses DateHelper's list format, while PatientEvaluateAdapter shows the same field with
        // the detail format.
        holder.setText(R.id.tv_time, DateHelper.listDateFormat(item.getGmtCreate()));
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_evaluate, String.valueOf(item.getScore()));
        // The rating bar gets the same score as the number label above, so the two match.
        RatingBar ratingBar = holder.getView(R.id.rb_evaluate);
        ratingBar.setRating(item.getScore());

    }
}
