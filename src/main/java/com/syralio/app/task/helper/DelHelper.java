/*
 * Turns taps on a small corner area of a view into deleting that view. On layout it builds a hit
 * rectangle around the view's top-right corner, sized from the delete icon bitmap. A confirmed
 * single tap that lands inside that rectangle removes the view from its parent. If the view is a
 * `RecordView` or an `ImageDelView`, it also posts a `ViewDeleteEvent` carrying the current
 * attachment bean. `onLayout` must run before any tap, because the rectangle stays null until
 * then.
 */
package com.syralio.app.task.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;

import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.task.R;
import com.syralio.app.task.api.bean.TaskRequestBody;
import com.syralio.app.task.event.ViewDeleteEvent;
import com.syralio.app.task.view.ImageDelView;
import com.syralio.app.task.view.RecordView;

public class DelHelper {
    /**
     * Keeps the context only to load the icon resource and build the detector in `init`.
     */
    private Context mContext;
    private GestureDetector mDetector;
    private Bitmap mDeleteIcon;
    private RectF mDelRect;
    private View mView;

    /**
     * Sent unchanged in the delete event, so it should be set before the view can be tapped.
     */
    private TaskRequestBody.AttachsBean mAttachsBean;

    public DelHelper(Context context, View view) {
        mContext = context;
        mView = view;
        init();
    }

    private void init() {
        mDeleteIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renwu_icon_x);
        mDetector = new GestureDetector(mContext, new GestureListener());
    }

    /**
     * Centers a padded icon-sized box on the right edge. With a 40x40 icon, r=300, t=100, b=200,
     * the box is left 260, top 40, right 340, bottom 240, so its height is set from both t and b.
     */
    public void onLayout(int l, final int t, int r, int b) {
        int left = r - mDeleteIcon.getWidth() / 2 - 20;
        int top = t - mDeleteIcon.getHeight() / 2 - 40;
        int right = r + mDeleteIcon.getWidth() / 2 + 20;
        int bottom = b + mDeleteIcon.getHeight() / 2 + 20;
        mDelRect = new RectF(left, top, right, bottom);
    }

    public Bitmap getDeleteIcon() {
        return mDeleteIcon;
    }

    /**
     * Swapping the icon later has no effect on a rectangle that is already built; it is only used
     * again at the next `onLayout`.
     */
    public void setDeleteIcon(Bitmap deleteIcon) {
        mDeleteIcon = deleteIcon;
    }

    public GestureDetector getDetector() {
        return mDetector;
    }

    /**
     * A replacement detector needs its own listener, because the delete handling lives only in
     * `GestureListener`.
     */
    public void setDetector(GestureDetector detector) {
        mDetector = detector;
    }



    public TaskRequestBody.AttachsBean getAttachsBean() {
        return mAttachsBean;
    }

    public void setAttachsBean(TaskRequestBody.AttachsBean attachsBean) {
        this.mAttachsBean = attachsBean;
    }

    /**
     * Taps reach this listener only through the detector returned by `getDetector`.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap point is in the coordinates of whatever view feeds events to the detector,
            // and it is compared against the layout-based rectangle as is.
            boolean isContains = mDelRect.contains(e.getX(), e.getY());
            Log.d("GestureListener", "isContains:" + isContains);
            if (isContains) {
                ((ViewManager) mView.getParent()).removeView(mView);
                if (mView instanceof RecordView) {
                    EventBusManager.postEvent(new ViewDeleteEvent(mAttachsBean));
                } else if (mView instanceof ImageDelView) {
                    EventBusManager.postEvent(new ViewDeleteEvent(mAttachsBean));
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

}
