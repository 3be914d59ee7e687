/*
 * An event carrying one DrawPath, set at construction and returned unchanged by
 * getSelectedDrawPath.
 */
package com.syralio.app.imageedit.event;

import com.syralio.app.imageedit.path.DrawPath;

public class RefreshSelectedPathEvent {

    private DrawPath mSelected;

    public RefreshSelectedPathEvent(DrawPath selected) {
        mSelected = selected;
    }

    public DrawPath getSelectedDrawPath() {
        return mSelected;
    }
}
