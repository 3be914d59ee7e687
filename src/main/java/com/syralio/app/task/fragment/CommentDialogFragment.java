/*
 * Shows a comment box anchored to the bottom of the screen and posts a reply to a task.
 * getInstance packs the task id, reply id, nickname and target user id into arguments, and
 * onCreate reads them back. onCreateView sizes the window to the keyboard height plus the input
 * row. Tapping send trims the text and calls requestReplyTask, which passes the created reply to
 * CommentCallback and closes the dialog. The host can call changeSize to resize the window once it
 * knows the real keyboard height.
 */
package com.syralio.app.task.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.api.bean.TaskReplyForm;

import retrofit2.Response;

/**
 * 评论弹窗
 */

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by getInstance and read in onCreate; both sides must use the same
     * constants.
     */
    public static final String ARGS_TASKID = "args_task_id";
    public static final String ARGS_REPLYID = "args_reply_id";
    public static final String ARGS_NICKNAME = "args_nickname";
    public static final String ARGS_USERIDB = "args_user_id_b";

    private EditText mEtComment;
    private Button mBtnSend;

    private int mTaskId;
    private int mReplyId;
    private String mNickname;
    private String mUserIdB;

    /**
     * Set in onAttach. onCreate reads the display width through it, which works because onAttach
     * runs before onCreate in the fragment lifecycle.
     */
    private Activity mActivity;
    private int mKeyboardHeight;
    private int mWidth;

    /**
     * Create instances through this factory: onCreate reads every value from the arguments bundle,
     * and that bundle is null for an instance built without it.
     */
    public static CommentDialogFragment getInstance(int taskId, int replyId, String nickname, String userIdB) {

        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_TASKID, taskId);
        bundle.putInt(ARGS_REPLYID, replyId);
        bundle.putString(ARGS_NICKNAME, nickname);
        bundle.putString(ARGS_USERIDB, userIdB);

        commentDialogFragment.setArguments(bundle);

        return commentDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mTaskId = arguments.getInt(ARGS_TASKID);
        mReplyId = arguments.getInt(ARGS_REPLYID);
        mNickname = arguments.getString(ARGS_NICKNAME);
        mUserIdB = arguments.getString(ARGS_USERIDB);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommentDialogStyle);

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_comment, null);
        initView(view);

        // A stored height of 0 means no height was saved, so the dimen fallback is used instead.
        mKeyboardHeight = SPManager.getInt(SPManager.KEY_BOARD_HEIGHT) == 0 ? getResources().getDimensionPixelSize(R.dimen.keyboard_height) : SPManager.getInt(SPManager.KEY_BOARD_HEIGHT);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = mWidth;
        // The window covers the keyboard plus the input row. For example, a 700 px keyboard and a
        // 120 px row give 820 px, so with bottom gravity the input row sits just above the
        // keyboard.
        layoutParams.height = mKeyboardHeight + getResources().getDimensionPixelSize(R.dimen.task_comment_layout_height);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Asks for the soft keyboard to open with the dialog, filling the height reserved above.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        //设置点击是否可以取消
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        // With a nickname the hint names the person being replied to; otherwise the layout's own
        // hint stays.
        if (!TextUtils.isEmpty(mNickname)) {
            mEtComment.setHint(getString(R.string.reply_someone_else, mNickname));
        }
        return view;
    }

    private void initView(View view) {
        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        mBtnSend = (Button) view.findViewById(R.id.btn_comment);

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables send. Text of only spaces still enables it, which is why
                // onClick trims and checks again.
                if (TextUtils.isEmpty(s)) {
                    mBtnSend.setEnabled(false);
                } else {
                    mBtnSend.setEnabled(true);
                }
            }
        });

        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_comment) {
            // Trimmed so that input of only spaces counts as empty and shows a toast instead of
            // being sent.
            String content = mEtComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mActivity.getApplicationContext(), getString(R.string.error_task_comment_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            requestReplyTask(content);
        }

    }

    /**
     * 请求回复任务
     */
    private void requestReplyTask(String content) {
        // The ids and target user come from the arguments captured in onCreate; the reply source
        // is fixed at 1.
        TaskReplyForm taskReplyForm = new TaskReplyForm();
        taskReplyForm.setContent(content);
        taskReplyForm.setTaskId(mTaskId);
        taskReplyForm.setReplyId(mReplyId);
        taskReplyForm.setTargetUserId(mUserIdB);
        taskReplyForm.setReplySource(1);

        ((BaseActivity) getContext()).showLoadingDialog();
        // The loading dialog shown above is dismissed on both success and failure. The host must
        // be a BaseActivity for these casts to work.
        ApiManager.getInitialize(TaskService.class).requestReplyTask(taskReplyForm).enqueue(new CustomCallback<BaseDTO<TaskInfo.TaskRepliesBean>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<TaskInfo.TaskRepliesBean>> response) {
                ((BaseActivity) mActivity).dismissLoadingDialog();
                BaseDTO<TaskInfo.TaskRepliesBean> taskReplyDTO = response.body();
                // With a null body the loading dialog goes away, but the comment box stays open
                // and nothing is reported.
                if (taskReplyDTO != null) {
                    TaskInfo.TaskRepliesBean taskRepliesBean = taskReplyDTO.getResult();
                    // The callback gets the server's reply only when both the callback and the
                    // result exist. The reply's user name is first overwritten with a fixed label
                    // for the current user.
                    if (mCommentCallback != null && taskRepliesBean != null) {
                        taskRepliesBean.setReplyUserName("我");
                        mCommentCallback.onSuccess(taskRepliesBean);
                    }
                    Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.reply_success), Toast.LENGTH_SHORT).show();
                    // Allowing state loss keeps this from throwing if the response arrives after
                    // the activity has saved its state.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFail(String message) {
                ((BaseActivity) mActivity).dismissLoadingDialog();

            }
        });
    }

    /**
     * Optional listener. If none is set, a successful reply still shows the toast and closes the
     * dialog.
     */
    private CommentCallback mCommentCallback;

    public void setCommentCallback(CommentCallback commentCallback) {
        this.mCommentCallback = commentCallback;
    }

    /**
     * Takes a measured keyboard height. An unchanged value returns early; otherwise only the
     * window height is recomputed, so 650 px gives 650 plus the row height. It reads getDialog(),
     * so the dialog must already exist.
     */
    public void changeSize(int keyBoard) {
        if (mKeyboardHeight == keyBoard) {
            return;
        }
        mKeyboardHeight = keyBoard;
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.task_comment_layout_height) + keyBoard;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the reply created by a successful send.
     */
    public interface CommentCallback {
        void onSuccess(TaskInfo.TaskRepliesBean replyBean);
    }
}
