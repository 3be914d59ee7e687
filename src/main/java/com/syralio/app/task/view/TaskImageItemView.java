/*
 * A recycler item that shows an attachment's small image, with a placeholder while it loads, plus
 * a tagging image in a second view. onBindViewHolder expects a RecyclerInfo wrapping a
 * TaskAttachesBean.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskInfo;

public class TaskImageItemView extends CustomRecyclerItemView {

    private ImageView mImageView;
    private ImageView mTagImageView;

    public TaskImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        mTagImageView = (ImageView) findViewById(R.id.tag_image_view);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        TaskInfo.TaskAttachesBean imageBean = (TaskInfo.TaskAttachesBean) recyclerInfo.getObject();
        // An empty small URL fails to load, so any earlier request on the image view is replaced
        // and the placeholder is shown.
        Glide.with(getContext()).load(imageBean.getSmallUrl())
                .centerCrop()
                .placeholder(R.drawable.icon_jiazai)
                .into(mImageView);
        String url = imageBean.getSmallTaggingUrl();
        // A non-empty small tagging URL ending in ".jpeg" is swapped for the full tagging URL; for
        // example, "a.jpeg" uses getTaggingUrl, while "a.png" or an empty value stays unchanged.
        if (!TextUtils.isEmpty(url) && url.endsWith(".jpeg")) {
            url = imageBean.getTaggingUrl();
        }
        // No placeholder is set here, so the tag view shows nothing until its load completes.
        Glide.with(getContext()).load(url)
                .centerCrop()
                .into(mTagImageView);
    }
}
