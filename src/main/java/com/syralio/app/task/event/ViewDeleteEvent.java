/*
 * Event carrying one TaskRequestBody.AttachsBean. Unlike the TaskInfo events it has a setter, so
 * the bean can be replaced after construction.
 */
package com.syralio.app.task.event;

import com.syralio.app.task.api.bean.TaskRequestBody;

public class ViewDeleteEvent {
    private TaskRequestBody.AttachsBean mAttachsBean;

    public ViewDeleteEvent(TaskRequestBody.AttachsBean attachsBean) {
        this.mAttachsBean = attachsBean;
    }

    public TaskRequestBody.AttachsBean getAttachsBean() {
        return mAttachsBean;
    }

    public void setAttachsBean(TaskRequestBody.AttachsBean attachsBean) {
        this.mAttachsBean = attachsBean;
    }
}
