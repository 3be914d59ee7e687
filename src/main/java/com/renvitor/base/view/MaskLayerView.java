/*
 * Shows a full-screen guide overlay inside a Dialog: a translucent black layer covers the screen
 * except for holes cut around target views, and a prompt bitmap is drawn next to each target. The
 * add methods build the dialog once and cache it in mDialog. Its content is a second MaskLayerView
 * that gets the same dialog, the target list, the shadow flag and the caller's click listener. The
 * show methods call add and then show the dialog. Drawing happens in onDraw in three passes: clip
 * out the holes, fill the dim layer, then draw the bitmaps. A tap cancels the dialog and forwards
 * the click, and detaching dismisses the dialog and recycles the bitmaps.
 */
package com.renvitor.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskLayerView extends FrameLayout implements View.OnClickListener {

    /**
     * Targets drawn by onDraw; set only through setMaskLayerList, which add calls on the inner
     * content view, so on the view add is called on it stays null.
     */
    private List<MaskLayerInfo> mMaskLayerList;
    /**
     * One decoded prompt bitmap per target, keyed by the info object itself. MaskLayerInfo does
     * not override equals or hashCode, so keys match by identity. Filled by setMaskLayerList, read
     * in step 3 of onDraw, recycled in onDetachedFromWindow.
     */
    private Map<MaskLayerInfo, Bitmap> mPromptBitmapMap;
    private boolean mIsShowShadow = true;// 透明层上是否显示阴影
    /**
     * The caller's listener is kept here because setOnClickListener always registers this view
     * itself as the real listener.
     */
    private OnClickListener mOnClickListener;
    /**
     * On the view add is called on, this caches the dialog that later add and show calls reuse. On
     * the inner content view it holds the same dialog so a click can cancel it, and onClick clears
     * it afterwards.
     */
    private Dialog mDialog;

    public Dialog getDialog() {
        return mDialog;
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void show(Context context, MaskLayerInfo maskLayerInfo) {
        show(context, maskLayerInfo, true);
    }

    public void show(Context context, MaskLayerInfo maskLayerInfo, boolean showShadow) {
        show(context, maskLayerInfo, showShadow, false, null);
    }

    public void show(Context context, MaskLayerInfo maskLayerInfo, OnClickListener onClickListener) {
        show(context, maskLayerInfo, true, false, onClickListener);
    }

    /**
     * 弹出masklayerview
     * @param context
     * @param maskLayerInfo
     * @param showShadow
     * @param showSkip
     * @param onClickListener
     */
    public void show(Context context, MaskLayerInfo maskLayerInfo, boolean showShadow, boolean showSkip,
                     OnClickListener onClickListener) {
        // Wraps the single target in a one-element list so every overload ends in the list-based
        // add.
        List<MaskLayerInfo> list = new ArrayList<>();
        list.add(maskLayerInfo);
        show(context, list, showShadow, showSkip, onClickListener, null);
    }

    /**
     * 弹出masklayerview
     *
     * @param context
     * @param maskLayerList
     * @param showShadow
     * @param onClickListener
     */
    public void show(Context context, List<MaskLayerInfo> maskLayerList, boolean showShadow,
                     OnClickListener onClickListener) {
        // Without a skip button or a cancel listener.
        show(context, maskLayerList, showShadow, false, onClickListener, null);
    }

    /**
     * 添加masklayerview但是不显示
     *
     * @param context
     * @param maskLayerInfo
     * @param onClickListener
     * @return
     */
    public Dialog add(Context context, MaskLayerInfo maskLayerInfo, OnClickListener onClickListener,
                      DialogInterface.OnCancelListener onCancelListener) {
        List<MaskLayerInfo> list = new ArrayList<>();
        list.add(maskLayerInfo);
        // Shadow on, no skip button and no show listener; only the cancel listener is passed
        // through.
        return add(context, list, true, false, onClickListener, null, onCancelListener);
    }

    /**
     * 添加masklayerview但是不显示
     *
     * @param context
     * @param maskLayerList
     * @param showShadow
     * @param onClickListener
     * @param onShowListener
     */
    public Dialog add(Context context, List<MaskLayerInfo> maskLayerList, boolean showShadow, boolean showSkip,
                      OnClickListener onClickListener, DialogInterface.OnShowListener onShowListener) {
        return add(context, maskLayerList, showShadow, showSkip, onClickListener, onShowListener, null);
    }

    /**
     * 添加masklayerview但是不显示
     *
     * @param context
     * @param maskLayerList
     * @param showShadow
     * @param showSkip
     * @param onClickListener
     * @param onCancelListener
     * @return
     */
    public Dialog add(Context context, List<MaskLayerInfo> maskLayerList, boolean showShadow, boolean showSkip,
                      OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        return add(context, maskLayerList, showShadow, showSkip, onClickListener, null, onCancelListener);
    }

    /**
     * 添加masklayerview但是不显示
     *
     * @param context
     * @param maskLayerList
     * @param showShadow 是否显示蒙版外的阴影
     * @param showSkip 是否显示跳过按钮
     * @param onClickListener
     * @param onShowListener
     * @param onCancelListener
     * @return
     */
    public Dialog add(Context context, List<MaskLayerInfo> maskLayerList, boolean showShadow, boolean showSkip,
                      OnClickListener onClickListener, DialogInterface.OnShowListener onShowListener,
                      DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built only on the first call. Later calls return the cached dialog
        // unchanged, so their list, flags and listeners are ignored.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.custom_dialog);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // The content is a separate MaskLayerView that is handed the same dialog, so the skip
            // button and a tap on the overlay both cancel it.
            MaskLayerView maskLayerView = new MaskLayerView(context);
            // The content view gets the same dialog, so its own onClick and onDetachedFromWindow
            // act on this dialog.
            maskLayerView.setDialog(mDialog);
            maskLayerView.setIsShowShadow(showShadow);
            maskLayerView.setMaskLayerList(maskLayerList);
            maskLayerView.setBackgroundResource(R.color.transparent);// 这里背景一定要是透明，不然mask是全屏显示
            // The override below registers the content view itself as listener and keeps
            // onClickListener for forwarding.
            maskLayerView.setOnClickListener(onClickListener);

            if (showSkip) {
                // 添加跳过控件
                TextView tvSkip = new TextView(context);
                tvSkip.setText(R.string.skip);
                tvSkip.setTextColor(Color.WHITE);
                tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // A 20dp padding on every side enlarges the tap area around the label.
                tvSkip.setPadding(UiUtil.dip2px(context, 20), UiUtil.dip2px(context, 20), UiUtil.dip2px(context, 20), UiUtil.dip2px(context, 20));
                tvSkip.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // This mDialog belongs to the view add was called on, not the content
                        // view, and holds the same dialog. cancel also fires the cancel listener
                        // set below.
                        if (mDialog != null) {
                            mDialog.cancel();
                        }
                    }
                });
                FrameLayout.LayoutParams skipLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // With no vertical gravity the FrameLayout puts the label at the top right.
                skipLayoutParams.gravity = Gravity.RIGHT;
                maskLayerView.addView(tvSkip, skipLayoutParams);
            }

            mDialog.addContentView(maskLayerView, layoutParams);

            // The context must be an Activity, because the cast here and in onDraw would otherwise
            // throw.
            Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lpDialog = mDialog.getWindow().getAttributes();
            // From API 17, getRealSize gives the full physical display size, so the dialog also
            // spans the area of the system bars. Older versions fall back to the display's
            // reported width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                d.getRealSize(size);
                lpDialog.width = size.x;// Dialog设置宽度
                lpDialog.height = size.y;// Dialog设置高度
            } else {
                lpDialog.height = d.getHeight();
                lpDialog.width = d.getWidth();
            }

            mDialog.getWindow().setAttributes(lpDialog);
            // Both listeners are set only when the dialog is first created.
            mDialog.setOnShowListener(onShowListener);
            mDialog.setOnCancelListener(onCancelListener);
        }

        return mDialog;
    }

    /**
     * 弹出masklayerview，已有dialog时直接复用
     */
    public void show(Context context, List<MaskLayerInfo> maskLayerList, boolean showShadow, boolean showSkip,
                     OnClickListener onClickListener,
                     final DialogInterface.OnCancelListener onCancelListener) {
        // Reuses the dialog if an earlier add already built one, so the arguments here only take
        // effect on the first call.
        mDialog = add(context, maskLayerList, showShadow, showSkip, onClickListener, onCancelListener);
        mDialog.show();
        // Reports the shown dialog to VdsAgent after it is shown.
        VdsAgent.showDialog(mDialog);
    }

    public MaskLayerView(Context context) {
        super(context);
        // 必须添加这段代码，才会把丢弃的像素渲染到view上，不然绘制的mask会直接穿透
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 硬件加速兼容
            // A software layer is used so the path clipping in onDraw is applied when this view is
            // drawn.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setIsShowShadow(boolean isShowShadow) {
        mIsShowShadow = isShowShadow;
    }

    /**
     * Whatever listener is passed, including null, this view becomes the click handler, so any
     * click on it cancels the dialog before the stored listener runs.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 设置本view监听事件，一旦触发点击事件会就直接隐藏
        super.setOnClickListener(this);

        // 用成员变量保存传进来的监听事件
        mOnClickListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a null or empty list nothing is drawn, and the transparent view shows only its
        // children.
        if (ListUtil.isEmpty(mMaskLayerList)) {
            return;
        }

        // step 1
        // 第一步：先挖洞
        for (MaskLayerInfo maskLayerInfo : mMaskLayerList) {
            int[] locations = new int[2];

            View view = maskLayerInfo.getView();
            if (null != view) {
                // Window coordinates are used here. The status bar height is subtracted next so
                // the hole lines up inside the full-screen dialog.
                view.getLocationInWindow(locations);

                //减去状态栏的高度
                locations[1] = locations[1] - UiUtil.getStatusBarHeight((Activity)getContext());

                Path path = new Path();
                if (Shape.CIRCLE == maskLayerInfo.getShape()) {
                    // The radius is half the view's larger side plus padding.top. For example, a
                    // 100x60 view at window (40, 200) with a 50px status bar and zero padding gets
                    // radius 50 and center (90, 180).
                    int radius = (int)(Math.max(view.getHeight(), view.getWidth()) / 2
                            + maskLayerInfo.getPadding().top);
                    // The center moves by right minus left padding horizontally and by bottom
                    // minus top padding vertically. A top padding of 10 therefore raises the
                    // center 10px while also growing the radius 10px.
                    path.addCircle(locations[0] + view.getWidth() / 2 + (-maskLayerInfo.getPadding().left + maskLayerInfo.getPadding().right),
                            locations[1] + view.getHeight() / 2 + (-maskLayerInfo.getPadding().top + maskLayerInfo.getPadding().bottom),
                            radius, Direction.CW);
                } else if (Shape.OVAL == maskLayerInfo.getShape()) {
                    // The view's size is grown by the padding on each side and then moved to its
                    // window position. A 100x60 view at (40, 150) with padding 8 on every side
                    // gives (32, 142) to (148, 218).
                    RectF rectF = new RectF(0 - maskLayerInfo.getPadding().left, 0 - maskLayerInfo.getPadding().top,
                            view.getRight() - view.getLeft() + maskLayerInfo.getPadding().right,
                            view.getBottom() - view.getTop() + maskLayerInfo.getPadding().bottom);
                    rectF.offset(locations[0], locations[1]);
                    path.addOval(rectF, Direction.CW);
                } else if (Shape.RECT == maskLayerInfo.getShape()) {
                    // Same bounds as the oval case, cut as a plain rectangle.
                    RectF rectF = new RectF(0 - maskLayerInfo.getPadding().left, 0 - maskLayerInfo.getPadding().top,
                            view.getRight() - view.getLeft() + maskLayerInfo.getPadding().right,
                            view.getBottom() - view.getTop() + maskLayerInfo.getPadding().bottom);
                    rectF.offset(locations[0], locations[1]);
                    path.addRect(rectF, Direction.CW);
                } else if(Shape.ROUND_RECT == maskLayerInfo.getShape()) {
                    // Same bounds as the oval case, with rounded corners.
                    RectF rectF = new RectF(0 - maskLayerInfo.getPadding().left, 0 - maskLayerInfo.getPadding().top,
                            view.getRight() - view.getLeft() + maskLayerInfo.getPadding().right,
                            view.getBottom() - view.getTop() + maskLayerInfo.getPadding().bottom);
                    rectF.offset(locations[0], locations[1]);

                    // The corner radius is stored in dp (default 10) and converted to pixels; both
                    // axes use the same value. A null shape matches no branch and leaves the path
                    // empty, so no hole is cut.
                    float rx = UiUtil.dip2px(getContext(), maskLayerInfo.getRadius());
                    float ry = rx;
                    path.addRoundRect(rectF, rx, ry, Direction.CW);
                }

                // XOR against the current clip (clipOutPath from API 26) removes each hole from
                // the drawable area, so the shadow drawn below skips it. Before API 26, two
                // overlapping holes make their shared area drawable again. Holes are cut only when
                // the shadow is shown, and the clip must be set before drawRect.
                if (mIsShowShadow) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canvas.clipOutPath(path);
                    } else {
                        canvas.clipPath(path, Region.Op.XOR);
                    }
                }
            }
        }

        // step 2
        // 第二步：绘制底层阴影
        if (mIsShowShadow) {
            // Black at alpha 150 of 255 dims the screen without hiding it.
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setAlpha(150);
            // The rectangle covers the whole view, and the clips set in step 1 keep every hole
            // undimmed.
            canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);
        }

        // step 3
        // 第三步：绘制提示图片
        for (MaskLayerInfo maskLayerInfo : mMaskLayerList) {
            // Bitmaps are placed from screen coordinates, while the holes use window coordinates.
            // With a null view the location stays (0, 0), so the base y becomes minus the status
            // bar height.
            int[] locations = new int[2];
            View view = maskLayerInfo.getView();
            if (null != view) {
                view.getLocationOnScreen(locations);
            }
            //减去状态栏的高度
            locations[1] = locations[1] - UiUtil.getStatusBarHeight((Activity)getContext());
            // A missing entry or an undecodable resource gives null, and that target gets no
            // bitmap.
            Bitmap bitmaptmp = mPromptBitmapMap.get(maskLayerInfo);
            // A null rect leaves all four offsets at zero.
            RectF rect = maskLayerInfo.getRect();

            float left = 0.0f;
            float right = 0.0f;
            float top = 0.0f;
            float bottom = 0.0f;
            if (rect != null) {
                left = rect.left;
                right = rect.right;
                top = rect.top;
                bottom = rect.bottom;
            }

            if (null != bitmaptmp) {
                // The rect acts as offsets, not bounds: left and top push the bitmap right and
                // down, while right and bottom pull it left and up. For example, rect (20, 0, 5,
                // 0) moves it 15px right.
                float mLeft = locations[0] + left - right;
                float mTop = locations[1] + top - bottom;
                // Gravity is compared with ==, so combined flags such as TOP|LEFT match no branch
                // and leave the bitmap at the offset position. With the default BOTTOM, a view at
                // y 150 that is 60px high and a zero rect, the bitmap top is 210.
                if (maskLayerInfo.getGravity() == Gravity.TOP) {
                    mTop -= bitmaptmp.getHeight();
                } else if (maskLayerInfo.getGravity() == Gravity.BOTTOM && null != view) {
                    // rect.top is added a second time here, on top of the copy already in mTop.
                    mTop += view.getHeight() + top;
                } else if (maskLayerInfo.getGravity() == Gravity.CENTER && null != view) {
                    // Integer division centers the bitmap on the view, rounding toward zero.
                    mLeft += (view.getWidth() - bitmaptmp.getWidth()) / 2;
                    mTop += (view.getHeight() - bitmaptmp.getHeight()) / 2;
                } else if (maskLayerInfo.getGravity() == Gravity.RIGHT && null != view) {
                    mLeft += view.getWidth();
                } else if (maskLayerInfo.getGravity() == Gravity.LEFT) {
                    mLeft -= bitmaptmp.getWidth();
                }

                // Align is applied after gravity and adds to it. For example, gravity LEFT plus
                // align LEFT shifts the bitmap left by twice its width. The default align of 0
                // matches no branch.
                if (maskLayerInfo.getAlign() == Gravity.BOTTOM && null != view) {
                    mTop += view.getHeight() - bitmaptmp.getHeight();
                } else if (maskLayerInfo.getAlign() == Gravity.CENTER_HORIZONTAL && null != view) {
                    mLeft += (view.getWidth() / 2 - bitmaptmp.getWidth() / 2);
                } else if (maskLayerInfo.getAlign() == Gravity.LEFT) {
                    mLeft -= bitmaptmp.getWidth();
                }

                // 此处参数，非常重要,通过此参数让提示图片显示在定位View的位置
                canvas.drawBitmap(bitmaptmp, mLeft, mTop, new Paint());
            }
        }
    }

    /**
     * Decodes every prompt bitmap up front so onDraw only looks them up. Each call starts a new
     * map, so a resource that cannot be decoded is stored as a null entry.
     */
    private void setMaskLayerList(List<MaskLayerInfo> maskLayerList) {
        this.mMaskLayerList = maskLayerList;
        mPromptBitmapMap = new HashMap<>();
        if (!ListUtil.isEmpty(maskLayerList)) {
            for (MaskLayerInfo maskLayerInfo : maskLayerList) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), maskLayerInfo.getResId());
                mPromptBitmapMap.put(maskLayerInfo, bitmap);
            }
        }
    }

    /**
     * Cancels the dialog, clears the reference so a repeated click does nothing more to it, and
     * then passes the same view to the caller's listener.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (null != mDialog) {
            mDialog.cancel();
            mDialog = null;
        }

        if (null != mOnClickListener) {
            // 同时调用外面的点击事件
            mOnClickListener.onClick(v);
        }
    }

    /**
     * Only a view that still holds a dialog dismisses it and recycles its bitmaps. If onClick has
     * already cleared mDialog, neither step runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;

            if (null != mPromptBitmapMap) {
                for (MaskLayerInfo info : mPromptBitmapMap.keySet()) {
                    Bitmap bitmap = mPromptBitmapMap.get(info);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }


    /**
     * The outline of the hole cut around a target. Each value has its own branch in onDraw.
     */
    public enum Shape {
        CIRCLE, OVAL, RECT, ROUND_RECT
    }

    /**
     * Describes one target: the view to expose, the prompt image, how the hole is shaped and
     * padded, and where the image goes relative to the view.
     */
    public static class MaskLayerInfo {

        private View view;//  The view will be shown the mask layer
        private int resId;// The resource of prompt tips
        private RectF rect;// The distance of tips from view
        private Shape shape;// The shape of hole
        /**
         * For the rectangular shapes each side grows the hole outward. For CIRCLE, top also adds
         * to the radius, and the side values move the center.
         */
        private RectF padding = new RectF();// The padding of view relative to shape
        private int gravity = Gravity.BOTTOM;// the location of tips
        /**
         * Defaults to 0, which matches none of the align branches in onDraw, so unless this is set
         * only gravity places the bitmap.
         */
        private int align;// The alignment of tips relative to the view
        //  这类规则用来将子控件通过引用父控件的边界或另外的子控件的边界进行对齐的。
        private int radius = 10;//圆角矩形的半径

        /**
         * Starts with an all-zero rect, so the bitmap sits exactly where gravity places it.
         */
        public MaskLayerInfo() {
            rect = new RectF();
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public RectF getRect() {
            return rect;
        }

        public void setRect(RectF rect) {
            this.rect = rect;
        }

        public Shape getShape() {
            return shape;
        }

        public void setShape(Shape shape) {
            this.shape = shape;
        }

        public void setPadding(RectF rectF) {
            this.padding = rectF;
        }

        public RectF getPadding() {
            return padding;
        }

        public int getGravity() {
            return gravity;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        public int getAlign() {
            return align;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }

}
