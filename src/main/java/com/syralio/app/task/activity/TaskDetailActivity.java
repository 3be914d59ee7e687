/*
 * Shows one task's details and lets the viewer act on it. onCreate reads the task id and an
 * optional notice id from the Intent, marks the notice read, builds the lists in initView and
 * calls loadData. loadData's result sets mTaskInfo and mIsMaster before refreshTaskInfoView draws
 * the content; it then fetches the reply list and, for the creator only, the receiver list.
 * Buttons route through onClick to the cancel, accept, share or reply flows, and successful
 * requests post EventBus events. A screen-off receiver, active between onStart and onStop, pauses
 * the voice clip being played, and a global layout listener tracks the soft keyboard to resize or
 * close the comment dialog.
 */
package com.syralio.app.task.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.BarUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ShareTaskPopupwindow;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.task.R;
import com.syralio.app.task.adapter.TaskImageAdapter;
import com.syralio.app.task.adapter.TaskReplyAdapter;
import com.syralio.app.task.adapter.TaskUserAdapter;
import com.syralio.app.task.adapter.TaskVoiceAdapter;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.api.bean.TaskUser;
import com.syralio.app.task.event.TaskAcceptedEvent;
import com.syralio.app.task.event.TaskCancelEvent;
import com.syralio.app.task.event.TaskNoticeReadEvent;
import com.syralio.app.task.event.TaskReplyEvent;
import com.syralio.app.task.fragment.CommentDialogFragment;
import com.syralio.app.task.util.TimeUtil;
import com.syralio.app.task.view.RecordView;
import com.syralio.app.task.view.SpacesItemDecoration;
import com.syralio.app.task.view.TaskAcceptDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

