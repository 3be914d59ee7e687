/*
 * Shows task replies as one TextView per row. The text is built from a string resource and the
 * reply content, with the replier's name colored blue, and also the target's name when the reply
 * is addressed to a user. Each bound row stores the reply id, replier id and replier name as view
 * tags. A click records an analytics event and passes the view to OnItemClickListener, which can
 * read those tags. addData puts a new reply at the top.
 */
package com.syralio.app.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskReplyAdapter extends RecyclerView.Adapter<TaskReplyAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    private List<TaskInfo.TaskRepliesBean> mTaskRepliesBeanList;

    /**
     * May be null; the click handler checks before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view);
    }

    public TaskReplyAdapter(Context context, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

        mTaskRepliesBeanList = new ArrayList<>();

        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stored by reference; addData later inserts into this same list, so it must be non-null and
     * support add.
     */
    public void setData(List<TaskInfo.TaskRepliesBean> taskRepliesBeenList) {
        mTaskRepliesBeanList = taskRepliesBeenList;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 so the newest reply is shown first, then rebinds the whole list.
     */
    public void addData(TaskInfo.TaskRepliesBean taskRepliesBean){
        mTaskRepliesBeanList.add(0, taskRepliesBean);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_task_reply, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskInfo.TaskRepliesBean taskRepliesBean = mTaskRepliesBeanList.get(position);
        SpannableString spannableString;
        // A replyId of 0 uses the reply-to-task format with one name. Any other value uses the
        // reply-to-user format with two names.
        if (taskRepliesBean.getReplyId() == 0) {
            String author = mContext.getString(R.string.task_reply_to_task, taskRepliesBean.getReplyUserName());
            spannableString = new SpannableString(author + taskRepliesBean.getContent());
            ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_blue));
            // The blue span covers characters 0 up to the name length, so it matches the name only
            // when the format resource begins with it.
            spannableString.setSpan(fcs, 0, taskRepliesBean.getReplyUserName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            if (TextUtils.isEmpty(taskRepliesBean.getReplyUserName()) || TextUtils.isEmpty(taskRepliesBean.getTargetUserName())) {
                // If either name is empty, the row is cleared of text and click listener. Its tags
                // are read only through that listener, so stale ones are never used.
                holder.mTvReply.setText(null);
                holder.mTvReply.setOnClickListener(null);
                return;
            }
            String author = mContext.getString(R.string.task_reply_to_user, taskRepliesBean.getReplyUserName(), taskRepliesBean.getTargetUserName());
            spannableString = new SpannableString(author + taskRepliesBean.getContent());
            ForegroundColorSpan fcsAuthor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_blue));
            ForegroundColorSpan fcsTarget = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_blue));
            spannableString.setSpan(fcsAuthor, 0, taskRepliesBean.getReplyUserName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Assumes two characters between the replier's name and the target's name in the
            // format. With a replier named "Li" (length 2), the target span starts at index 4.
            int start = taskRepliesBean.getReplyUserName().length() + 2;
            spannableString.setSpan(fcsTarget, start, start + taskRepliesBean.getTargetUserName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.mTvReply.setText(spannableString);

        // Tags are keyed by resource ids, so several values can be stored on the same view without
        // clashing.
        holder.mTvReply.setTag(R.id.id_task_reply_replyId, taskRepliesBean.getId());
        holder.mTvReply.setTag(R.id.id_task_reply_user_b_id, taskRepliesBean.getReplyUserId());
        holder.mTvReply.setTag(R.id.id_task_reply_user_b_nickname, taskRepliesBean.getReplyUserName());

        holder.mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(mContext, "renwuxiangqing_huifu");

                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTaskRepliesBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvReply;

        public ViewHolder(View itemView) {
            super(itemView);

            // The row's root view is the TextView itself, so the item layout's root must be a
            // TextView or this cast fails.
            mTvReply = (TextView) itemView;
        }

    }

}
