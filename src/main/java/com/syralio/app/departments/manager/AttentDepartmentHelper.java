/*
 * Binds an AttentionView button to following and unfollowing one department. The constructor draws
 * the starting state and installs a click handler that goes through login, then the user's check
 * status, before calling the save or remove endpoint. Both responses go through
 * changeAttentStatusDelay, which waits for the view's animation callback. On success it posts an
 * AttentDepartmentEvent, shows a toast and notifies the listener. In every case it then redraws
 * the button through changeAttentStatus, which records mIsAttented and hides the progress
 * indicator.
 */
package com.syralio.app.departments.manager;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.syralio.app.departments.R;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.event.AttentDepartmentEvent;

import retrofit2.Response;

public class AttentDepartmentHelper {

    private AttentionView mAttentionView;
    /**
     * Kept as a String for the service calls, but it must hold a decimal integer, because
     * sendEvent converts it with Integer.valueOf.
     */
    private String mId;
    /**
     * The click handler reads this to choose between follow and unfollow, and after construction
     * only changeAttentStatus writes it.
     */
    private boolean mIsAttented = false;
    /**
     * Null until setOnAttentDepartListener is called, and checked for null before each use.
     */
    private AttentDepartListener mListener;
    private Context mContext;
    private String mDepartmentName;

    public AttentDepartmentHelper(final String id, boolean isAttented, String departmentName, final AttentionView attentionView) {
        mId = id;
        mIsAttented = isAttented;
        mDepartmentName = departmentName;
        mAttentionView = attentionView;
        mContext = mAttentionView.getContext();
        // With an empty id the helper installs no click listener and leaves the view's text and
        // selection unchanged.
        if (mAttentionView == null || StringUtil.isEmpty(id)) {
            return;
        }
        changeAttentStatus(isAttented);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The request is made only from onLogin; onCancel does nothing, so a dismissed
                // login leaves the button unchanged.
                LoginCallbackActivity.show(attentionView.getContext(), new LoginCallbackActivity.LoginCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLogin() {
                        // Only a user whose check has passed can send a request. An unchecked or
                        // failed user is sent to startCheckActivity, and a user still being
                        // checked gets a toast; neither case makes a request.
                        if (UtilImplSet.getUserUtils().hasCheckPass()) {
                            // If canStartClick rejects the click, no request starts and no
                            // progress is shown; otherwise changeAttentStatus hides the progress
                            // later.
                            if (attentionView.canStartClick()) {
                                mAttentionView.showProgress(true);
                                if (mIsAttented) {
                                    cancelAttentDepartment(id);

                                } else {
                                    attentDepartment(id);
                                }
                            }
                        } else if (UtilImplSet.getUserUtils().hasUnCheck() || UtilImplSet.getUserUtils().hasCheckFail()) {
                            ActivityShowManager.startCheckActivity();
                        } else if (UtilImplSet.getUserUtils().hasChecking()) {
                            ToastUtil.shortToast(mContext.getString(R.string.auth_checking_tip));
                        }
                    }
                });
            }
        });

    }

    private void attentDepartment(String departmentId) {
        ApiManager.getInitialize(DepartmentService.class).attentDepartment(departmentId).enqueue(new CustomCallback<BaseDTO<Integer>>(mAttentionView.getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                changeAttentStatusDelay(true, true);
            }

            @Override
            public void onFail(String msg) {
                mAttentionView.toastFail(msg);
                // On failure the button returns to its state before the click: a failed follow
                // redraws as not followed, and a failed unfollow, below, redraws as followed.
                changeAttentStatusDelay(false, false);
            }
        });
    }

    private void cancelAttentDepartment(String departmentId) {
        ApiManager.getInitialize(DepartmentService.class).cancelAttentDepartment(departmentId).enqueue(new CustomCallback<BaseDTO<Integer>>(mAttentionView.getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                changeAttentStatusDelay(true, false);
            }

            @Override
            public void onFail(String msg) {
                mAttentionView.toastFail(msg);
                changeAttentStatusDelay(false, true);
            }
        });
    }

    private void sendEvent(boolean isAttened) {
        AttentDepartmentEvent event = new AttentDepartmentEvent();
        // Integer.valueOf throws NumberFormatException if mId is not a decimal integer, and that
        // would stop the callback before the toast and the redraw.
        event.setId(Integer.valueOf(mId));
        event.setAttented(isAttened);
        EventBusManager.postEvent(event);
    }

    /**
     * It is public, so outside code can call it as well. When isSuccess is false it skips the
     * event, toast and listener, but still redraws the button as isAttened. For example, a failed
     * follow passes (false, false), so the button shows the not-followed state with no event.
     */
    public void changeAttentStatusDelay(final boolean isSuccess, final boolean isAttened) {
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                if (isSuccess) {
                    sendEvent(isAttened);
                    if (isAttened) {
                        ToastUtil.shortToast(mContext.getString(R.string.department_attent_success, mDepartmentName));
                    } else {
                        ToastUtil.shortToast(mContext.getString(R.string.department_cancel_attent_success, mDepartmentName));
                    }
                    if (mListener != null) {
                        mListener.onAttentSuccess(isAttened);
                    }
                }
                // This runs whether or not the request succeeded, and it is what clears the
                // progress indicator shown at click time.
                changeAttentStatus(isAttened);
            }
        });
    }

    /**
     * It also sets mIsAttented, so calling it from outside changes what the next click does.
     */
    public void changeAttentStatus(boolean isAttented) {
        if (isAttented) {
            mAttentionView.setText(R.string.college_attented_depart);
            mAttentionView.setSelected(true);
        } else {
            mAttentionView.setText(R.string.college_attent_department);
            mAttentionView.setSelected(false);
        }
        mIsAttented = isAttented;
        mAttentionView.showProgress(false);
    }

    public void setOnAttentDepartListener(AttentDepartListener listener) {
        mListener = listener;
    }

    /**
     * Called only after a successful request, once the event has been posted and the toast shown,
     * and before the button is redrawn.
     */
    public interface AttentDepartListener {
        public void onAttentSuccess(boolean isAttented);
    }

}
