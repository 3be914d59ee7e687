/*
 * Event carrying the DrawPath to remove, set once at construction with no null check.
 */
package com.syralio.app.doctorimage.event;

import com.syralio.app.doctorimage.path.DrawPath;

/**
 * des: 删除路径事件
 */
public class RemovePathEvent {

    private DrawPath drawPath;


    public RemovePathEvent(DrawPath drawPath) {
        this.drawPath = drawPath;
    }

    public DrawPath getDrawPath() {
        return drawPath;
    }
}
