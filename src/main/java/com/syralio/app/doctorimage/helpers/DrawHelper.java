/*
 * Holds the shared annotation state for one drawing view: the list of shapes, the shape being
 * drawn, the selected shape and an undo history of cloned snapshots. Touch events enter through
 * onTouchEvent, which runs drawDown, drawMove and drawUp in order and calls onSingleClick for
 * short taps. A new shape is created only once a drag goes far enough, and its type comes from the
 * current Action. A drag that starts on the selected shape moves or reshapes it instead. onDraw
 * paints the list on one of three canvas layers. Undo restores shapes from the snapshot list.
 * Event-bus handlers and two listener interfaces link the helper to the rest of the screen.
 */
package com.syralio.app.doctorimage.helpers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.bean.DrawInfo;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.doctorimage.event.RefreshSelectedPathEvent;
import com.syralio.app.doctorimage.event.RemovePathEvent;
import com.syralio.app.doctorimage.event.TextInputFinishEvent;
import com.syralio.app.doctorimage.event.UndoStatusEvent;
import com.syralio.app.doctorimage.path.ArrowDrawPath;
import com.syralio.app.doctorimage.path.BrushDrawPath;
import com.syralio.app.doctorimage.path.CircleDrawPath;
import com.syralio.app.doctorimage.path.DrawPath;
import com.syralio.app.doctorimage.path.EditTextDrawPath;
import com.syralio.app.doctorimage.path.MosaicDrawPath;
import com.syralio.app.doctorimage.path.RecordingDrawPath;
import com.syralio.app.doctorimage.util.DrawUtil;
import com.syralio.app.doctorimage.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawHelper {
    /**
     * Only one instance exists until onDestroy clears it, and every getInstance call before that
     * returns the same object.
     */
    private static DrawHelper mDrawHelper;

    /**
     * Largest move in event pixels, along either axis from the touch-down point, that still counts
     * as a tap rather than a drag.
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 10;
    /**
     * Milliseconds after touch-down during which a release can still count as a tap;
     * mTimerForUpEvent ends the wait.
     */
    private static final int MAX_INTERVAL_FOR_CLICK = 200;

    private Action mAction;
    private onDrawStatusChangeListener mOnDrawStatusChangeListener;
    private OnPathStatusChangeListener mOnPathStatusChangeListener;

    private View mRootView;
    private List<DrawPath> mPathList;
    private DrawPath mCurrentDrawPath;
    private DrawPath mSelectedDrawPath;
    /**
     * The last shape finished under a drawing action, which setAction can bind to a new text or
     * recording shape.
     */
    private DrawPath mLastPath;

    private float mDownX, mDownY;
    private float mMoveX, mMoveY, mLastX, mLastY;
    private int mColor = Color.RED;
    private int mTextSize;

    /**
     * Control point hit on touch-down; when it is set, a drag reshapes the selected shape instead
     * of moving it.
     */
    private PointF mControlPointF;
    /**
     * Size of mHistoryList when MOSAIC was chosen; undoMosaic undoes back to this size.
     */
    private int mMosaicStartPosition;

    /**
     * When true, the next saveHistory call takes a snapshot and then clears the flag. A whole drag
     * therefore stores one snapshot, made before the first change, and drawUp sets the flag again.
     */
    private boolean mIsInitStatus;
    /**
     * Cloned states of shapes, oldest first. undo pops the newest clone and puts it back in place
     * of the live shape it equals.
     */
    private List<DrawPath> mHistoryList;

    /**
     * rootView is only used on the first call; later calls return the existing instance whatever
     * view they pass.
     */
    public static DrawHelper getInstance(View rootView) {
        if (mDrawHelper == null) {
            mDrawHelper = new DrawHelper(rootView);
        }
        return mDrawHelper;
    }

    private DrawHelper(View rootView) {
        this.mRootView = rootView;
        this.mPathList = new ArrayList<>();
        this.mHistoryList = new ArrayList<>();
        mIsInitStatus = true;
        // Registration makes the onEventMainThread handlers receive bus events until onDestroy
        // unregisters.
        EventBusManager.register(this);
    }

    public List<DrawPath> getPathList() {
        return mPathList;
    }

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        this.setAction(action, null);
    }

    /**
     * TEXT and RECORDING add a shape at once and leave mAction unchanged. Any other action becomes
     * the current drawing mode, and its shapes are created later by drawMove.
     */
    public void setAction(Action action, DrawInfo drawInfo) {
        if (action == Action.TEXT || action == Action.RECORDING) {
            DrawPath lastPath = null;
            if (!ListUtil.isEmpty(mPathList)) {
                // Scans from the top of the list and stops at the first shape that DrawUtil.isDraw
                // accepts. That shape is only bound if it is the last finished drawing and not
                // already bound to a shape still in the list.
                for (int i = mPathList.size() - 1; i >= 0; i--) {
                    DrawPath drawPath = mPathList.get(i);
                    if (DrawUtil.isDraw(drawPath)) {
                        if (mLastPath == drawPath) {
                            DrawPath bindingDrawPath = drawPath.getBindingDrawPath();
                            if (bindingDrawPath == null || !mPathList.contains(bindingDrawPath)) {
                                lastPath = drawPath;
                            }
                        }
                        break;
                    }
                }
            }
            if (action == Action.TEXT) {
                this.mCurrentDrawPath = new EditTextDrawPath(mRootView, mTextSize);
                // The binding is two-way, so the text shape and the drawing shape each know the
                // other.
                if (mCurrentDrawPath != null && lastPath != null) {
                    lastPath.setBindingDrawPath(mCurrentDrawPath);
                    mCurrentDrawPath.setBindingDrawPath(lastPath);
                }
            } else if (action == Action.RECORDING) {
                // Without RecordingDrawInfo no recording shape is built here.
                if (drawInfo != null && drawInfo instanceof RecordingDrawInfo) {
                    float moveX = 0;
                    float moveY = 0;
                    // The recording box goes at the centre of a bound brush stroke's bounds or at
                    // an arrow's move point. Other bound shapes leave it at (0, 0).
                    if (lastPath != null) {
                        if (DrawUtil.isBrush(lastPath)) {
                            PointF pointF = MathUtil.getCentreXY(
                                    lastPath.getDrawPathInfo().getRectF().left,
                                    lastPath.getDrawPathInfo().getRectF().top,
                                    lastPath.getDrawPathInfo().getRectF().right,
                                    lastPath.getDrawPathInfo().getRectF().bottom);
                            moveX = pointF.x;
                            moveY = pointF.y;
                        } else if (lastPath instanceof ArrowDrawPath) {
                            moveX = lastPath.getDrawPathInfo().getMoveX();
                            moveY = lastPath.getDrawPathInfo().getMoveY();
                        }
                    } else {
                        // Without a bound shape the box is centred in the view. Example: a
                        // 1000-pixel-wide view and a 200-pixel-wide box give x = 400.
                        int viewWidth = (mRootView.getWidth() - RecordingDrawPath.RECORDING_WIDTH) / 2;
                        int viewHeight = (mRootView.getHeight() - RecordingDrawPath.RECORDING_HEIGHT) / 2;
                        moveX = viewWidth;
                        moveY = viewHeight;
                    }
                    this.mCurrentDrawPath = new RecordingDrawPath(mRootView, (RecordingDrawInfo) drawInfo,
                            moveX, moveY, mPathList);
                    // The clone is taken right after creation, so a later undo can find this shape
                    // in the history and remove it.
                    saveHistory(mCurrentDrawPath);
                    mIsInitStatus = true;
                }
            } else {
                if (mOnPathStatusChangeListener != null) {
                    mOnPathStatusChangeListener.setSelectedPath(false, null);
                }
            }
            // Adds the new shape to the list and calls its onDown at the last touch-down point.
            addDrawPath();
        } else {
            this.mAction = action;
            // Remembers how much history existed before mosaic editing began, for undoMosaic.
            if (action == Action.MOSAIC) {
                mMosaicStartPosition = mHistoryList.size();
            }
        }
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture, and it invalidates
     * the view after every event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three coordinate pairs start at the down point, so the first move delta is
                // measured from it.
                mDownX = mLastX = mMoveX = event.getX();
                mDownY = mLastY = mMoveY = event.getY();

                drawDown(event);
                mIsWaitUpEvent = true;
                // A tap needs the wait flag still set on release. The delayed runnable clears it,
                // so presses held longer than 200 ms are not taps.
                mHandler.postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                break;

            case MotionEvent.ACTION_MOVE:
                mLastX = mMoveX;
                mLastY = mMoveY;
                mMoveX = event.getX();
                mMoveY = event.getY();
                drawMove(event);

                // Leaving the 10-pixel box cancels the tap wait for the rest of the gesture, even
                // if the finger comes back.
                if (Math.abs(mMoveX - mDownX) > MAX_DISTANCE_FOR_CLICK || Math.abs(mMoveY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
                    mIsWaitUpEvent = false;
                    mHandler.removeCallbacks(mTimerForUpEvent);
                }
                break;

            case MotionEvent.ACTION_UP:
                mLastX = mMoveX;
                mLastY = mMoveY;
                mMoveX = event.getX();
                mMoveY = event.getY();
                drawUp(event);

                // Example: down at (100, 100) and up at (105, 108) within 200 ms is a tap, so the
                // shapes are hit-tested at the down point.
                if (mIsWaitUpEvent && !isTouchValid()) {
                    onSingleClick(mDownX, mDownY);
                }
                mIsWaitUpEvent = false;
                mHandler.removeCallbacks(mTimerForUpEvent);
                break;

            case MotionEvent.ACTION_CANCEL:
                mIsWaitUpEvent = false;
                mHandler.removeCallbacks(mTimerForUpEvent);
                break;

        }
        mRootView.invalidate();
        return true;
    }

    /**
     * Hit-tests from the topmost shape down. The first hit is selected and every other shape is
     * deselected, so overlapping shapes never end up selected together.
     */
    private void onSingleClick(float x, float y) {
        boolean isSelected = false;
        for (int i = mPathList.size() - 1; i >= 0; i--) {
            DrawPath drawPath = mPathList.get(i);
            if (drawPath.isSelected(x, y) && !isSelected) {
                drawPath.getDrawPathInfo().setSelected(true);
                mSelectedDrawPath = drawPath;
                drawPath.onSingleClick(x, y);

                if (mOnPathStatusChangeListener != null) {
                    mOnPathStatusChangeListener.setSelectedPath(true, mSelectedDrawPath);
                }
                isSelected = true;
            } else {
                drawPath.getDrawPathInfo().setSelected(false);
            }
        }
        // When nothing is hit, both the selection and the shape being drawn are cleared and the
        // listener is told.
        if (isSelected) {
            return;
        }

        mSelectedDrawPath = null;
        mCurrentDrawPath = null;
        if (mOnPathStatusChangeListener != null) {
            mOnPathStatusChangeListener.setSelectedPath(false, null);
        }
    }

    /**
     * The clone keeps the state from before the change that follows, which is what undo puts back.
     */
    private void saveHistory(DrawPath drawPath) {
        if (mIsInitStatus) {
            mHistoryList.add((DrawPath) drawPath.clone());
            mIsInitStatus = false;
        }
    }

    /**
     * Decides whether a new touch edits the selected shape. On a control point or inside its
     * bounds the selection is kept; otherwise the selection and the current shape are both
     * cleared, so the drag draws a new shape.
     */
    private void drawDown(MotionEvent event) {
        mControlPointF = null;
        if (mSelectedDrawPath != null) {
            List<PointF> controlPointFList = mSelectedDrawPath.getDrawPathInfo().getControlPointFList();
            if (controlPointFList != null) {
                // Control points are hit-tested with a square 4 × 7 dp wide. At density 3, margin
                // is 21 px, so the square spans 84 px around the point.
                int margin = UiUtil.dip2px(mRootView.getContext(), 7);
                for (PointF pointF : controlPointFList) {
                    RectF rectF = new RectF();
                    rectF.left = pointF.x - 2 * margin;
                    rectF.top = pointF.y - 2 * margin;
                    rectF.right = pointF.x + 2 * margin;
                    rectF.bottom = pointF.y + 2 * margin;
                    if (DrawUtil.isRegionSelected(rectF, event.getX(), event.getY())) {
                        mSelectedDrawPath.getDrawPathInfo().setSelected(true);
                        mControlPointF = pointF;
                        return;
                    }
                }
            }

            if (isContains(mSelectedDrawPath.getDrawPathInfo().getRectF(), event.getX(), event.getY())) {
                return;
            } else {
                mSelectedDrawPath.getDrawPathInfo().setSelected(false);
            }
        }
        mSelectedDrawPath = null;
        mCurrentDrawPath = null;
    }

    private boolean isContains(RectF rectF, float x, float y) {
        return rectF.contains(x, y);
    }

    /**
     * Sets mColor on every shape except text and recording shapes, starts the shape at the down
     * point and adds it only once. It also posts UndoStatusEvent so undo controls can refresh.
     */
    private void addDrawPath() {
        if (mCurrentDrawPath != null) {
            if (!(mCurrentDrawPath instanceof EditTextDrawPath) && !(mCurrentDrawPath instanceof RecordingDrawPath)) {
                mCurrentDrawPath.getDrawPathInfo().getPaint().setColor(mColor);
            }
            mCurrentDrawPath.onDown(mDownX, mDownY);
            if (!mPathList.contains(mCurrentDrawPath)) {
                mPathList.add(mCurrentDrawPath);
            }
            EventBusManager.postEvent(new UndoStatusEvent());
        }
    }

    /**
     * Does nothing until the drag leaves the 10-pixel box, so taps never create or move shapes.
     */
    private void drawMove(MotionEvent event) {
        if (!isTouchValid()) {
            return;
        }
        if (mSelectedDrawPath != null) {
            // The offset is the step since the previous event, not the total from touch-down.
            float moveX = mMoveX - mLastX;
            float moveY = mMoveY - mLastY;
            // Only the first call in a drag stores a snapshot, because saveHistory then clears
            // mIsInitStatus.
            saveHistory(mSelectedDrawPath);
            if (mControlPointF != null) {
                mSelectedDrawPath.offsetControl(mControlPointF, moveX, moveY);
                mSelectedDrawPath.onMove(mMoveX, mMoveY);
                if (mOnPathStatusChangeListener != null) {
                    mOnPathStatusChangeListener.onStatusChanging();
                }
            } else {
                mSelectedDrawPath.offset(moveX, moveY);
                if (mOnPathStatusChangeListener != null) {
                    mOnPathStatusChangeListener.onTouchMove(event);
                }
            }
        } else {
            // The shape is created on the first valid move. NONE, TEXT and RECORDING create
            // nothing, and addDrawPath starts the shape at the down point, not where the threshold
            // was crossed.
            if (mCurrentDrawPath == null) {
                if (mAction == Action.LINE) {
                    mCurrentDrawPath = new BrushDrawPath(mRootView);
                } else if (mAction == Action.CIRCLE) {
                    mCurrentDrawPath = new CircleDrawPath(mRootView);
                } else if (mAction == Action.ARROW) {
                    mCurrentDrawPath = new ArrowDrawPath(mRootView);
                } else if (mAction == Action.MOSAIC) {
                    mCurrentDrawPath = new MosaicDrawPath(mRootView);
                }
                addDrawPath();
            }
            if (mCurrentDrawPath != null) {
                mCurrentDrawPath.onMove(mMoveX, mMoveY);
                if (DrawUtil.isDraw(mAction)) {
                    if (mOnDrawStatusChangeListener != null) {
                        mOnDrawStatusChangeListener.onDrawing(mCurrentDrawPath);
                    }
                }
            }
        }
    }

    /**
     * Finishes the gesture. An edited selection tells the listener the edit is done; a finished
     * new shape is selected (except mosaic), reported and snapshotted; a shape too short to count
     * is dropped.
     */
    private void drawUp(MotionEvent event) {
        if (mSelectedDrawPath != null) {
            mSelectedDrawPath.onUp(mMoveX, mMoveY);
            if (mOnPathStatusChangeListener != null) {
                if (mControlPointF == null) {
                    mOnPathStatusChangeListener.onTouchUp(event);
                } else {
                    mOnPathStatusChangeListener.onStatusChangeEnd();
                }
            }
        } else if (mCurrentDrawPath != null) {
            if (isTouchValid()) {
                mCurrentDrawPath.onUp(mMoveX, mMoveY);
                boolean isSelected = false;
                // Mosaic strokes are never selected after drawing, so they cannot be moved or
                // reshaped through selection.
                if (!(mCurrentDrawPath instanceof MosaicDrawPath)) {
                    isSelected = true;
                    mSelectedDrawPath = mCurrentDrawPath;
                    mSelectedDrawPath.getDrawPathInfo().setSelected(true);
                }
                if (mOnPathStatusChangeListener != null) {
                    mOnPathStatusChangeListener.setSelectedPath(isSelected, mCurrentDrawPath);
                }
                if (DrawUtil.isDraw(mAction)) {
                    mLastPath = mCurrentDrawPath;
                    if (mOnDrawStatusChangeListener != null) {
                        mOnDrawStatusChangeListener.onDrawEnd(mCurrentDrawPath);
                    }
                }
                // This snapshot is the shape's first history entry, so undo with no earlier equal
                // entry removes the shape.
                saveHistory(mCurrentDrawPath);
            } else {
                if (DrawUtil.isDraw(mAction)) {
                    mPathList.remove(mCurrentDrawPath);
                }
            }
        } else {
            if (mOnPathStatusChangeListener != null) {
                mOnPathStatusChangeListener.setSelectedPath(false, null);
            }
        }
        // Resetting the flag lets the next gesture take its own snapshot, and clearing the current
        // shape makes the next drag start fresh.
        mIsInitStatus = true;
        mCurrentDrawPath = null;
    }

    /**
     * True once the pointer is more than 10 pixels from the down point on either axis, meaning the
     * gesture is a drag.
     */
    private boolean isTouchValid() {
        return Math.abs(mMoveX - mDownX) > MAX_DISTANCE_FOR_CLICK || Math.abs(mMoveY - mDownY) > MAX_DISTANCE_FOR_CLICK;
    }

    /**
     * Each canvas layer draws only its own kind of shape. Selected shapes are held back, and only
     * the last one in list order is drawn, and only on non-mosaic, non-recording layers, so it
     * sits on top.
     */
    public void onDraw(Canvas canvas, CanvasType type) {
        DrawPath selectedDrawPath = null;
        MosaicDrawPath mosaicDrawPath = null;
        for (DrawPath drawPath : mPathList) {
            if (drawPath.getDrawPathInfo().isSelected()) {
                selectedDrawPath = drawPath;
            } else {
                if ((type == CanvasType.MOSAIC && drawPath instanceof MosaicDrawPath)
                        || (type == CanvasType.RECORDING && drawPath instanceof RecordingDrawPath)
                        || (type == CanvasType.DRAW && !(drawPath instanceof MosaicDrawPath) && !(drawPath instanceof RecordingDrawPath))) {
                    // All mosaic strokes are merged into one temporary MosaicDrawPath and drawn in
                    // a single call.
                    if (drawPath instanceof MosaicDrawPath) {
                        if (mosaicDrawPath == null) {
                            mosaicDrawPath = new MosaicDrawPath(mRootView);
                        }
                        mosaicDrawPath.addPath(drawPath.getDrawPathInfo().getPath());
                    } else {
                        drawPath.onDraw(canvas);
                    }
                }


            }
        }

        if (mosaicDrawPath != null) {
            mosaicDrawPath.onDraw(canvas);
        }

        if (selectedDrawPath != null && type != CanvasType.MOSAIC && type != CanvasType.RECORDING) {
            selectedDrawPath.onDraw(canvas);
        }
    }

    /**
     * Recolours the selected shape with its own undo snapshot and also sets the colour used for
     * new shapes.
     */
    public void setColor(int color) {
        if (mSelectedDrawPath != null) {
            saveHistory(mSelectedDrawPath);
            // The flag is reset at once so the next colour change gets its own snapshot.
            mIsInitStatus = true;
            mSelectedDrawPath.getDrawPathInfo().getPaint().setColor(color);
            mRootView.postInvalidate();
        }
        this.mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * A selected text shape is resized and snapshotted. Otherwise the size becomes the default for
     * new text shapes, so resizing a selection leaves the default unchanged.
     */
    public void setTextSize(int textSize) {
        if (mSelectedDrawPath != null && mSelectedDrawPath instanceof EditTextDrawPath) {
            saveHistory(mSelectedDrawPath);
            mIsInitStatus = true;
            ((EditTextDrawPath) mSelectedDrawPath).setTextSize(textSize);
            mRootView.postInvalidate();
        } else {
            this.mTextSize = textSize;
        }
    }

    public void setOnPathStatusChangeListener(OnPathStatusChangeListener onPathStatusChangeListener) {
        this.mOnPathStatusChangeListener = onPathStatusChangeListener;
    }

    public void setOnDrawStatusChangeListener(onDrawStatusChangeListener onDrawStatusChangeListener) {
        this.mOnDrawStatusChangeListener = onDrawStatusChangeListener;
    }

    public boolean isDraw() {
        return !ListUtil.isEmpty(mPathList);
    }

    /**
     * Pops the newest snapshot and finds the live shape equal to it. If an older equal snapshot
     * remains, the popped clone replaces the live shape at the same index; if not, the shape is
     * removed. When no live shape matches, undo repeats on the next snapshot until the history or
     * the shape list is empty.
     */
    public void undo() {
        if (!ListUtil.isEmpty(mPathList)) {
            if (!ListUtil.isEmpty(mHistoryList)) {
                int listIndex = mHistoryList.size() - 1;
                DrawPath drawPath = mHistoryList.get(listIndex);
                // The selection is cleared unless the snapshot being undone equals the selected
                // shape.
                if (mSelectedDrawPath == null || (mSelectedDrawPath != null && !drawPath.equals(mSelectedDrawPath))) {
                    drawPath.getDrawPathInfo().setSelected(false);
                    if (mSelectedDrawPath != null) {
                        mSelectedDrawPath.getDrawPathInfo().setSelected(false);
                    }
                    mSelectedDrawPath = null;
                }
                mHistoryList.remove(listIndex);

                boolean isContains = false;
                // An older equal entry means the popped snapshot reverses an edit; no older entry
                // means it reverses the shape's creation.
                for (int i = 0; i < mHistoryList.size(); i++) {
                    DrawPath drawPathHistory = mHistoryList.get(i);
                    if (drawPathHistory.equals(drawPath)) {
                        isContains = true;
                        break;
                    }
                }

                boolean isUnDoValid = false;
                for (DrawPath drawPathPosition : mPathList) {
                    if (drawPathPosition.equals(drawPath)) {
                        isUnDoValid = true;
                        int position = mPathList.indexOf(drawPathPosition);
                        mPathList.remove(drawPathPosition);
                        mSelectedDrawPath = null;
                        if (isContains) {
                            drawPath.getDrawPathInfo().setSelected(false);
                            mPathList.add(position, drawPath);
                        }
                        break;
                    }
                }

                if (!isUnDoValid) {
                    undo();
                }
            }
            mRootView.postInvalidate();
        }
    }

    public void undoMosaic() {
        // One undo call may pop several snapshots, so the loop checks the size again each time
        // instead of counting calls.
        while (mMosaicStartPosition < mHistoryList.size()) {
            if (ListUtil.isEmpty(mPathList) || ListUtil.isEmpty(mHistoryList)) {
                return;
            }
            undo();
        }
    }

    /**
     * After this call undoMosaic would undo the whole history.
     */
    public void doMosaic() {
        this.mMosaicStartPosition = 0;
    }

    /**
     * Removes the shape from the list without touching the history; with no selection the remove
     * call finds nothing.
     */
    public void removeSelected() {
        if (!ListUtil.isEmpty(mPathList)) {
            mPathList.remove(mSelectedDrawPath);
            mSelectedDrawPath = null;
            mCurrentDrawPath = null;
            mRootView.postInvalidate();
        }
    }

    public DrawPath getSelected() {
        return mSelectedDrawPath;
    }

    public void clearSelected() {
        if (!ListUtil.isEmpty(mPathList)) {
            for (DrawPath drawPath : mPathList) {
                drawPath.getDrawPathInfo().setSelected(false);
            }
            mSelectedDrawPath = null;
            mRootView.postInvalidate();
        }
    }

    /**
     * Selects the shape that is the same object as the event's shape and deselects all others; the
     * listener is only told when a match is found.
     */
    public void onEventMainThread(RefreshSelectedPathEvent event) {
        if (!ListUtil.isEmpty(mPathList)) {
            for (DrawPath drawPath : mPathList) {
                if (event.getSelectedDrawPath() == drawPath) {
                    drawPath.getDrawPathInfo().setSelected(true);
                    mSelectedDrawPath = drawPath;
                    if (mOnPathStatusChangeListener != null) {
                        mOnPathStatusChangeListener.setSelectedPath(true, mSelectedDrawPath);
                    }
                } else {
                    drawPath.getDrawPathInfo().setSelected(false);
                }
            }
        }
    }

    public void onEventMainThread(TextInputFinishEvent event) {
        // Reposts the edited text shape for selection, then takes one snapshot and resets the flag
        // so the next edit gets its own.
        EventBusManager.postEvent(new RefreshSelectedPathEvent(event.getEditTextDrawPath()));
        saveHistory(event.getEditTextDrawPath());
        mIsInitStatus = true;
    }

    public void onEventMainThread(RemovePathEvent event) {
        if (!ListUtil.isEmpty(mPathList)) {
            mPathList.remove(event.getDrawPath());
        }
    }

    public boolean hasMosaic() {
        if (!ListUtil.isEmpty(mPathList)) {
            for (DrawPath drawPath : mPathList) {
                if (drawPath instanceof MosaicDrawPath) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets updates while a shape is drawn under a drawing action and once it is finished.
     */
    public interface onDrawStatusChangeListener {
        void onDrawing(DrawPath drawPath);

        void onDrawEnd(DrawPath drawPath);
    }

    /**
     * Gets selection changes and the progress of drag or reshape edits on the selected shape.
     */
    public interface OnPathStatusChangeListener {
        void setSelectedPath(boolean isSelected, DrawPath drawPath);

        void onStatusChanging();

        void onStatusChangeEnd();

        void onTouchUp(MotionEvent motionEvent);

        void onTouchMove(MotionEvent motionEvent);
    }

    public void onDestroy() {
        // Clearing the static reference makes the next getInstance build a new helper for whatever
        // view it receives.
        DrawHelper.mDrawHelper = null;
        EventBusManager.unregister(this);
    }

    boolean mIsWaitUpEvent = false;
    /**
     * Created with the default constructor, so it posts to the looper of the thread that built the
     * helper.
     */
    Handler mHandler = new Handler();
    Runnable mTimerForUpEvent = new Runnable() {
        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                mIsWaitUpEvent = false;
            }
        }
    };

    /**
     * Current tool. TEXT and RECORDING add a shape at once in setAction; the others choose the
     * shape drawMove creates.
     */
    public enum Action {
        NONE, LINE, ARROW, TEXT, RECORDING, CIRCLE, MOSAIC
    }

    /**
     * Selects which layer of shapes onDraw paints on a given canvas.
     */
    public enum CanvasType {
        MOSAIC, DRAW, RECORDING
    }
}
