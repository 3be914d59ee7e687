/*
 * Shows the name field of a PchDetail, taken from the bound RecyclerInfo, in one title view that
 * xUtils injects during initView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.PchDetail;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PchItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.title_tv)
    private TextView title_tv;


    public PchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        PchDetail detail = (PchDetail) ((RecyclerInfo) obj).getObject();

        // A null name shows as empty text, because TextView treats null as an empty string.
        title_tv.setText(detail.name);

    }
}
