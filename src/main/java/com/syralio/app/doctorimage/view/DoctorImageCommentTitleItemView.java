/*
 * Static header row for the comment list; its layout supplies all the content.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.doctorimage.R;

public class DoctorImageCommentTitleItemView extends CustomRecyclerItemView {

    public DoctorImageCommentTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        TextView tvHotRule = findViewById(R.id.tv_hot_rule);
    }

    /**
     * Nothing is bound, since every use shows the same header.
     */
    @Override
    public void onBindViewHolder(Object o) {

    }
}
