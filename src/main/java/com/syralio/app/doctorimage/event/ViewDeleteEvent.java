/*
 * Event carrying the attachment whose view should be deleted, typed as Object, so receivers must
 * check and cast it; the setter allows replacing it.
 */
package com.syralio.app.doctorimage.event;

/**
 * 通知删除view
 */

public class ViewDeleteEvent {

    private Object mAttachsBean;

    public ViewDeleteEvent(Object attachsBean) {
        mAttachsBean = attachsBean;
    }

    public Object getAttachsBean() {
        return mAttachsBean;
    }

    public void setAttachsBean(Object attachsBean) {
        mAttachsBean = attachsBean;
    }
}
