/*
 * Shows one medicine entry in a list, its name as the title and its factory name as the content
 * line.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.MedicineDetail;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MedicineDetailItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;

    public MedicineDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Injects both annotated text views; onBindViewHolder uses them, so it must run first.
     */
    @Override
    public void initView() {
        x.view().inject(this);
    }

    /**
     * Casts the payload to RecyclerInfo holding a MedicineDetail and copies its name and
     * factoryName fields straight into the two text views.
     */
    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        MedicineDetail medicineDetail = (MedicineDetail) info.getObject();
        title_tv.setText(medicineDetail.name);
        content_tv.setText(medicineDetail.factoryName);
    }
}
