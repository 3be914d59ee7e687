/*
 * Lists price options and tracks one selected option, marking the selected row's price view as
 * selected. Selection is compared by reference, so the selected bean must be the same instance as
 * the one held in the adapter's data.
 */
package com.app.patient.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.patient.R;
import com.app.patient.api.bean.PriceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServicePriceAdapter extends BaseQuickAdapter<PriceBean, BaseViewHolder> {

    private PriceBean mSelectedBean;

    public ServicePriceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public PriceBean getSelectedBean() {
        return mSelectedBean;
    }

    /**
     * Rebinds every row so that both the old and the new selection redraw; passing null clears the
     * selection.
     */
    public void setSelectedBean(PriceBean selectedBean) {
        mSelectedBean = selectedBean;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(View.OnClickListener onTabClickListener) {

    }

    @Override
    protected void convert(BaseViewHolder helper, PriceBean item) {

        TextView textView = helper.getView(R.id.tv_price);
        try {
            // Whole-number prices get a yuan sign, e.g. "30" shows "¥30"; any value
            // Integer.valueOf rejects, such as "30.5", is shown exactly as given.
            Integer priceInt = Integer.valueOf(item.getPrice());
            textView.setText("¥" + priceInt);
        } catch (NumberFormatException e) {
            textView.setText(item.getPrice());
        }

        // Reference equality: an equal but separate PriceBean instance is not marked as selected.
        textView.setSelected(mSelectedBean == item);

    }
}
