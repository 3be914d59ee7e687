/*
 * Event carrying the DrawPath to show as selected; it is fixed at construction and not
 * null-checked.
 */
package com.syralio.app.doctorimage.event;

import com.syralio.app.doctorimage.path.DrawPath;

/**
 * des: 刷新选中路径事件
 */
public class RefreshSelectedPathEvent {

    private DrawPath mSelected;

    public RefreshSelectedPathEvent(DrawPath selected ) {
        this.mSelected=selected;
    }

    public DrawPath getSelectedDrawPath() {
        return mSelected;
    }
}
