/*
 * Builds one DoctorImagePreviewView page per photo bean for a ViewPager. Every page gets the
 * constructor's scale type, and only MATRIX also enables move and zoom. A page click reports the
 * photo's current index to an optional listener. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package com.syralio.app.doctorimage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.syralio.app.doctorimage.module.full.DoctorImageFullActivity;
import com.syralio.app.doctorimage.view.DoctorImagePreviewView;

import java.util.List;

/**
 * 图片详情预览页面 适配器
 */
public class DoctorImageDetailPreviewAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> mPhotosBeanList;
    private OnItemClickListener mOnItemClickListener;
    private ImageView.ScaleType mScaleType;//原图预览控制移动和放大

    public DoctorImageDetailPreviewAdapter(Context context, List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photosBeanList, ImageView.ScaleType scaleType) {
        mContext = context;
        mPhotosBeanList = photosBeanList;
        mScaleType = scaleType;
    }

    @Override
    public int getCount() {
        return mPhotosBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so list changes always show up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean info = mPhotosBeanList.get(position);
        DoctorImagePreviewView imagePreviewView = new DoctorImagePreviewView(mContext);
        imagePreviewView.setScaleType(mScaleType);
        imagePreviewView.setIsShowAudio(true);
        // Only the MATRIX scale type gets dragging and zooming; any other scale type shows a fixed
        // image.
        if(mScaleType == ImageView.ScaleType.MATRIX){
            imagePreviewView.setIsMove(true);
            imagePreviewView.setIsZoom(true);
        }
        imagePreviewView.setData(info);
        container.addView(imagePreviewView);
        imagePreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time rather than captured from position, so it
                // follows later list changes; a bean removed from the list yields -1.
                int position = mPhotosBeanList.indexOf(info);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(DoctorImageDetailPreviewAdapter.this, v, position);
                }
            }
        });
        // Mark visibility is set only when the host is DoctorImageFullActivity, as the inverse of
        // its isHideMark. In other hosts the view keeps its default.
        if(mContext instanceof DoctorImageFullActivity){
            imagePreviewView.setIsShowMark(!((DoctorImageFullActivity)mContext).isHideMark());
        }
        return imagePreviewView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PagerAdapter parent, View view, int position);
    }
}
