/*
 * Groups a task's recipient counts with the recipient list, reusing TaskInfo.TaskUsersBean for
 * each entry.
 */
package com.syralio.app.task.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 事项接收人统计: 总数、已确认数、未确认数和接收人列表
 */
public class TaskUser implements Serializable {
    /**
     * Nothing here keeps total equal to confirm plus normal; each count is stored as given.
     */
    private int total;
    private int confirm;
    private int normal;
    private List<TaskInfo.TaskUsersBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public List<TaskInfo.TaskUsersBean> getData() {
        return data;
    }

    public void setData(List<TaskInfo.TaskUsersBean> data) {
        this.data = data;
    }
}
