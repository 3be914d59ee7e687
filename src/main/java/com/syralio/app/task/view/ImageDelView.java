/*
 * An image view that always draws a delete icon over its top-right corner and passes touch events
 * from its parent to the detector kept by a DelHelper. The helper is created in the constructor
 * and is given the view's bounds after each layout that changes them. The attachment bean is
 * stored in the helper, while the image URL is stored on the view itself.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syralio.app.task.api.bean.TaskRequestBody;
import com.syralio.app.task.helper.DelHelper;

public class ImageDelView extends ImageView {

    private DelHelper mDelHelper;
    private String mImageUrl;

    public ImageDelView(Context context) {
        this(context, null);
    }

    public ImageDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelHelper = new DelHelper(context, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mDelHelper.onLayout(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The icon is shifted by half its size so its centre sits on the top-right corner; for
        // example, a 40-pixel icon on a 200-pixel-wide view is drawn at x=180, y=-20.
        canvas.drawBitmap(mDelHelper.getDeleteIcon(), getWidth() - mDelHelper.getDeleteIcon().getWidth()/2, -mDelHelper.getDeleteIcon().getHeight()/2, null);
    }

    public boolean onParentTouchEvent(MotionEvent event) {
        mDelHelper.getDetector().onTouchEvent(event);
        // The event is always reported as handled, whatever the detector does with it.
        return true;
    }


    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public TaskRequestBody.AttachsBean getAttachsBean() {
        return mDelHelper.getAttachsBean();
    }

    public void setAttachsBean(TaskRequestBody.AttachsBean attachsBean) {
        mDelHelper.setAttachsBean(attachsBean);
    }

}
