/*
 * Shows task attachments as fixed-height thumbnails in a RecyclerView, loaded with Glide from each
 * attachment's small URL. Marked images also get a tagged layer in a second image view, and other
 * types have that layer cleared. Tapping a thumbnail opens the attachment's H5 page for marked
 * images, or a full-screen viewer with the single full URL for other types.
 */
package com.syralio.app.task.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.manager.ActivityShowManager;
import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 任务的图片Adapter
 */

public class TaskImageAdapter extends RecyclerView.Adapter<TaskImageAdapter.ViewHolder>{

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Replaced by reference in setData and must not be null, because getItemCount calls size on
     * it.
     */
    private List<TaskInfo.TaskAttachesBean> mTaskAttachesBeanList;

    private int mImageWidth;

    public TaskImageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        Resources resources = context.getResources();
        // Pixel size of the dimension resource, used as the height of every row.
        mImageWidth = resources.getDimensionPixelSize(R.dimen.task_image_width_height);

        mTaskAttachesBeanList = new ArrayList<>();
    }

    public void setData(List<TaskInfo.TaskAttachesBean> taskAttachesBeanList) {
        mTaskAttachesBeanList = taskAttachesBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from XML are not applied. The
        // row's full width and fixed height are therefore set explicitly.
        View view = mInflater.inflate(R.layout.item_task_image, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, mImageWidth );
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final TaskInfo.TaskAttachesBean taskAttachesBean = mTaskAttachesBeanList.get(position);
        Glide.with(mContext).load(taskAttachesBean.getSmallUrl()).centerCrop().placeholder(R.drawable.icon_jiazai).into(viewHolder.mImageView);
        if (taskAttachesBean.getType() == TaskInfo.TaskAttachesBean.TYPE_MARK_IMAGE) {
            // For marked images, getSmallTaggingUrl must not be null, because endsWith is called on it.
            String url = taskAttachesBean.getSmallTaggingUrl();
            // Small ".jpeg" tagging images fall back to the full tagging image
            if(url.endsWith(".jpeg")){
                // The full tagging URL replaces the small one only for this extension; any other
                // small URL is loaded as is.
                url = taskAttachesBean.getTaggingUrl();
            }

            Glide.with(mContext).load(url).centerCrop().into(viewHolder.mIvTaged);
        } else {
            // Loading a null source clears any tagged picture left on a recycled view from a
            // marked row.
            Glide.with(mContext).load((String) null).into(viewHolder.mIvTaged);
        }
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(taskAttachesBean.getType() == TaskInfo.TaskAttachesBean.TYPE_MARK_IMAGE){
                    ActivityShowManager.startWebActivity(mContext, taskAttachesBean.getH5Url());
                }else{
                    String[] imgUrls = { taskAttachesBean.getUrl() };
                    // The viewer receives a one-element array and starts at index 0.
                    ShowImageActivity.show(mContext, 0, imgUrls);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTaskAttachesBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private ImageView mIvTaged;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.iv_task_images);
            mIvTaged = (ImageView) itemView.findViewById(R.id.iv_task_images_taged);

        }

    }

}
