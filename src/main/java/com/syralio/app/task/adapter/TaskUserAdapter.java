/*
 * Lists a task's users with their nicknames. A user whose status is accepted shows an accepted
 * label; anyone else shows a phone icon. Tapping the icon shows the number in a dialog whose
 * positive button opens the dialer, or a toast when no number is known. The divider line is hidden
 * on the last row only.
 */
package com.syralio.app.task.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskUserAdapter extends RecyclerView.Adapter<TaskUserAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Replaced by reference in setData and must not be null, because getItemCount calls size on
     * it.
     */
    private List<TaskInfo.TaskUsersBean> mTaskUsersBeanList;

    public TaskUserAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mTaskUsersBeanList = new ArrayList<>();
    }

    public void setData(List<TaskInfo.TaskUsersBean> taskUsersBeenList) {
        mTaskUsersBeanList = taskUsersBeenList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters in the XML are not applied to
        // the row.
        View view = mInflater.inflate(R.layout.item_task_user, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskInfo.TaskUsersBean taskUsersBean = mTaskUsersBeanList.get(position);

        holder.mTvNickname.setText(taskUsersBean.getTaskUserName());

        // The phone listener is set only in the default branch; in accepted rows the phone icon is
        // hidden.
        switch (taskUsersBean.getStatus()) {
            case TaskInfo.TaskUsersBean.ACCEPT_STATUS_YES:
                holder.mIvPhone.setVisibility(View.GONE);
                holder.mTvAccepted.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mIvPhone.setVisibility(View.VISIBLE);
                holder.mTvAccepted.setVisibility(View.GONE);
                holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both a null and an empty phone number take the toast branch, so no
                        // dialog is shown without a number.
                        if (!TextUtils.isEmpty(taskUsersBean.getTaskUserPhone())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                                    .setMessage(taskUsersBean.getTaskUserPhone())
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.task_call, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in, and the user still has to place the call.
                                            Uri uri = Uri.parse("tel:" + taskUsersBean.getTaskUserPhone());
                                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                            mContext.startActivity(intent);
                                        }
                                    });
                            builder.create().show();
                        } else {
                            // Uses the application context for the toast, not the dialog's
                            // context.
                            Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.error_task_user_no_phonenumber), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
        // With 4 users, only position 3 hides its divider. Every other row sets it visible again,
        // which matters for recycled views.
        if (position == mTaskUsersBeanList.size() - 1) {
            holder.mViewHorizontalLine.setVisibility(View.GONE);
        } else {
            holder.mViewHorizontalLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mTaskUsersBeanList.size();
    }

    /**
     * Looks up the row's child views once, so binding does not repeat findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvAvatar;
        private TextView mTvNickname;
        private ImageView mIvPhone;
        private TextView mTvAccepted;
        private View mViewHorizontalLine;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mIvPhone = (ImageView) itemView.findViewById(R.id.iv_phone);
            mTvAccepted = (TextView) itemView.findViewById(R.id.tv_accepted);
            mViewHorizontalLine = itemView.findViewById(R.id.view_horizontal_line);
        }

    }

}
