package com.syralio.app.task.event;

import com.syralio.app.task.api.bean.TaskInfo;

/**
 * Event carrying one TaskInfo, set by the constructor and read through getTaskInfo; it has no
 * setter.
 */
public class TaskAcceptedEvent {

    private TaskInfo mTaskInfo;

    public TaskInfo getTaskInfo() {
        return mTaskInfo;
    }

    public TaskAcceptedEvent(TaskInfo taskInfo) {
        mTaskInfo = taskInfo;
    }
}
