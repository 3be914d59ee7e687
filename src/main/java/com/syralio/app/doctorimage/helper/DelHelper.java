/*
 * Shows a delete icon's hit area around a view and removes that view from its parent when a
 * confirmed single tap lands inside the area. The constructor decodes the icon and builds a
 * GestureDetector whose listener does the hit test, so taps only register if the caller passes the
 * view's touch events to getDetector(). onLayout must run before any tap is confirmed, because the
 * hit rectangle starts null and is only built there. After removal a ViewDeleteEvent carrying the
 * attached object goes out on the event bus so other code can drop its own record of the view.
 */
package com.syralio.app.doctorimage.helper;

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
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.event.ViewDeleteEvent;

public class DelHelper {

    private Context mContext;
    private View mView;

    private Bitmap mDeleteIcon;
    private GestureDetector mDetector;
    private RectF mDelRect;
    private Object mAttachObject;

    public DelHelper(Context context, View view) {
        this.mContext = context;
        this.mView = view;
        init();
    }

    private void init() {
        mDeleteIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.renwu_icon_x);
        mDetector = new GestureDetector(mContext, new GestureListener());
    }

    /**
     * Widens the view's right edge and vertical span by half the icon size plus a margin, with 20
     * px extra above. Example: a 40x40 icon with right=300, top=100, bottom=200 gives the
     * rectangle (260, 40, 340, 240).
     */
    public void onLayout(int left, int top, int right, int bottom) {
        int doubleWidth = mDeleteIcon.getWidth() / 2;
        int doubleHeight = mDeleteIcon.getHeight() / 2;
        int x1 = right - doubleWidth - 20;
        int y1 = top - doubleHeight - 40;
        int x2 = right + doubleWidth + 20;
        int y2 = bottom + doubleHeight + 20;
        mDelRect = new RectF(x1, y1, x2, y2);
    }

    public Bitmap getDeleteIcon() {
        return mDeleteIcon;
    }

    public void setDeleteIcon(Bitmap mDeleteIcon) {
        this.mDeleteIcon = mDeleteIcon;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            // The tap coordinates are tested directly against the rectangle built in onLayout, so
            // both must be in the same coordinate space.
            boolean b = mDelRect.contains(x, y);
            Log.d("GestureListener", "isContains:" + b);
            // The parent is cast to ViewManager, so the view must be attached to a parent for the
            // removal to work.
            if (b) {
                ((ViewManager) mView.getParent()).removeView(mView);
                EventBusManager.postEvent(new ViewDeleteEvent(mAttachObject));
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public GestureDetector getDetector() {
        return mDetector;
    }

    public void setDetector(GestureDetector mDetector) {
        this.mDetector = mDetector;
    }

    public Object getAttachsBean() {
        return mAttachObject;
    }

    /**
     * The object stored here is what the ViewDeleteEvent carries; it stays null unless set before
     * the tap.
     */
    public void setAttachsBean(Object attachObject) {
        this.mAttachObject = attachObject;
    }
}
