/*
 * Binds one task row in the my-seedlings task list. onBindViewHolder reads a TaskListBean and
 * optionally shows a colored progress count. It then fills the name and description and styles the
 * action button as finished or active. It hides the divider under the last row. An active button
 * either follows the task's routing URL or, when that URL is empty, dispatches on the task's
 * source code in taskClick. Depending on the source, taskClick opens a screen, posts an event-bus
 * event, checks login or authentication first, or shows a dialog. Views are injected by xUtils in
 * initView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.TaskListBean;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.event.SeedlingFinishEvent;
import com.syralio.app.event.SeedlingTaskPublishDoctorImageEvent;
import com.syralio.app.topic.module.list.TopicMainActivity;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的-禾苗任务View
 */
public class ItemMySeedlingsTaskView extends CustomRecyclerItemView {

    @ViewInject(R.id.tv_item_my_seedlings_task_title)
    private TextView mTextTitle;
    @ViewInject(R.id.tv_item_my_seedlings_task_content)
    private TextView mTextContent;
    @ViewInject(R.id.tv_item_my_seedlings_task_btn)
    private TextView mTextBtn;
    @ViewInject(R.id.v_divider)
    private View mDivider;
    @ViewInject(R.id.tv_item_my_seedlings_task_schedule)
    private TextView mTvSchedule;
    /**
     * Value of getComplete() that marks a task as done.
     */
    public static final int COMPLETE = 1;
    /**
     * Upper bound, exclusive, on getTimes() for showing the progress label.
     */
    public static final int MAX_COMPLETE = 100000;
    private Context mContext;

    public ItemMySeedlingsTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        // Fills the @ViewInject fields; until this runs they are null.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        final TaskListBean taskList = (TaskListBean) info.getObject();
        // Progress shows only when times is between 2 and 99999. For example, times 1
        // (single-shot) or 100000 hides the label.
        if (taskList.getTimes() > 1 && taskList.getTimes() < MAX_COMPLETE) {
            mTvSchedule.setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString("进度(" + taskList.getSchedule() + "/" + taskList.getTimes() + ")");
            // The span runs from index 2 to length-1. For schedule 3 and times 5 the text
            // "进度(3/5)" has length 7, so indices 2 to 5 color "(3/5", leaving the two leading
            // characters and the closing parenthesis in the default color.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rgb_41_47_67)), 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvSchedule.setText(spannableString);
        } else {
            mTvSchedule.setVisibility(GONE);
        }
        mTextTitle.setText(taskList.getName());
        mTextContent.setText(taskList.getDescription());
        // Finished tasks get the gray finished label and are made non-clickable. The listener set
        // while the task was active is not removed, but clicks are blocked.
        if (taskList.getComplete() == COMPLETE) {
            mTextBtn.setText(getResources().getString(R.string.my_seedlings_finished));
            mTextBtn.setBackgroundResource(R.drawable.bg_transparent_round_20_gray);
            mTextBtn.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
            mTextBtn.setClickable(false);
        } else {
            // The listener is re-set on each bind and captures this bind's taskList, so a recycled
            // row acts on the task it currently shows.
            mTextBtn.setClickable(true);
            mTextBtn.setTextColor(getResources().getColor(R.color.white));
            mTextBtn.setText(taskList.getOperation());
            mTextBtn.setBackgroundResource(R.drawable.bg_transparent_round_20_blue);
            mTextBtn.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A non-empty routing URL takes priority and is handed to ARouterIntentUtils.
                    // Only when it is null or empty does the source code decide the action.
                    if (TextUtils.isEmpty(taskList.getRoutingUrl())) {
                        taskClick(taskList.getSource());
                    } else {
                        ARouterIntentUtils.showSchameFilterActivity(taskList.getRoutingUrl());
                    }
                }
            });
        }
        // Hides the divider only for the last adapter position. With 4 items, position 3 hides it
        // and positions 0 to 2 show it.
        if (getPosition() == getRecyclerView().getAdapterList().size() - 1) {
            mDivider.setVisibility(GONE);
        } else {
            mDivider.setVisibility(VISIBLE);
        }

    }

    //点击事件
    private void taskClick(int source) {
        // Source values 1 to 9 each map to one action; any other value falls through the switch
        // and the click does nothing.
        switch (source) {
            case 1:
                UmengBaseHelpr.onEvent(mContext, "hemiao_identity");
                ActivityShowManager.startCheckActivity();
                break;
            case 2:
                UmengBaseHelpr.onEvent(mContext, "hemiao_touxiang");
                UmengBaseHelpr.onEvent(mContext, "hemiao_wanshan");
                // Source 2 requires login, then passed authentication. Without a user ID it opens
                // login. With a user ID but no passed check it shows the authentication dialog.
                // Otherwise it opens PersonInfoActivity for the current user.
                if (UserUtils.getInstance().hasUserID()) {
                    if (UserUtils.getInstance().hasCheckPass()) {
                        PersonInfoActivity.show(mContext, UserUtils.getInstance().getUser().getRegUserId(), true, true);
                    } else {
                        dialogTips("您需要认证才能完成此任务\n请先完成认证");
                    }
                } else {
                    IntentUtil.gotoLoginActivity(getContext());
                }
                break;
            case 3:
                WebBridgeActivity.show(mContext, Constants.SIGN_CALENDAR);
                break;
            case 4:
                publishDoctorImage();
                break;
            case 5:
                // Sources 5 and 6 only post a SeedlingFinishEvent carrying 1 or 2; whatever
                // happens next depends on the event-bus subscriber.
                EventBusManager.postEvent(new SeedlingFinishEvent(1));
                break;
            case 6:
                EventBusManager.postEvent(new SeedlingFinishEvent(2));
                break;
            case 7:
                UmengBaseHelpr.onEvent(mContext, "hemiao_invite");
                // Registers a callback on the shared AuthorityCheckManager instance. If
                // authentication has not passed, it shows the auth dialog with the invite-friend
                // text. Once authenticated, it opens the share channels.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(mContext) {
                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.dialog_auth_to_invite_friend));
                    }

                    @Override
                    public void onAuthed() {
                        UserUtils.shareMoreChannel(mContext);
                    }
                });
                break;
            case 8:
                WebBridgeActivity.show(mContext, "");
                break;
            case 9:
                //进入话题
                TopicMainActivity.show(mContext);
                break;
        }
    }

    //发布医生形象
    private void publishDoctorImage() {
        // Posts the publish event only for a logged-in user; otherwise sends the user to login
        // instead.
        if (UserUtils.getInstance().hasUserID()) {
            EventBusManager.postEvent(new SeedlingTaskPublishDoctorImageEvent());
        } else {
            IntentUtil.gotoLoginActivity(getContext());
        }
    }


    /**
     * 去认证弹框
     */
    private void dialogTips(String tips) {
        // The confirm action starts the check screen only when the user's check failed, is in
        // progress or was never started. Cancel does nothing.
        DialogUtil.showBackDialog(mContext, tips, "去认证", new DialogUtil.DialogCallBack() {
            @Override
            public void clickSure() {
                if (UserUtils.checkFaile() || UserUtils.checcking() || UserUtils.unCheck()) {
                    ActivityShowManager.startCheckActivity();
                }
            }

            @Override
            public void clickCancel() {
            }
        });
    }
}
