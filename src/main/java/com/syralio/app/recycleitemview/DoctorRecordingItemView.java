/*
 * Binds a photo-group entry to a list row. The first photo is the cover, with a tag overlay on top
 * of it. A count badge appears when the group has several photos. The row also shows a round
 * avatar, name and position, station and department, the remark, and the creation time. Child
 * views are looked up in initView, which has to run before onBindViewHolder reads them.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

import java.util.List;

public class DoctorRecordingItemView extends CustomRecyclerItemView {

    private ImageView mImageView;
    private ImageView mTagImageView;
    private TextView mImageCountText;
    private ImageView mAvatarImageVIew;
    private TextView mNameText;
    private TextView mPositionText;
    private TextView mContentText;
    private TextView mTimeText;

    /**
     * Only forwards to the parent constructor; this class inflates nothing itself.
     */
    public DoctorRecordingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        mTagImageView = (ImageView) findViewById(R.id.tag_image_view);
        mImageCountText = (TextView) findViewById(R.id.image_count_text);
        mAvatarImageVIew = (ImageView) findViewById(R.id.avatar_image);
        mNameText = (TextView) findViewById(R.id.name_text_position);
        mPositionText = (TextView) findViewById(R.id.position_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mTimeText = (TextView) findViewById(R.id.time_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean) recyclerInfo.getObject();
        // Only the first photo is displayed; the size of the list drives the count badge.
        List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> photos = photoGroupBean.getPhotos();
        if (!ListUtil.isEmpty(photos)) {
            ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean bean = photos.get(0);
            if (!TextUtils.isEmpty(bean.getUrl())) {
                // Clearing the bitmap first keeps a recycled row from showing the previous cover
                // while the new one loads.
                mImageView.setImageBitmap(null);
                Glide.with(getContext())
                        .load(bean.getUrl())
                        .asBitmap()
                        .placeholder(R.drawable.icon_jiazai)
                        .into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the view's space, so the row keeps its layout when a URL is
                // missing.
                mImageView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getTaggingUrl())) {
                Glide.with(getContext())
                        .load(bean.getTaggingUrl())
                        .asBitmap()
                        .placeholder(R.drawable.icon_jiazai)
                        .into(mTagImageView);
                mTagImageView.setVisibility(View.VISIBLE);
            } else {
                mTagImageView.setVisibility(View.INVISIBLE);
            }
            // The count appears only for two or more photos; for example, 3 photos show "3" and a
            // single photo hides the badge.
            if (photos.size() > 1){
                mImageCountText.setVisibility(View.VISIBLE);
                mImageCountText.setText(String.valueOf(photos.size()));
            }else{
                mImageCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            // With a null or empty photo list, all three photo views are hidden but keep their
            // space.
            mImageView.setVisibility(View.INVISIBLE);
            mTagImageView.setVisibility(View.INVISIBLE);
            mImageCountText.setVisibility(View.INVISIBLE);
        }

        //加载圆角用到的代码
        Glide.with(getContext())
                .load(photoGroupBean.getCreatorAvatar())
                .asBitmap().centerCrop()
                .placeholder(R.drawable.icon_default_avatar)//这里指的是：图片正在加载过程中显示的默认图片
                .into(new BitmapImageViewTarget(mAvatarImageVIew){
                    // Wraps the loaded bitmap in a circular drawable instead of setting it
                    // directly, so the avatar is drawn round.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mAvatarImageVIew.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Name and position are joined by one space, and station and department likewise, with no
        // empty checks.
        mNameText.setText(photoGroupBean.getCreatorUserName() + " " + photoGroupBean.getCreatorUserPosition());
        mPositionText.setText(photoGroupBean.getCreatorStationName() + " " + photoGroupBean.getCreatorDeptName());

        // An empty remark uses GONE, so the content line takes no space in the row.
        if (!TextUtils.isEmpty(photoGroupBean.getRemark())) {
            mContentText.setText(photoGroupBean.getRemark());
            mContentText.setVisibility(View.VISIBLE);
        } else {
            mContentText.setVisibility(View.GONE);
        }

        mTimeText.setText(photoGroupBean.getGmtCreateText());
    }
}
