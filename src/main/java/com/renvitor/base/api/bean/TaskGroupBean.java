/*
 * Pairs an int task type with its list of tasks; the list reference is stored and returned as is,
 * so changes made through it show in the group.
 */
package com.renvitor.base.api.bean;

import java.util.List;

public class TaskGroupBean {

    private int taskType;
    private List<TaskListBean> tasks;

    public TaskGroupBean(int taskType, List<TaskListBean> tasks) {
        this.taskType = taskType;
        this.tasks = tasks;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public List<TaskListBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskListBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * setTaskType accepts any int, not only these two values.
     */
    public static class TaskType {

        public static final int NEWER_TASK = 0;
        public static final int EVERYDAY_TASK = 1;
    }

}
