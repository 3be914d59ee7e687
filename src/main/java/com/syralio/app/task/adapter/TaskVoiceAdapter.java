/*
 * Binds a list of task attachments to RecordView rows. Each row gets the attachment's length and a
 * callback shared by all rows, and tapping a row starts playback from the attachment's url.
 * setData swaps in a new list and redraws every row. Until setData is called the list is empty, so
 * no rows show.
 */
package com.syralio.app.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.view.RecordView;

import java.util.ArrayList;
import java.util.List;

public class TaskVoiceAdapter extends RecyclerView.Adapter<TaskVoiceAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TaskInfo.TaskAttachesBean> mTaskAttachesBeanList;
    /**
     * Handed to every RecordView on bind, so all rows report to the same callback.
     */
    private RecordView.OnVoiceViewCallback mOnVoiceViewCallback;

    public TaskVoiceAdapter(Context context, RecordView.OnVoiceViewCallback onVoiceViewCallback) {
        mInflater = LayoutInflater.from(context);
        mContext = context;  
        mTaskAttachesBeanList = new ArrayList<>();
        mOnVoiceViewCallback = onVoiceViewCallback;
    }  
      
    public void setData(List<TaskInfo.TaskAttachesBean> taskAttachesBeanList){  
        // Keeps the caller's list itself, so the list must not be null, because getItemCount calls
        // size on it.
        mTaskAttachesBeanList = taskAttachesBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {  
        // ViewHolder casts the layout root to RecordView, so the root of this layout must stay a
        // RecordView.
        View            view        =  mInflater.inflate(R.layout.item_task_vioce, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final TaskInfo.TaskAttachesBean taskAttachesBean = mTaskAttachesBeanList.get(position);
        viewHolder.mVoiceView.setVoiceLength(taskAttachesBean.getMusicLength());
        viewHolder.mVoiceView.setOnVoiceViewCallback(mOnVoiceViewCallback);

        // The listener is set again on each bind, so a recycled row plays the url of the
        // attachment it now shows.
        viewHolder.mVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.mVoiceView.start(taskAttachesBean.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTaskAttachesBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RecordView mVoiceView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mVoiceView =   (RecordView)itemView;
        }

    }
}
