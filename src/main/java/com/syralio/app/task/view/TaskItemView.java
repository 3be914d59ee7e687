/*
 * Binds one task row of a list. onBindViewHolder keeps the row's TaskInfo in mTaskInfo and fills
 * in the status stripe, the accept button or the acceptance summary, the time, the content line
 * with its receiver names, one voice attachment, up to three image thumbnails, the creator avatar
 * and the reply count. initView must run first, because it finds the child views and installs the
 * image-click and accept-button listeners. Both listeners read mTaskInfo when clicked, so they act
 * on the task bound most recently. Accepting sends a request through TaskService; on success the
 * task is set to status 2 and the adapter rebinds that position, which redraws the button.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class TaskItemView extends CustomRecyclerItemView {

    private TextView mTimeText;
    private TextView mContentText;
    private TextView mRecordingCountText;
    private RecordView mRecordingView;
    private CustomRecyclerView mImageRecyclerView;

    private TextView mCreatorText;
    private ImageView mCreatorImage;
    private TextView mReplyCountText;
    private TextView mAcceptedCountText;
    private Button mAcceptButton;
    private TextView mImageCountText;
    private View mTaskStatus;
    /**
     * Task of the latest binding; the click listeners set up in initView read it at click time
     * rather than capturing it.
     */
    private TaskInfo mTaskInfo;

    /**
     * A task time that formats to exactly this 24-hour string is shown with the all-day label
     * instead, e.g. a task time of 23:59:00 becomes the all-day text.
     */
    private static final String ALL_DAY_TIME = "23:59";
    /**
     * Most thumbnails shown per row; it is also the initial grid column count, which each bind
     * replaces with the number of thumbnails actually shown.
     */
    private static final int IMAGE_GRID_COUNT = 3;

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTaskStatus = findViewById(R.id.task_status_view);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mRecordingView = (RecordView) findViewById(R.id.recording_view);
        mRecordingCountText = (TextView) findViewById(R.id.recording_count_text);
        mImageRecyclerView = (CustomRecyclerView) findViewById(R.id.image_recycler_view);
        mImageCountText = (TextView) findViewById(R.id.image_count_text);
        mCreatorText = (TextView) findViewById(R.id.creator_text);
        mCreatorImage = (ImageView) findViewById(R.id.creator_image);
        mAcceptedCountText = (TextView) findViewById(R.id.accepted_count_text);
        mReplyCountText = (TextView) findViewById(R.id.reply_count_text);
        mAcceptButton = (Button) findViewById(R.id.accept_button);

        mImageRecyclerView.initGridLayout(IMAGE_GRID_COUNT, false);
        mImageRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // position indexes the full getImgAttaches list, which lines up with the grid
                // because the grid shows the first entries of that list in order.
                TaskInfo.TaskAttachesBean attachesBean = mTaskInfo.getImgAttaches().get(position);
                // Type 3 opens the image viewer with this single URL at index 0, type 2 opens its
                // H5 URL in a web activity, and any other type does nothing.
                if (3 == attachesBean.getType()) { // 图片
                    ShowImageActivity.show(getContext(), 0, new String[]{attachesBean.getUrl()});
                } else if (2 == attachesBean.getType()) { // 网页
                    ActivityShowManager.startWebActivity(getContext(), attachesBean.getH5Url());
                }
            }
        });

        mAcceptButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 我接收的任务里，且当前用户状态为未接收
                if (mTaskInfo.getTaskUserStatus() == 1) {
                    UmengBaseHelpr.onEvent(getContext(), "renwuliebiao_jieshou");
                    // Task and position are captured before the async call, so if the row is
                    // recycled and rebound before the reply, success still marks the accepted task
                    // and refreshes its original position, not whatever mTaskInfo then holds.
                    final TaskInfo acceptedTask = mTaskInfo;
                    final int acceptedPosition = getPosition();
                    ((BaseActivity) getContext()).showLoadingDialog();

                    ApiManager.getInitialize(TaskService.class).requestAcceptTask(mTaskInfo.getId()).enqueue(new CustomCallback<BaseDTO>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseDTO> response) {
                            ((BaseActivity) getContext()).dismissLoadingDialog();
                            // Mutating the shared TaskInfo and rebinding the position lets
                            // onBindViewHolder draw the accepted label, so the button is not
                            // restyled here.
                            acceptedTask.setTaskUserStatus(2);
                            getRecyclerView().getAdapter().notifyItemChanged(acceptedPosition);
                        }

                        @Override
                        public void onFail(String info) {
                            ((BaseActivity) getContext()).dismissLoadingDialog();
                            // Only code 999 opens TaskAcceptDialog; on other failures the status
                            // stays 1, so the button can be pressed again.
                            if (getCode() == 999) {
                                showCancelDialog();
                            }
                        }

                        private void showCancelDialog() {
                            new TaskAcceptDialog(getContext()).show();
                        }

                    });
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) info;
        // The RecyclerInfo must wrap a TaskInfo or this cast throws.
        mTaskInfo = (TaskInfo) recyclerInfo.getObject();

        // 设置当前用户状态以及任务成员接收状态
        List<TaskInfo.TaskReveivedsBean> taskMemberList;
        if (mTaskInfo.getTaskUserType() == 0) { // 我创建的任务
            mAcceptedCountText.setVisibility(View.VISIBLE);
            mAcceptButton.setVisibility(View.GONE);
            mTaskStatus.setBackgroundResource(R.color.primary_yellow);

            taskMemberList = mTaskInfo.getTaskReveiveds();

            // Summary choice: with no members it is hidden; with one member in total it shows the
            // first member's name plus the accepted or unaccepted label; otherwise it shows all
            // accepted when none are pending, all unaccepted when none accepted, else a formatted
            // count. For example, accepted 2 and not accepted 1 falls to the formatted count.
            if (ListUtil.isEmpty(taskMemberList)) {
                mAcceptedCountText.setVisibility(View.GONE);
            } else if (mTaskInfo.getAcceptedCount() + mTaskInfo.getNotAcceptedCount() == 1) {
                mAcceptedCountText.setTextColor(getContext().getResources().getColor(R.color.primary_gray));
                String memberStatus = taskMemberList.get(0).getReceivedName();
                if (mTaskInfo.getAcceptedCount() == 1) {
                    memberStatus += getContext().getString(R.string.accepted);
                } else {
                    memberStatus += getContext().getString(R.string.unaccepted);
                }
                mAcceptedCountText.setText(memberStatus);
            } else if (mTaskInfo.getNotAcceptedCount() == 0) {
                mAcceptedCountText.setTextColor(getContext().getResources().getColor(R.color.text_primary_blue));
                mAcceptedCountText.setText(R.string.all_accepted);
            } else if (mTaskInfo.getAcceptedCount() == 0) {
                mAcceptedCountText.setTextColor(getContext().getResources().getColor(R.color.primary_orange_red));
                mAcceptedCountText.setText(R.string.all_unaccepted);
            } else {
                mAcceptedCountText.setTextColor(getContext().getResources().getColor(R.color.text_primary_blue));
                String contentString = getContext().getString(R.string.format_task_list_accepted_count,
                        String.valueOf(mTaskInfo.getAcceptedCount()), String.valueOf(mTaskInfo.getNotAcceptedCount()));
                // Colours everything after the first '|' of the formatted text orange-red. If the
                // text has no '|', indexOf gives -1, the start becomes 0, and the whole text is
                // coloured.
                mAcceptedCountText.setText(StringUtil.setForegroundColorSpan(new SpannableString(contentString),
                        getContext().getResources().getColor(R.color.primary_orange_red),
                        contentString.indexOf("|") + 1, contentString.length()));
            }

            // In this branch the button is only an orange-red expired label for status 3. It is
            // never clickable, since the click handler needs status 1.
            if (mTaskInfo.getTaskUserStatus() == 3) {
                mAcceptButton.setTextColor(getContext().getResources().getColor(R.color.primary_orange_red));
                mAcceptButton.setText(R.string.expired);
                mAcceptButton.setVisibility(View.VISIBLE);
                mAcceptButton.setBackgroundResource(R.drawable.gray_frame_button_bg);
            } else {
                mAcceptButton.setVisibility(View.GONE);
            }

        } else if (mTaskInfo.getTaskUserType() == 1) { // 我接收的任务
            // Blue stripe, no summary, and a visible button styled by status. Status 1 is the only
            // style that the click handler responds to.
            mTaskStatus.setBackgroundResource(R.color.primary_blue);
            mAcceptedCountText.setVisibility(View.GONE);
            mAcceptButton.setVisibility(View.VISIBLE);

            if (mTaskInfo.getTaskUserStatus() == 1) {
                mAcceptButton.setTextColor(Color.WHITE);
                mAcceptButton.setText(R.string.accept);
                mAcceptButton.setBackgroundResource(R.drawable.blue_button_bg);

            } else if (mTaskInfo.getTaskUserStatus() == 2) { // 已接受
                mAcceptButton.setTextColor(getContext().getResources().getColor(R.color.text_gray));
                mAcceptButton.setText(R.string.accepted);
                mAcceptButton.setBackgroundResource(R.drawable.gray_frame_button_bg);

            } else if (mTaskInfo.getTaskUserStatus() == 3) {
                mAcceptButton.setTextColor(getContext().getResources().getColor(R.color.primary_orange_red));
                mAcceptButton.setText(R.string.unaccepted);
                mAcceptButton.setBackgroundResource(R.drawable.gray_frame_button_bg);
            } else {
                // Any other status hides the button.
                mAcceptButton.setVisibility(View.GONE);
            }

        } else {
            // Any other user type gets a gray-blue stripe and neither the summary nor the button.
            mTaskStatus.setBackgroundResource(R.color.primary_gray_blue);
            mAcceptedCountText.setVisibility(View.GONE);
            mAcceptButton.setVisibility(View.GONE);
        }

        try {
            // On a ParseException only the stack trace is printed, and mTimeText keeps whatever
            // text it already had.
            Calendar c = CalendarUtil.parse(mTaskInfo.getTaskTime(), "yyyy-MM-dd HH:mm:ss");
            // Only the time of day is shown, in 24-hour form; the date part of the task time is
            // not displayed.
            String time = DateUtils.formatDateTime(getContext(), c.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
            if (ALL_DAY_TIME.equals(time)) {
                time = getContext().getString(R.string.all_day);
            }
            mTimeText.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 设置任务接收人
        StringBuffer stringBuffer = new StringBuffer();
        // Builds a receiver prefix. It starts with "me" when the current user is not the creator,
        // then adds receivers other than the current user. After two labels, the next such
        // receiver adds a member-count label with the full list size and stops. Example: a
        // non-creator with receivers A, B and C gets me, A, then the count 3; a creator gets A, B,
        // then the count 3.
        taskMemberList = mTaskInfo.getTaskReveiveds();
        if (!ListUtil.isEmpty(taskMemberList)) {
            int count = 0;
            // equals is called on the creator id, so a task with a null creator throws here.
            if (!mTaskInfo.getTaskCreater().equals(UtilImplSet.getUserUtils().getUser().getUserid())) {
                stringBuffer.append(getContext().getString(R.string.format_task_list_receiver, getContext().getString(R.string.me)));
                stringBuffer.append(" ");
                count++;
            }
            for (TaskInfo.TaskReveivedsBean taskReceiver : taskMemberList) {
                // The current user is never listed by name; when shown at all, they appear only as
                // the "me" label added above.
                if (!UtilImplSet.getUserUtils().getUser().getUserid().equals(taskReceiver.getReceivedTargetId())) {
                    if (count > 1) {
                        stringBuffer.append(getContext().getString(R.string.format_task_list_member_count, String.valueOf(taskMemberList.size())));
                        stringBuffer.append(" ");
                        break;
                    } else {
                        stringBuffer.append(getContext().getString(R.string.format_task_list_receiver, taskReceiver.getReceivedName()));
                        stringBuffer.append(" ");
                        count++;
                    }
                }
            }
        }
        // The content line is hidden only when both the receiver prefix and the task text are
        // empty.
        if (TextUtils.isEmpty(stringBuffer) && TextUtils.isEmpty(mTaskInfo.getTaskInfo())) {
            mContentText.setVisibility(View.GONE);
        } else {
            SpannableString spannableString = new SpannableString(stringBuffer.toString()
                    + (!TextUtils.isEmpty(mTaskInfo.getTaskInfo()) ? mTaskInfo.getTaskInfo() : ""));
            // The blue span runs from 0 to the prefix length, so only the receiver labels are blue
            // and the task text keeps the default colour.
            mContentText.setText(StringUtil.setForegroundColorSpan(spannableString,
                    getResources().getColor(R.color.primary_blue), 0, stringBuffer.length()));
            mContentText.setVisibility(View.VISIBLE);
        }

        // 获取录音附件
        if (!ListUtil.isEmpty(mTaskInfo.getMusicAttaches())) {
            mRecordingView.setVisibility(View.VISIBLE);
            int count = mTaskInfo.getMusicAttaches().size();
            // The count label appears only for more than one recording; the row always plays the
            // first recording.
            if (count > 1) {
                mRecordingCountText.setText(getContext().getString(R.string.format_attach_count, String.valueOf(count)));
                mRecordingCountText.setVisibility(View.VISIBLE);
            } else {
                mRecordingCountText.setVisibility(View.GONE);
            }
            final TaskInfo.TaskAttachesBean attachesBean = mTaskInfo.getMusicAttaches().get(0);
            mRecordingView.setVoiceLength(attachesBean.getMusicLength());
            // The listener is replaced on each bind, so it plays the first recording of the task
            // now bound. An empty URL does nothing.
            mRecordingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = attachesBean.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        mRecordingView.start(url);
                    }
                }
            });
        } else {
            mRecordingView.setVisibility(View.GONE);
            mRecordingCountText.setVisibility(View.GONE);
        }

        // 设置图片列表
        if (!ListUtil.isEmpty(mTaskInfo.getImgAttaches())) {
            List<TaskInfo.TaskAttachesBean> taskImageList = new ArrayList<>();
            mImageRecyclerView.setVisibility(View.VISIBLE);
            int imageCount = mTaskInfo.getImgAttaches().size();
            // Example: 5 images show the count label with 5 and the first 3 thumbnails; 2 images
            // show no label and 2 thumbnails.
            if (imageCount > IMAGE_GRID_COUNT) {
                mImageCountText.setText(getContext().getString(R.string.format_attach_image_count, String.valueOf(imageCount)));
                mImageCountText.setVisibility(View.VISIBLE);
                // 只取前三张图片
                taskImageList.addAll(mTaskInfo.getImgAttaches().subList(0, IMAGE_GRID_COUNT));
            } else {
                mImageCountText.setVisibility(View.GONE);
                taskImageList.addAll(mTaskInfo.getImgAttaches());
            }

            // The old items are cleared and the grid is re-initialised with as many columns as
            // thumbnails before adding the new ones. This keeps a recycled row from mixing in
            // thumbnails from its previous task, and lets 1 or 2 images fill the row width.
            mImageRecyclerView.clearItemViews();
            mImageRecyclerView.initGridLayout(taskImageList.size(), false);
            mImageRecyclerView.addItemViews(R.layout.item_task_image_view, taskImageList);
            mImageRecyclerView.notifyDataSetChanged();

        } else {
            mImageCountText.setVisibility(View.GONE);
            mImageRecyclerView.setVisibility(View.GONE);
        }

        // 设置创建人头像和职位
        Glide.with(getContext()).load(mTaskInfo.getTaskCreaterImg()).asBitmap().centerCrop()
                .placeholder(R.drawable.icon_default_avatar).into(new BitmapImageViewTarget(mCreatorImage) {
            // Replaces the default bitmap handling so the centre-cropped avatar is shown as a
            // circular drawable; the placeholder shows until the load finishes.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(
                                getContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mCreatorImage.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Shows "name | position", or just the name when the position is empty.
        String creatorString = mTaskInfo.getTaskCreaterName();
        if (!TextUtils.isEmpty(mTaskInfo.getTaskCreaterPosition())) {
            creatorString += " | " + mTaskInfo.getTaskCreaterPosition();
        }
        mCreatorText.setText(creatorString);

        // 设置回复数
        if (mTaskInfo.getReplyCount() > 0) {
            mReplyCountText.setVisibility(View.VISIBLE);
            mReplyCountText.setText(getContext().getString(R.string.format_task_list_reply_count, String.valueOf(mTaskInfo.getReplyCount())));
        } else {
            mReplyCountText.setVisibility(View.GONE);
        }
    }

}
