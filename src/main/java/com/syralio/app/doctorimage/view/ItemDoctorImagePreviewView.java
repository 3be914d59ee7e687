/*
 * Binds one photo entry to a DoctorImagePreviewView inside a framed container; the entry that is
 * the recycler's single selection gets a drawable frame and a 2 dp inset, and any other entry gets
 * a transparent background and a 7 dp inset.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;

public class ItemDoctorImagePreviewView extends CustomRecyclerItemView {
    private DoctorImagePreviewView mPreviewView;
    private FrameLayout mPreviewlayout;

    public ItemDoctorImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mPreviewlayout = (FrameLayout) findViewById(R.id.preview_layout);
        mPreviewView = (DoctorImagePreviewView) findViewById(R.id.preview_view);
    }

    @Override
    public void onBindViewHolder(Object object) {
        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = (ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean) ((RecyclerInfo) object).getObject();
        mPreviewView.setData(bean);
        int padding;
        // The comparison is by reference, so only the same bean instance counts as selected.
        if (getRecyclerView().getSingleSelected() == bean) {
            mPreviewlayout.setBackgroundResource(R.drawable.rect_frame_238_99_100);
            padding = UiUtil.dip2px(getContext(), 2f);
        } else {
            mPreviewlayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            padding = UiUtil.dip2px(getContext(), 7f);
        }
        // Padding is applied on each bind so a recycled row loses the previous entry's inset.
        mPreviewlayout.setPadding(padding, padding, padding, padding);
    }
}