/**
 * 任务详情
 */

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, TaskReplyAdapter.OnItemClickListener, RecordView.OnVoiceViewCallback {

    /**
     * Intent extra key for the task id; onCreate reads it with -1 as default and finishes when the
     * value is negative.
     */
    public static final String INTENT_TASK_ID = "intent_task_id";
    /**
     * Intent extra key for the notice id; when it is present (not -1), onCreate asks the server to
     * mark that notice read.
     */
    public static final String INTENT_NOTICE_ID = "intent_notice_id";
    /**
     * Set only in loadData's success callback; shareAction checks it for null, and the cancel and
     * accept events carry it.
     */
    private TaskInfo mTaskInfo;
    private RelativeLayout mRlCancelTask;
    private RecyclerView mRecyclerViewImage;
    private RecyclerView mRecyclerViewVoice;
    private RecyclerView mRecyclerViewReply;
    private RecyclerView mRecyclerViewUser;
    private RelativeLayout mLlRootLayout;

    private TaskImageAdapter mImageAdapter;
    private TaskVoiceAdapter mVoiceAdapter;
    private TaskReplyAdapter mReplyAdapter;
    private TaskUserAdapter mUserAdapter;
    private LinearLayout mLlTaskUserList;
    /**
     * True when the task creator id equals the current user's id; set in loadData before
     * refreshTaskInfoView, which picks the creator or receiver layout from it.
     */
    private boolean mIsMaster;
    /**
     * Built on the first share click and reused afterwards, so its title and content reflect
     * mTaskInfo as it was at that first click.
     */
    private ShareTaskPopupwindow mPopupWindow;
    private CommonTitle mActionBar;
    /**
     * Task id from the Intent; every task request in this class is keyed by it.
     */
    private int mTaskId;
    private View mTaskTypeView;
    private TextView mTvTaskContent;
    private TextView mTvTaskCancel;
    private TextView mTvAccept;
    private TextView mTvAcceptInfo;
    private RelativeLayout mRlTaskCreater;
    private ImageView mIvCreaterAvater;
    private TextView mTvCreater;
    private View mViewReplyTop;
    private TextView mTvCreaterPosition;
    private TextView mBtnReply;
    /**
     * Last RecordView that reported onVoiceStart, paired with mCurPlayVoiceUrl; screenOff pauses
     * it.
     */
    private RecordView mCurPlayVioceView;
    private String mCurPlayVoiceUrl;
    /**
     * URLs of clips that finished playing. onVoiceCompletion adds and onVoiceStart removes, so
     * screenOff can skip a view whose clip already ended.
     */
    private Set<String> mStopVoiceSet = new HashSet<>();


    /**
     * 进入任务详情
     */
    public static void startAction(Context context, int taskId) {
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra(INTENT_TASK_ID, taskId);
        context.startActivity(starter);
    }

    /**
     * 新任务跳转进入
     */
    public static void startActionNewTask(Context context, int taskId, int noticeId) {
        Intent starter = new Intent(context, TaskDetailActivity.class);
        starter.putExtra(INTENT_TASK_ID, taskId);
        starter.putExtra(INTENT_NOTICE_ID, noticeId);
        // The new-task flag lets this be started from a Context that is not an Activity, which
        // startActivity otherwise rejects.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        mTaskId = getIntent().getIntExtra(INTENT_TASK_ID, -1);
        int noticeId = getIntent().getIntExtra(INTENT_NOTICE_ID, -1);
        // The notice is marked read before the task id check, so a valid notice id is still sent
        // even when the task id is missing and the screen closes at once.
        if (-1 != noticeId) {
            requestRead(noticeId);
        }
        // -1 is the default when no id was passed; any negative id closes the screen without
        // building views or loading data.
        if (mTaskId < 0) {
            finish();
        } else {
            initView();
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver is only active while the
        // screen is visible; the two calls must stay paired, since unregisterReceiver throws for a
        // receiver that is not registered.
        initBroadCastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The share button is matched by view identity because it belongs to CommonTitle; the
        // other three are matched by resource id. Cancel asks for confirmation first, while accept
        // and reply act at once.
        int id = v.getId();
        if (id == R.id.tv_task_cancel) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.make_sure_to_cancel_task)
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestCancelTask();
                        }
                    }).create().show();
        } else if (id == R.id.tv_accept) {
            requestAcceptTask();
        } else if (v == mActionBar.rightTextView) {
            shareAction();
        } else if (id == R.id.btn_reply) {
            // The reply button carries replyId 0 and no user tags, so this opens a top-level
            // comment.
            showCommentPopWindow(v);
        }
    }

    @Override
    public void onItemClick(View view) {
        // Reply list items call back here; showCommentPopWindow reads the reply id and the
        // optional user id and nickname from the tags on the passed view.
        showCommentPopWindow(view);
    }

    @Override
    public void onVoiceCompletion(String voiceUrl) {
        // Marks the clip as ended so a later screen-off does not pause a view that is no longer
        // playing.
        mStopVoiceSet.add(voiceUrl);
    }

    @Override
    public void onVoiceStart(RecordView recordView, String voiceUrl) {
        // Removing the URL first makes a replayed clip pausable again.
        mStopVoiceSet.remove(voiceUrl);
        mCurPlayVioceView = recordView;
        mCurPlayVoiceUrl = voiceUrl;
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_SCREEN_OFF is registered, so every broadcast arriving here means the
            // screen went off.
            screenOff();
        }
    };

    private void initBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    private void loadData() {
        // Loads the task, then drives the rest of the page: the loading dialog stays up until
        // either callback runs.
        showLoadingDialog();
        ApiManager.getInitialize(TaskService.class)
                .getTaskDetail(mTaskId)
                .enqueue(new CustomCallback<BaseDTO<TaskInfo>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<TaskInfo>> response) {
                        dismissLoadingDialog();
                        BaseDTO<TaskInfo> taskInfoDTO = response.body();
                        mTaskInfo = taskInfoDTO.getResult();
                        // mIsMaster must be set before refreshTaskInfoView, which branches on it;
                        // the comparison calls equals on the creator id, so that id is expected to
                        // be non-null.
                        mIsMaster = mTaskInfo.getTaskCreater().equals(UtilImplSet.getUserUtils().getUser().getUserid());
                        refreshTaskInfoView();
                        // Replies are loaded for every viewer; the receiver list only for the
                        // creator, whose layout shows mLlTaskUserList.
                        requestReplyList();
                        if (mIsMaster) {
                            requestTaskUserList();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoadingDialog();
                        // On code 999 the user is told and the screen closes; any other failure
                        // only dismisses the loading dialog and leaves the layout unfilled.
                        if (getCode() == 999) {
                            Toast.makeText(TaskDetailActivity.this, R.string.diloag_task_type_cancel, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * 请求任务接收人列表
     */
    private void requestTaskUserList() {
        // Only called for the task creator. The counts in the result decide the summary in
        // mTvAcceptInfo, and its list fills mUserAdapter.
        ApiManager.getInitialize(TaskService.class)
                .getTaskUserList(mTaskId, 1, 1000)
                .enqueue(new CustomCallback<BaseDTO<TaskUser>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<TaskUser>> response) {
                        BaseDTO<TaskUser> taskUserListDTO = response.body();
                        if (taskUserListDTO != null) {
                            if (taskUserListDTO.getResult() != null) {
                                TaskUser taskUser = taskUserListDTO.getResult();
                                if (!ListUtil.isEmpty(taskUser.getData())){
                                    int confirmCount = taskUser.getConfirm();
                                    int normalCount = taskUser.getNormal();
                                    // Branch order matters. A single receiver is shown by name
                                    // with accepted or not-accepted text regardless of counts.
                                    // Otherwise confirm 0 gives task_accept_yes_null in
                                    // orange-red, normal 0 gives task_accept_no_null in blue, and
                                    // only a mix of both reaches the two-colour text.
                                    if (taskUser.getTotal() == 1) {
                                        TaskInfo.TaskUsersBean taskUsersBean = taskUser.getData().get(0);
                                        // A status equal to ACCEPT_STATUS_YES appends the accepted
                                        // string; any other status appends the not-accepted one.
                                        String s = taskUsersBean.getStatus() == TaskInfo.TaskUsersBean.ACCEPT_STATUS_YES ? getString(R.string.task_accept_yes) : getString(R.string.task_accept_no);
                                        String acceptInfo = taskUsersBean.getTaskUserName() + s;
                                        mTvAcceptInfo.setText(acceptInfo);
                                    } else if (confirmCount == 0) {
                                        mTvAcceptInfo.setText(R.string.task_accept_yes_null);
                                        mTvAcceptInfo.setTextColor(getResources().getColor(R.color.primary_orange_red));
                                    } else if (normalCount == 0) {
                                        mTvAcceptInfo.setText(R.string.task_accept_no_null);
                                        mTvAcceptInfo.setTextColor(getResources().getColor(R.color.primary_blue));
                                    } else {
                                        String acceptInfo = getString(R.string.task_accept_multi, taskUser.getConfirm(), taskUser.getNormal());
                                        SpannableString spannableString = new SpannableString(acceptInfo);
                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_blue));
                                        // The blue span ends two characters after the first '|',
                                        // covering the '|' and the character after it, and
                                        // orange-red covers the rest. For "ab|cd", strings[0] is
                                        // "ab", so blue spans 0 to 4 ("ab|c") and orange-red spans
                                        // 4 to 5 ("d").
                                        String[] strings = acceptInfo.split("\\|");
                                        spannableString.setSpan(foregroundColorSpan, 0, strings[0].length() + 2,
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.primary_orange_red));
                                        spannableString.setSpan(foregroundColorSpan2, strings[0].length() + 2, acceptInfo.length(),
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        mTvAcceptInfo.setText(spannableString);
                                    }
                                    // Only reached with a non-empty list; an empty list leaves the
                                    // adapter and the summary text unchanged.
                                    mUserAdapter.setData(taskUser.getData());
                                }

                                // Runs even when the list is empty: the cancel row shows only
                                // while no receiver has confirmed (confirm below 1).
                                if (taskUser.getConfirm() < 1){
                                    mRlCancelTask.setVisibility(View.VISIBLE);
                                } else{
                                    mRlCancelTask.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * 请求点读消息提醒
     */
    private void requestRead(int noticeId) {
        ApiManager.getInitialize(TaskService.class)
                .readTaskNotice(noticeId)
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The event is posted only after the server call succeeds; failures are
                        // ignored silently.
                        EventBusManager.postEvent(new TaskNoticeReadEvent());
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }


    /**
     * 获取任务回复列表
     */
    private void requestReplyList() {
        ApiManager.getInitialize(TaskService.class)
                .getTaskReplyList(mTaskId, 1, 1000)
                .enqueue(new CustomCallback<BaseDTO<List<TaskInfo.TaskRepliesBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<TaskInfo.TaskRepliesBean>>> response) {
                        BaseDTO<List<TaskInfo.TaskRepliesBean>> taskReplyListDTO = response.body();
                        if (taskReplyListDTO != null) {
                            // The header view above the list is shown only when replies exist;
                            // TaskReplyEvent is posted for any non-null body, including an empty
                            // list.
                            if (!ListUtil.isEmpty(taskReplyListDTO.getResult())) {
                                mViewReplyTop.setVisibility(View.VISIBLE);
                                mReplyAdapter.setData(taskReplyListDTO.getResult());
                            } else {
                                mViewReplyTop.setVisibility(View.GONE);
                            }
                            EventBusManager.postEvent(new TaskReplyEvent());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });

    }

    /**
     * 请求取消任务
     */
    private void requestCancelTask() {
        // The loading dialog is dismissed in both callbacks, so it cannot stay up after the
        // request ends.
        showLoadingDialog();
        ApiManager.getInitialize(TaskService.class)
                .requestCancelTask(mTaskId)
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        dismissLoadingDialog();
                        // Uses the application context because the toast outlives this activity,
                        // which finishes right after.
                        Toast.makeText(getApplicationContext(), getString(R.string.tack_cancel_success), Toast.LENGTH_SHORT).show();
                        EventBusManager.postEvent(new TaskCancelEvent(mTaskInfo));
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        dismissLoadingDialog();
                        // Code 999 shows the dialog, with its image and text set after show(), and
                        // reloads the page; other failures only dismiss the loading dialog.
                        if (getCode() == 999) {
                            TaskAcceptDialog taskAcceptDialog = new TaskAcceptDialog(TaskDetailActivity.this.getContext());
                            taskAcceptDialog.show();
                            taskAcceptDialog.setImgAndText(R.drawable.yiquxiao, R.string.error_task_cancel_to_late);
                            //取消过晚，重新加载页面
                            loadData();
                        }
                    }
                });
    }

    /**
     * 请求接受任务
     */
    private void requestAcceptTask() {
        // The analytics event is logged before the request, so it is recorded even if accepting
        // fails.
        UmengBaseHelpr.onEvent(getContext(), "renwuxiangqing_jieshou");
        showLoadingDialog();
        ApiManager.getInitialize(TaskService.class)
                .requestAcceptTask(mTaskId)
                .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        dismissLoadingDialog();
                        // Disabling the button and switching to the accepted text matches status 2
                        // in refreshTaskInfoView without reloading the task.
                        mTvAccept.setEnabled(false);
                        mTvAccept.setText(getString(R.string.accepted));
                        EventBusManager.postEvent(new TaskAcceptedEvent(mTaskInfo));
                    }

                    @Override
                    public void onFail(String message) {
                        // Code 999 shows the accept error dialog; other failures only dismiss the
                        // loading dialog.
                        if (getCode() == 999) {
                            showAcceptErrorDialog();
                        }
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 显示接受任务错误的dialog
     */
    private void showAcceptErrorDialog() {
        // Shown with the dialog's own defaults, unlike the cancel failure path, which sets an
        // image and text on it.
        TaskAcceptDialog taskAcceptDialog = new TaskAcceptDialog(getContext());
        taskAcceptDialog.show();
    }


    private void screenOff() {
        // Pauses only when a clip has started and has not reported completion; before any voice is
        // played, mCurPlayVioceView is null and nothing happens.
        if (mCurPlayVioceView != null && !mStopVoiceSet.contains(mCurPlayVoiceUrl)) {
            mCurPlayVioceView.pause();
        }
    }

    /**
     * Builds one text from the receivers, the formatted time and the task text, in that order, and
     * highlights the receivers. It fills the voice and image adapters and switches between the
     * creator and receiver layouts.
     */
    private void refreshTaskInfoView() {
        //处理内容
        StringBuilder stringBuilder = new StringBuilder();
        List<SpannableRange> spannableRanges = new ArrayList<>();
        //内容-接收人
        if (!ListUtil.isEmpty(mTaskInfo.getTaskReveiveds())) {
            for (TaskInfo.TaskReveivedsBean taskReveivedsBean : mTaskInfo.getTaskReveiveds()) {
                String appendStr = getString(R.string.task_reveived, taskReveivedsBean.getReceivedName());
                // The range is taken from the builder length before appending, so it indexes the
                // final text; later appends only add after it. With receiver strings of lengths 5
                // and 6 the ranges are [0,5) and [5,11).
                spannableRanges.add(new SpannableRange(stringBuilder.length(), stringBuilder.length() + appendStr.length()));
                stringBuilder.append(appendStr);
            }
        }
        //内容-时间
        if (!TextUtils.isEmpty(mTaskInfo.getTaskTime())) {
            String time = TimeUtil.taskTimeFormat(this, mTaskInfo.getTaskTime());
            stringBuilder.append(time);
        }
        //内容-文本
        if (!TextUtils.isEmpty(mTaskInfo.getTaskInfo())) {
            stringBuilder.append(mTaskInfo.getTaskInfo());
        }

        //接收人进行高亮标记
        SpannableString spannableString = new SpannableString(stringBuilder);
        for (SpannableRange spannableRange : spannableRanges) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.primary_blue));
            spannableString.setSpan(foregroundColorSpan, spannableRange.getStart(), spannableRange.getEnd(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The content view is made visible only when some text was built; with no receivers, time
        // or text it keeps its layout visibility.
        if (!TextUtils.isEmpty(spannableString)) {
            mTvTaskContent.setText(spannableString);
            mTvTaskContent.setVisibility(View.VISIBLE);
        }

        //语音
        if (!ListUtil.isEmpty(mTaskInfo.getMusicAttaches())) {
            // Adapters are filled only for non-empty lists; otherwise they keep the empty state
            // from initView.
            mVoiceAdapter.setData(mTaskInfo.getMusicAttaches());
        }

        //图片
        if (!ListUtil.isEmpty(mTaskInfo.getImgAttaches())) {
            mImageAdapter.setData(mTaskInfo.getImgAttaches());
        }

        //任务创建者
        if (mIsMaster) {
            mTaskTypeView.setBackgroundColor(getResources().getColor(R.color.primary_yellow));
            mTvAccept.setVisibility(View.GONE);
            mLlTaskUserList.setVisibility(View.VISIBLE);

        } else {
            mTvCreater.setText(mTaskInfo.getTaskCreaterName());
            mTvCreaterPosition.setText(mTaskInfo.getTaskCreaterPosition());
            mRlTaskCreater.setVisibility(View.VISIBLE);

            // Blue-grey marker when the task has no receivers, blue otherwise.
            if (ListUtil.isEmpty(mTaskInfo.getTaskReveiveds())) {
                mTaskTypeView.setBackgroundColor(getResources().getColor(R.color.text_primary_blue_grey));

            } else {
                mTaskTypeView.setBackgroundColor(getResources().getColor(R.color.primary_blue));
            }
            mLlTaskUserList.setVisibility(View.GONE);

            // The accept button appears only for user type 1. Status 1 enables it, 2 disables it
            // with the accepted text, and 3 disables it with orange-red unaccepted text. Any other
            // status keeps the button's state from the layout while still showing it.
            if (mTaskInfo.getTaskUserType() == 1) {
                //接收人是自己
                switch (mTaskInfo.getTaskUserStatus()) {
                    case 1:
                        //可以接收
                        mTvAccept.setEnabled(true);
                        mTvAccept.setText(getString(R.string.accept));
                        break;
                    case 2:
                        //已经接收
                        mTvAccept.setEnabled(false);
                        mTvAccept.setText(getString(R.string.accepted));
                        break;
                    case 3:
                        mTvAccept.setEnabled(false);
                        mTvAccept.setTextColor(getResources().getColor(R.color.primary_orange_red));
                        mTvAccept.setText(getString(R.string.unaccepted));
                        break;
                }
                mTvAccept.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示评论dialog
     */
    private void showCommentPopWindow(View view) {

        // Every view passed here must carry this tag as an Integer. A missing tag makes the
        // unboxing cast throw. The reply button gets 0 in initView.
        int replyId = (int) view.getTag(R.id.id_task_reply_replyId);
        String commentClientId = null;
        String commentNickname = null;
        if (view.getTag(R.id.id_task_reply_user_b_id) != null) {
            commentClientId = (String) view.getTag(R.id.id_task_reply_user_b_id);
            commentNickname = (String) view.getTag(R.id.id_task_reply_user_b_nickname);
        }
        // commentClientId stays null for the reply button, and equals(null) is false, so only
        // replies tagged with the current user's own id are refused.
        if (UtilImplSet.getUserUtils().getUser().userid.equals(commentClientId)) {
            Toast.makeText(this, R.string.can_not_reply_me, Toast.LENGTH_SHORT).show();
            return;
        }

        // The fragment is shown under a fixed tag that the keyboard listener in initView looks up;
        // both places must use the same string.
        CommentDialogFragment commentDialogFragment = CommentDialogFragment.getInstance(mTaskId, replyId, commentNickname, commentClientId);
        commentDialogFragment.setCommentCallback(new CommentDialogFragment.CommentCallback() {
            @Override
            public void onSuccess(TaskInfo.TaskRepliesBean taskReply) {
                // A successful comment is appended locally instead of reloading the reply list.
                mReplyAdapter.addData(taskReply);
            }
        });
        commentDialogFragment.show(getSupportFragmentManager(), "TAG_CommentDialogFragment");
    }

    private void shareAction() {
        // Clicks are ignored until loadData has set mTaskInfo.
        if (mTaskInfo != null) {
            if (mPopupWindow == null) {
                String shareTitle = getString(R.string.share_task_title, mTaskInfo.getTaskCreaterName());
                String shareReceiverStr;
                // Receiver text: with no receivers it uses the "you" string, with one it uses that
                // name, and with two or more it puts the first two names into
                // share_receivers_mutli.
                if (ListUtil.isEmpty(mTaskInfo.getTaskReveiveds())) {
                    shareReceiverStr = getString(R.string.you);
                } else if (mTaskInfo.getTaskReveiveds().size() == 1) {
                    shareReceiverStr = mTaskInfo.getTaskReveiveds().get(0).getReceivedName();
                } else {
                    shareReceiverStr = getString(R.string.share_receivers_mutli,
                            mTaskInfo.getTaskReveiveds().get(0).getReceivedName(),
                            mTaskInfo.getTaskReveiveds().get(1).getReceivedName());
                }
                String shareContent = getString(R.string.share_task_content, mTaskInfo.getTaskCreaterName(), shareReceiverStr);
                mPopupWindow = new ShareTaskPopupwindow(this, shareTitle, shareContent, null, mTaskInfo.getH5Url(), true);
            }
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity window to 40% opacity while the popup is shown; the dismiss
            // listener restores full opacity.
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            // Set on every click, so each dismissal restores the window alpha that the click
            // lowered.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(lp);
                }
            });

            mPopupWindow.show(mLlRootLayout);
            UmengBaseHelpr.onEvent(getContext(), "renwuxiangqing_fenxiang");
        }
    }


    private void initView() {
        mLlRootLayout = (RelativeLayout) findViewById(R.id.ll_root_layout);
        mActionBar = (CommonTitle) findViewById(R.id.action_bar);
        mTaskTypeView = findViewById(R.id.view_task_type);
        mTvTaskContent = (TextView) findViewById(R.id.tv_task_content);
        mBtnReply = (TextView) findViewById(R.id.btn_reply);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);
        mTvAcceptInfo = (TextView) findViewById(R.id.tv_task_accept_info);
        mTvTaskCancel = (TextView) findViewById(R.id.tv_task_cancel);
        mRecyclerViewVoice = (RecyclerView) findViewById(R.id.rv_task_voice);
        mRecyclerViewImage = (RecyclerView) findViewById(R.id.rv_task_image);
        mRecyclerViewReply = (RecyclerView) findViewById(R.id.lv_task_reply);
        mRecyclerViewUser = (RecyclerView) findViewById(R.id.rv_task_user);
        mLlTaskUserList = (LinearLayout) findViewById(R.id.ll_task_user_list);
        mRlCancelTask = (RelativeLayout) findViewById(R.id.rl_cancel_task);
        mRlTaskCreater = (RelativeLayout) findViewById(R.id.rl_task_creater_info);
        mIvCreaterAvater = (ImageView) findViewById(R.id.iv_creater_avatar);
        mTvCreater = (TextView) findViewById(R.id.tv_creater_nickname);
        mViewReplyTop = findViewById(R.id.view_reply_top);
        mTvCreaterPosition = (TextView) findViewById(R.id.tv_creater_position);

        // Voice clips are laid out in 3 columns and images in 4, each spaced by its own top and
        // left dimension resources.
        mRecyclerViewVoice.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewVoice.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_task_voice_margin_top),
                getResources().getDimensionPixelSize(R.dimen.item_task_voice_margin_left)));
        mVoiceAdapter = new TaskVoiceAdapter(this, this);
        mRecyclerViewVoice.setAdapter(mVoiceAdapter);

        mRecyclerViewImage.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewImage.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_task_image_margin_top),
                getResources().getDimensionPixelSize(R.dimen.item_task_image_margin_left)));
        mImageAdapter = new TaskImageAdapter(this);
        mRecyclerViewImage.setAdapter(mImageAdapter);

        mRecyclerViewReply.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecyclerViewReply.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_task_user_list_margin_top), 0));
        mReplyAdapter = new TaskReplyAdapter(this, this);
        mRecyclerViewReply.setAdapter(mReplyAdapter);

        mRecyclerViewUser.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mUserAdapter = new TaskUserAdapter(this);
        mRecyclerViewUser.setAdapter(mUserAdapter);

        mTvTaskCancel.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
        mActionBar.rightTextView.setOnClickListener(this);
        mBtnReply.setOnClickListener(this);
        // The reply button's replyId tag of 0 has no user tags beside it, which is what makes
        // showCommentPopWindow treat it as a top-level comment.
        mBtnReply.setTag(R.id.id_task_reply_replyId, 0);

        // Runs on every layout pass of the root. keypadHeight is the root view height minus the
        // visible frame's bottom, minus the navigation bar height when a bar exists. It counts as
        // an open keyboard only when it exceeds the bar height. Example: root 1920, bottom 1100,
        // bar 144 present gives 820 - 144 = 676, so open; bottom 1776 gives 144 - 144 = 0, so
        // closed.
        mLlRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mLlRootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = mLlRootLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int navigationBarHeight = BarUtils.getNavigationBarHeight(getApplicationContext());
                int keypadHeight = screenHeight - r.bottom;
                if (BarUtils.hasNavigationBar(getApplicationContext())) {
                    keypadHeight = keypadHeight - navigationBarHeight;
                }

                if (keypadHeight > navigationBarHeight) {
                    // keyboard is opened
                    CommentDialogFragment commentDialogFragment = (CommentDialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_CommentDialogFragment");
                    if (commentDialogFragment != null) {
                        commentDialogFragment.changeSize(keypadHeight);
                    }
                    // The height is saved on every open pass, so the stored value follows the
                    // latest keyboard size.
                    SPManager.saveInt(SPManager.KEY_BOARD_HEIGHT, keypadHeight);
                    isKeyboardOpened = true;

                } else {
                    // keyboard is closed
                    if (isKeyboardOpened) {
                        // isKeyboardOpened limits dismissal to the open-to-closed change. Without
                        // it, every closed-state layout pass, including one right after the dialog
                        // appears but before the keyboard rises, would dismiss the dialog.
                        CommentDialogFragment commentDialogFragment = (CommentDialogFragment) getSupportFragmentManager().findFragmentByTag("TAG_CommentDialogFragment");
                        if (commentDialogFragment != null) {
                            // dismissAllowingStateLoss avoids the exception a plain dismiss would
                            // throw if this runs after the activity state was saved.
                            commentDialogFragment.dismissAllowingStateLoss();
                        }
                        isKeyboardOpened = false;
                    }
                }
            }
        });

    }

    /**
     * Written only by the layout listener in initView; it starts false, so closed-state passes do
     * nothing until the keyboard has opened once.
     */
    boolean isKeyboardOpened = false;

    /**
     * Holds a start (inclusive) and end (exclusive) character offset into the content text, which
     * refreshTaskInfoView uses to place each receiver's ForegroundColorSpan.
     */
    public static class SpannableRange {
        private int start;
        private int end;

        public SpannableRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

}
