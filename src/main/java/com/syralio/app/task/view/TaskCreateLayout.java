/*
 * A linear layout whose create-task button opens ReleaseTaskActivity and then notifies an optional
 * listener. The button is looked up after inflation, so it must be among the inflated children.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvitor.base.api.bean.Received;
import com.syralio.app.task.R;
import com.syralio.app.task.activity.ReleaseTaskActivity;

import java.util.ArrayList;

public class TaskCreateLayout extends LinearLayout {

    private FrameLayout mCreateTaskButton;
    private Received mReceived;

    public TaskCreateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReceived(String targetName, String targetId, String phone, int taskCategory, int targetType) {
        // Each call replaces the previous recipient; only one is ever passed on.
        mReceived = new Received();
        mReceived.setReceivedName(targetName);
        mReceived.setReceivedTargetId(targetId);
        // The taskCategory argument is stored through setReceivedCount.
        mReceived.setReceivedCount(taskCategory);
        mReceived.setReceivedType(targetType);
        mReceived.setPhone(phone);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCreateTaskButton = (FrameLayout) findViewById(R.id.create_task_button);
        mCreateTaskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives null when setReceived was never called, and a one-item
                // list otherwise.
                ArrayList<Received> receivedList = null;
                if (mReceived != null) {
                    receivedList = new ArrayList<>();
                    receivedList.add(mReceived);
                }
                ReleaseTaskActivity.start(getContext(), receivedList);
                // The extra listener runs after the activity start request, not in place of it.
                if (mOnCreateClickListener != null) {
                    mOnCreateClickListener.onClick(v);
                }
            }
        });
    }

    private OnClickListener mOnCreateClickListener;

    public void setOnCreateClickListener(OnClickListener onCreateClickListener) {
        this.mOnCreateClickListener = onCreateClickListener;
    }
}
