/*
 * Binds one notice row. onBindViewHolder reads a TaskNotice and keeps it in mNotice. It sets the
 * background from the read flag, then the avatar, the name line, the time and type label, the
 * reply or text body, an accept control and an attachment counter, choosing each by the notice
 * type. initView must run first to find the child views. For type 1 the accept control sends a
 * request through TaskService; on success the notice becomes type 6, and the control is restyled
 * directly only if this view still holds that same notice.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.widget.CircleImageView;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskNotice;
import com.syralio.app.task.bean.NoticeType;

import org.xutils.common.util.DensityUtil;

import retrofit2.Response;

public class TaskNoticeItemView extends CustomRecyclerItemView {
    private TextView mTaskType;
    private CircleImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mTimeTv;
    private TextView mTextTv;
    private TextView mAcceptTv;
    private LinearLayout mAnnexLayout;
    private TextView mAnnexCountTv;
    private TextView mReplyTv;
    /**
     * Notice bound last. requestAcceptTask compares it by identity to tell whether this recycled
     * view still shows the notice whose request finished.
     */
    private TaskNotice mNotice;

    public TaskNoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarIv = (CircleImageView) findViewById(R.id.item_notice_avatar);
        mNameTv = (TextView) findViewById(R.id.item_notice_name);
        mTaskType = (TextView) findViewById(R.id.item_notice_task_type);
        mTimeTv = (TextView) findViewById(R.id.item_notice_time);
        mTextTv = (TextView) findViewById(R.id.item_notice_text);
        mAcceptTv = (TextView) findViewById(R.id.item_notice_accept);
        mReplyTv = (TextView) findViewById(R.id.item_notice_layout_reply);
        mAnnexLayout = (LinearLayout) findViewById(R.id.item_notice_annex);
        mAnnexCountTv = (TextView) findViewById(R.id.item_notice_annex_count);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        final TaskNotice notice = (TaskNotice) recyclerInfo.getObject();
        mNotice = notice;
        // isRead 1 gets the bg_unread colour and any other value gets white. Both branches set a
        // colour, so a recycled row never keeps its previous background.
        if (notice.getIsRead() == 1) {
            setBackgroundColor(getResources().getColor(R.color.bg_unread));
        } else {
            setBackgroundColor(Color.WHITE);
        }
        // The avatar is loaded when an image URL is present and cleared otherwise.
        if (!TextUtils.isEmpty(notice.getSourceUserImg())) {
            Glide.with(getContext()).load(notice.getSourceUserImg()).into(mAvatarIv);
        } else {
            // The cast to String selects Glide's String overload, so a null model can be passed.
            Glide.with(getContext()).load((String) null).into(mAvatarIv);
        }
        mNameTv.setText(notice.getSourceUserName());
        // The position is appended as "|  position" only for types 1, 6 and 7 when it is
        // non-empty. Example: name A, position B, type 7 gives "A|  B"; type 2 gives "A".
        if (TextUtils.isEmpty(notice.getSourceUserPosition())) {
            mNameTv.setText(notice.getSourceUserName());
        } else {
            if (1 == notice.getType()
                    || 6 == notice.getType()
                    || 7 == notice.getType()) {
                mNameTv.setText(notice.getSourceUserName() + "|  " + notice.getSourceUserPosition());
            } else {
                mNameTv.setText(notice.getSourceUserName());
            }
        }
        mTimeTv.setText(notice.getCreateTimeText());
        mTaskType.setText(NoticeType.getTypeName(notice.getType()));
        // 回复
        if (2 == notice.getType() || 5 == notice.getType()) {
            mReplyTv.setVisibility(VISIBLE);
            mTextTv.setVisibility(GONE);
            mAcceptTv.setVisibility(GONE);
            mReplyTv.setText(notice.getContent());
            if (5 == notice.getType()) {
                mReplyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // setFlags(0) resets the paint flags, so a row reused from a type 5 notice loses
                // its strike-through.
                mReplyTv.getPaint().setFlags(0);
            }
        } else {
            mReplyTv.setVisibility(GONE);
            mTextTv.setVisibility(VISIBLE);
            String text = notice.getContent();

            // Empty content falls back to a fixed invitation text, so the text view is never blank
            // for the other types.
            if (TextUtils.isEmpty(text)) {
                text = "邀您参与";
            }
            mTextTv.setText(text);
        }

        // Clearing first means only type 1 rows keep a click action, and a row recycled from a
        // type 1 notice loses its old request handler.
        mAcceptTv.setOnClickListener(null);
        if (1 == notice.getType()) {
            mAcceptTv.setVisibility(VISIBLE);
            mAcceptTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAcceptTask(notice);
                }
            });
            mAcceptTv.setText(R.string.accept);
            mAcceptTv.setTextColor(Color.WHITE);
            mAcceptTv.setBackgroundResource(R.drawable.blue_button_bg);
        } else if (6 == notice.getType()) {
            // Types 6 and 7 show fixed accepted or unaccepted labels with no listener.
            mAcceptTv.setText(R.string.accepted);
            mAcceptTv.setVisibility(VISIBLE);
            mAcceptTv.setTextColor(Color.WHITE);
            mAcceptTv.setBackgroundResource(R.drawable.gray_button_bg);
        } else if (7 == notice.getType()) {
            mAcceptTv.setText(R.string.unaccepted);
            mAcceptTv.setTextColor(getContext().getResources().getColor(R.color.primary_orange_red));
            mAcceptTv.setBackgroundResource(R.drawable.gray_frame_button_bg);
            mAcceptTv.setVisibility(VISIBLE);
        } else {
            mAcceptTv.setVisibility(GONE);
        }

        // With no attachments the annex block is hidden, its background and padding are reset, and
        // the text gets 10dp of bottom padding. Otherwise the text gets 12dp and the count is
        // shown in parentheses, e.g. 3 gives "(3)".
        if (notice.getAttachCount() == 0) {
            mTextTv.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(15), 0, DensityUtil.dip2px(10));
            mAnnexLayout.setVisibility(GONE);
            mAnnexLayout.setBackgroundColor(0);
            mAnnexLayout.setPadding(0, 0, 0, 0);
        } else {
            mTextTv.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(15), 0, DensityUtil.dip2px(12));
            mAnnexLayout.setVisibility(VISIBLE);
            // 回复带附件时使用灰色底
            if (2 == notice.getType() || 5 == notice.getType()) {
                mAnnexLayout.setBackgroundColor(getResources().getColor(R.color.primary_gray_white));
                mAnnexLayout.setPadding(DensityUtil.dip2px(10), 0, 0, DensityUtil.dip2px(10));
            } else {
                mAnnexLayout.setBackgroundColor(0);
                mAnnexLayout.setPadding(0, 0, 0, 0);
            }
            mAnnexCountTv.setText("(" + notice.getAttachCount() + ")");
        }
    }

    private void requestAcceptTask(final TaskNotice task) {
        // The request uses the notice's task id. This view shows no loading dialog while it runs.
        ApiManager.getInitialize(TaskService.class).requestAcceptTask(task.getTaskId())
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // Changing the notice to type 6 keeps the accepted state if the row is
                        // bound again. The label is also updated here, when the row still shows
                        // this notice, because the row is not rebound.
                        task.setType(6);
                        if (mNotice == task) {
                            mAcceptTv.setText(R.string.accepted);
                            mAcceptTv.setVisibility(VISIBLE);
                            mAcceptTv.setTextColor(Color.WHITE);
                            mAcceptTv.setBackgroundResource(R.drawable.gray_button_bg);
                        }
                    }

                    @Override
                    public void onFail(String info) {
                        // Only code 999 opens TaskAcceptDialog. Any other failure leaves the
                        // notice at type 1, so the accept control still works.
                        if (getCode() == 999) {
                            showCancelDialog();
                        }
                    }
                });
    }

    private void showCancelDialog() {
        new TaskAcceptDialog(getContext()).show();
    }
}
