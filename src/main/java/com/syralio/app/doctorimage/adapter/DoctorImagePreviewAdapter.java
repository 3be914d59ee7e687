/*
 * Pager adapter that shows one page per DoctorImageInfo: an original image with an optional
 * tagging overlay, and a button that opens the image editor. A non-empty remote URL wins.
 * Otherwise both images come from the local file paths in photoFormRequest. The button is hidden
 * for items already labelled, and POSITION_NONE makes notifyDataSetChanged rebuild every page.
 */
package com.syralio.app.doctorimage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvitor.base.Constants;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;

import java.io.File;
import java.util.List;

public class DoctorImagePreviewAdapter extends PagerAdapter{

    private Context mContext;
    private List<DoctorImageInfo> mUrls;

    public DoctorImagePreviewAdapter(Context context,List<DoctorImageInfo> urls){
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final DoctorImageInfo info = mUrls.get(position);
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // applied. The view is attached by addView at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_image_preview_view,null);
        ImageView mImageView = view.findViewById(R.id.image_view);
        ImageView mTagImageView = view.findViewById(R.id.tag_image_view);
        Button mGoLabelButton = view.findViewById(R.id.go_label_button);
        // A remote URL takes precedence. When it is empty and photoFormRequest is null, neither
        // image view is given anything to load.
        if(!TextUtils.isEmpty(info.getUrl())){
            String url = info.getUrl();
            String tagUrl = info.getTagUrl();
            // The main image may use the memory cache but is not written to disk. The tag image
            // below uses Glide's default caching. icon_jiazai shows until loading finishes.
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.icon_jiazai)
                    .into(mImageView);
            if(!TextUtils.isEmpty(tagUrl)){
                Glide.with(mContext)
                        .load(tagUrl)
                        .asBitmap()
                        .placeholder(R.drawable.icon_jiazai)
                        .into(mTagImageView);
            }
        }else {
            if(info.getPhotoFormRequest() != null){
                // getPhoto and getTaggingPhoto are treated as local file paths, not URLs.
                File file = new File(info.getPhotoFormRequest().getPhoto());
                Glide.with(mContext)
                        .load(file)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.icon_jiazai)
                        .into(mImageView);
                if(!TextUtils.isEmpty(info.getPhotoFormRequest().getTaggingPhoto())){
                    File tagFile = new File(info.getPhotoFormRequest().getTaggingPhoto());
                    Glide.with(mContext)
                            .load(tagFile)
                            .asBitmap()
                            .placeholder(R.drawable.icon_jiazai)
                            .into(mTagImageView);
                }

            }
        }

        mGoLabelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //到图片编辑页面
                String url = info.getUrl();
                // The editor target follows the same precedence as the display: the remote URL
                // first, otherwise the local photo path.
                if(TextUtils.isEmpty(url) && info.getPhotoFormRequest() != null){
                    url = info.getPhotoFormRequest().getPhoto();
                }
                // The cast requires the adapter to be built with an Activity context; any other
                // Context throws ClassCastException on click.
                ARouterIntentUtils.showImageEdit((Activity)mContext, url, Constants.From.DOCTOR_IMAGE_PREVIEW,
                        16);
            }
        });
        // The button shows only for items not yet labelled, so a labelled image cannot be sent to
        // the editor from here.
        if(info.isLabel()){
            mGoLabelButton.setVisibility(View.GONE);
        }else {
            mGoLabelButton.setVisibility(View.VISIBLE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
