/*
 * Recycler cell for one file attached to a comment. Type 1 shows an uploaded image from its url,
 * and type 2 shows an embedded photo in a preview view.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentFileInfo;

public class DoctorImageCommentImageView extends CustomRecyclerItemView {

    private ImageView mImageView;
    private DoctorImagePreviewView mPreviewView;

    public DoctorImageCommentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = findViewById(R.id.image_view);
        mPreviewView = findViewById(R.id.preview_view);
    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        PhotoGroupCommentFileInfo data = (PhotoGroupCommentFileInfo) info.getObject();

        // Both views are hidden first so a reused cell never keeps the previous item's content.
        // Any other file type, or type 2 without a photo, leaves the cell empty.
        mImageView.setVisibility(GONE);
        mPreviewView.setVisibility(GONE);

        if (data.getFileType() == 1) {
            mImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(data.getUrl()).centerCrop().into(mImageView);
        } else if (data.getFileType() == 2) {
            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = data.getPhoto();
            if (photosBean!=null) {
                mPreviewView.setVisibility(VISIBLE);
                mPreviewView.setData(photosBean);
            }
        }
    }

}
