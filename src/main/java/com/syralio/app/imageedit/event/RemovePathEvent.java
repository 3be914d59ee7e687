/*
 * An event wrapping a DrawPath that is set only in the constructor and read back through
 * getDrawPath.
 */
package com.syralio.app.imageedit.event;

import com.syralio.app.imageedit.path.DrawPath;

public class RemovePathEvent {

    private DrawPath drawPath;

    public RemovePathEvent(DrawPath drawPath) {
        this.drawPath = drawPath;
    }

    public DrawPath getDrawPath() {
        return drawPath;
    }
}
