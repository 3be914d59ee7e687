/*
 * Adapter for a grid of comment attachments. File type 1 shows one image from getUrl. File type 2
 * shows a photo bean's original and tagging images, each only when its URL is non-empty. A list
 * with exactly one attachment uses the big layout; otherwise each cell uses the small one. Every
 * getView call inflates a fresh view and ignores convertView.
 */
package com.syralio.app.doctorimage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.bean.ImageTagNew;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentFileInfo;

import java.util.List;

public class DoctorImagePreviewGridAdapter extends BaseAdapter{

    private Context mContext;
    private List<PhotoGroupCommentFileInfo> mFileList;

    public DoctorImagePreviewGridAdapter(Context context, List<PhotoGroupCommentFileInfo> fileList){
        mContext = context;
        mFileList = fileList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so getItem and getView, which index the list directly,
        // are not reached for it.
        return mFileList == null ? 0 : mFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGroupCommentFileInfo fileInfo = mFileList.get(position);
        View view;
        // The layout depends on list size, not position. For example, one attachment gets the big
        // view, while two or more all get small views.
        if(mFileList.size() == 1){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_preview_big_view,null);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_preview_small_view,null);
        }
        ImageView mImageView = view.findViewById(R.id.image_view);
        ImageView mTagImageView = view.findViewById(R.id.tag_image_view);
        // Both images start hidden and are shown only for content present, so any other file type
        // yields an empty cell.
        mImageView.setVisibility(View.GONE);
        mTagImageView.setVisibility(View.GONE);
        if(fileInfo.getFileType() == 1){
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(fileInfo.getUrl())
                    .centerCrop()
                    .into(mImageView);
        }else if(fileInfo.getFileType() == 2){
            // A type 2 attachment without a photo bean leaves both images hidden.
            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = fileInfo.getPhoto();
            if(photosBean != null) {
                if(!TextUtils.isEmpty(photosBean.getUrl())){
                    mImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(photosBean.getUrl())
                            .centerCrop()
                            .into(mImageView);
                }
                if(!TextUtils.isEmpty(photosBean.getTaggingUrl())){
                    mTagImageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(photosBean.getTaggingUrl())
                            .centerCrop()
                            .into(mTagImageView);
                }
            }
        }

        return view;
    }
}
