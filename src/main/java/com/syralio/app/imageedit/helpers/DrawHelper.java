/*
 * Keeps one shared set of annotation shapes drawn over a view and turns touch gestures into
 * selecting, dragging, reshaping and drawing those shapes, with snapshots kept for undo.
 * onTouchEvent stores the down, last and current pointer positions, then drawDown picks a control
 * point or the topmost shape under the finger, drawMove either moves the selection or creates a
 * shape for the current action, and drawUp finishes the gesture, selects the result and saves a
 * snapshot. Text and recording shapes are created at once by setAction instead of by dragging.
 * Selection is kept both in mSelectedDrawPath and in each shape's selected flag, and event-bus
 * handlers also change it. onDraw paints the shapes layer by layer, with the selected shape drawn
 * last.
 */
package com.syralio.app.imageedit.helpers;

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
import com.syralio.app.imageedit.bean.DrawInfo;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.imageedit.event.RefreshSelectedPathEvent;
import com.syralio.app.imageedit.event.RemovePathEvent;
import com.syralio.app.imageedit.event.TextInputFinishEvent;
import com.syralio.app.imageedit.event.UndoStatusEvent;
import com.syralio.app.imageedit.path.ArrowDrawPath;
import com.syralio.app.imageedit.path.BrushDrawPath;
import com.syralio.app.imageedit.path.CircleDrawPath;
import com.syralio.app.imageedit.path.DrawPath;
import com.syralio.app.imageedit.path.EditTextDrawPath;
import com.syralio.app.imageedit.path.MosaicDrawPath;
import com.syralio.app.imageedit.path.RecordingDrawPath;
import com.syralio.app.imageedit.util.DrawUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawHelper {

    // 最大间隔时间
    private static final int MAX_INTERVAL_FOR_CLICK = 200;
    // 最大移动距离
    private static final int MAX_DISTANCE_FOR_CLICK = 10;
    /**
     * Shared instance; once it exists getInstance ignores its argument, and only onDestroy clears
     * it so a later call binds a new view.
     */
    private static DrawHelper mDrawHelper;
    /**
     * Set on ACTION_DOWN and cleared by the timer, by movement beyond 10 px, or by up or cancel;
     * an up that arrives while it is still true counts as a click.
     */
    boolean mIsWaitUpEvent = false;
    Handler mHandler = new Handler();
    /**
     * Posted 200 ms after each down; once it has run, the release of that gesture can no longer
     * count as a click.
     */
    Runnable mTimerForUpEvent = new Runnable() {
        @Override
        public void run() {
            if (mIsWaitUpEvent) {
                mIsWaitUpEvent = false;
            }
        }
    };
    private OnPathStatusChangeListener mOnPathStatusChangeListener;
    private onDrawStatusChangeListener mOnDrawStatusChangeListener;
    /**
     * Shapes in paint order: later entries are drawn over earlier ones, and hit tests scan from
     * the end so the topmost shape wins.
     */
    private List<DrawPath> mPathList;
    /**
     * Clones of shapes in the order of the edits; undo pops the last one and looks for an earlier
     * equal clone to decide between restoring the shape and removing it.
     */
    private List<DrawPath> mHistoryList;

    /**
     * Shape being created, either by the current drag or by setAction; drawUp clears it at the end
     * of every gesture.
     */
    private DrawPath mCurrentDrawPath;
    /**
     * Target of drags, control-point reshapes, setColor and setTextSize.
     */
    private DrawPath mSelectedDrawPath;

    /**
     * Control point of the selected shape that was hit on down; while set, moves reshape the shape
     * through offsetControl instead of moving it as a whole.
     */
    private PointF mControlPointF;

    /**
     * Default color, applied in addDrawPath to each new shape except text and recording shapes.
     */
    private int mColor = Color.RED;
    /**
     * Size given to new text shapes; setTextSize changes it only while no text shape is selected.
     */
    private int mTextSize;
    private View mRootView;
    /**
     * Holds only the actions that shapes are drawn for by dragging, because TEXT and RECORDING are
     * handled in setAction and never stored here.
     */
    private Action mAction;
    /**
     * Down marks where the gesture started; last and move are the previous and the current
     * pointer, and their difference is the offset applied on each move.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private float mMoveX;
    private float mMoveY;
    /**
     * Shape that the last drawing action finished; setAction binds a new text or recording shape
     * to it only if it is still the topmost drawn shape.
     */
    private DrawPath mLastPath;
    /**
     * When true, the next saveHistory records a clone and clears the flag, and each finished edit
     * sets it again, so one gesture or property change stores exactly one snapshot.
     */
    private boolean mIsInitStatus;

    public static DrawHelper getInstance(View rootView) {
        if (mDrawHelper == null) {
            mDrawHelper = new DrawHelper(rootView);
        }
        return mDrawHelper;
    }

    /**
     * Registering on the event bus lets the onEventMainThread handlers receive selection, text and
     * removal events; onDestroy unregisters.
     */
    private DrawHelper(View rootView) {
        mRootView = rootView;
        mPathList = new ArrayList<>();
        mHistoryList = new ArrayList<>();
        mIsInitStatus = true;
        EventBusManager.register(this);
    }

    /**
     * Returns the live list itself, so a caller who changes it also changes what is drawn and what
     * undo sees.
     */
    public List<DrawPath> getPathList() {
        return mPathList;
    }

    public enum Action {
        NONE,
        LINE,
        ARROW,
        TEXT,
        RECORDING,
        CIRCLE,
        MOSAIC
    }

    public void setAction(Action action) {
        setAction(action, null);
    }

    /**
     * TEXT and RECORDING build their shape at once at the last down position; any other action is
     * only stored, and its shape is created on the first move that passes the click threshold.
     */
    public void setAction(Action action, DrawInfo drawInfo) {
        if (action == Action.TEXT || action == Action.RECORDING) {
            /**
             * 如果执行操作为加字和录音，
             * 从所有画板中查找当前是否有选中的画面，
             * 默认不绑定，如果第一个就是选中的才绑定
             */
            DrawPath bindingDrawPath = null;
            // Scans from the top for the first shape that DrawUtil.isDraw accepts and looks at
            // that one only. It becomes the binding target only if it is mLastPath and is not
            // already bound to a shape still in the list; for example, a brush drawn last and then
            // TEXT gives a text bound to that brush, but if the brush is already bound to a text
            // still shown, the new text stays unbound.
            if (!ListUtil.isEmpty(mPathList)) {
                for (int i = mPathList.size() - 1; i >= 0; i--) {
                    DrawPath drawPath = mPathList.get(i);
                    if (DrawUtil.isDraw(drawPath)) {
                        if (mLastPath == drawPath) {
                            DrawPath drawPathBind = drawPath.getBindingDrawPath();
                            if (drawPathBind != null && mPathList.contains( drawPathBind)) {
                                break;
                            }
                            bindingDrawPath = drawPath;
                        }
                        break;
                    }
                }
            }

            if (action == Action.TEXT) {
                mCurrentDrawPath = new EditTextDrawPath(mRootView, mTextSize);
                if (mCurrentDrawPath != null && bindingDrawPath != null) {
                    // The binding goes both ways, so each shape can reach the other.
                    bindingDrawPath.setBindingDrawPath(mCurrentDrawPath);
                    mCurrentDrawPath.setBindingDrawPath(bindingDrawPath);
                }
            } else if (action == Action.RECORDING) {
                if (drawInfo != null && drawInfo instanceof RecordingDrawInfo) {
                    // The recording shape gets the binding target and the shape list, and its
                    // snapshot is saved at once; resetting mIsInitStatus afterwards lets the next
                    // edit record its own snapshot.
                    mCurrentDrawPath = new RecordingDrawPath(mRootView, (RecordingDrawInfo)drawInfo,bindingDrawPath,mPathList);
                    saveHistory(mCurrentDrawPath);
                    mIsInitStatus = true;
                }
            } else if (mOnPathStatusChangeListener != null) {
                mOnPathStatusChangeListener.setSelectedPath(false, null);
            }
            // addDrawPath places the new shape at mDownX/mDownY, which is the position of the most
            // recent touch down.
            addDrawPath();
        } else {
            this.mAction = action;
        }
    }

    /**
     * Consumes every event of the gesture by returning true, and invalidates the view after each
     * event so changes show at once.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mMoveX = mDownX;
                mDownY = event.getY();
                mLastY = mDownY;
                mMoveY = mDownY;
                drawDown(event);

                mIsWaitUpEvent = true;
                mHandler.postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = mMoveX;
                mLastY = mMoveY;
                mMoveX = event.getX();
                mMoveY = event.getY();
                drawMove(event);

                // Moving more than 10 px on either axis from the down point makes the gesture a
                // drag, so waiting for a click ends early.
                if (Math.abs(mMoveX - mDownX) > MAX_DISTANCE_FOR_CLICK ||
                        Math.abs(mMoveY - mDownY) > MAX_DISTANCE_FOR_CLICK) {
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

                // A click needs the up within 200 ms and at most 10 px of movement on both axes;
                // for example, down at (100,100) and up at (105,108) after 150 ms gives a click at
                // the down point (100,100).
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
     * Only the topmost shape containing the point receives the click.
     */
    private void onSingleClick(float downX, float downY) {
        for (int i = mPathList.size() - 1; i >= 0; i--) {
            DrawPath path = mPathList.get(i);
            if (path.isSelected(downX, downY)) {
                path.onSingleClick(downX, downY);
                break;
            }
        }
    }

    /**
     * Clones the shape before it is changed, but only while mIsInitStatus is true, so repeated
     * calls within one edit add a single entry.
     */
    private void saveHistory(DrawPath path) {
        if (mIsInitStatus) {
            mHistoryList.add((DrawPath)path.clone());
            mIsInitStatus = false;
        }
    }


    /**
     * First checks the control points of the current selection, then the topmost shape under the
     * finger; if neither is hit, the selection and the shape in progress are both cleared.
     */
    private void drawDown(MotionEvent event) {
        mControlPointF = null;

        boolean hasSelect = false;
        if (mSelectedDrawPath != null) {
            // 检查是否选中控制点
            List<PointF> controlList = mSelectedDrawPath.getDrawPathInfo().getControlRectFList();
            if (controlList != null) {
                // Each control point hits within 2·radius on every side, so with a 7 dp radius the
                // hit box is a square 28 dp wide.
                int radius = UiUtil.dip2px(mRootView.getContext(), 7.0F);
                for (PointF pointF : controlList) {
                    RectF rectF = new RectF();
                    rectF.left = pointF.x - radius * 2;
                    rectF.top = pointF.y - radius * 2;
                    rectF.right = pointF.x + radius * 2;
                    rectF.bottom = pointF.y + radius * 2;
                    if (DrawUtil.isRegionSelected(rectF, event.getX(), event.getY())) {
                        hasSelect = true;
                        mSelectedDrawPath.getDrawPathInfo().setSelected(true);
                        mControlPointF = pointF;
                        break;
                    }
                }
            }
        }

        if (!hasSelect) {
            // 检测是否有选中的画面
            for (int i = mPathList.size() - 1; i >= 0; i--) {
                DrawPath path = mPathList.get(i);
                if (path.isSelected(event.getX(), event.getY())) {
                    if (!hasSelect) {
                        hasSelect = true;
                        path.getDrawPathInfo().setSelected(true);
                        mSelectedDrawPath = path;
                        if (mOnPathStatusChangeListener != null) {
                            mOnPathStatusChangeListener.setSelectedPath(true, mSelectedDrawPath);
                        }
                    } else {
                        path.getDrawPathInfo().setSelected(false);
                    }
                } else {
                    path.getDrawPathInfo().setSelected(false);
                }
            }
        }

        // Touching empty space drops the selection, so the following move starts a new shape for
        // mAction.
        if (!hasSelect) {
            mSelectedDrawPath = null;
            mCurrentDrawPath = null;
            if (mOnPathStatusChangeListener != null) {
                mOnPathStatusChangeListener.setSelectedPath(false, null);
            }
        }
    }

    /**
     * Text and recording shapes keep their own color. The contains check stops a shape already in
     * the list from being added again, and UndoStatusEvent is posted each time a shape is started,
     * even when it was already listed.
     */
    private void addDrawPath() {
        if (mCurrentDrawPath != null) {
            if (!(mCurrentDrawPath instanceof EditTextDrawPath) &&
                !(mCurrentDrawPath instanceof RecordingDrawPath)) {
                mCurrentDrawPath.getDrawPathInfo().getPaint().setColor(mColor);
            }
            mCurrentDrawPath.onDown(mDownX, mDownY);
            if (!mPathList.contains(mCurrentDrawPath)) {
                mPathList.add(mCurrentDrawPath);
            }
            EventBusManager.postEvent(new UndoStatusEvent());
        }
    }

    private void drawMove(MotionEvent event) {
        // Nothing happens until the pointer is more than 10 px from the down point, so small
        // jitter neither drags nor starts a shape; dx and dy are the change since the previous
        // move.
        if (isTouchValid()) {
            if (mSelectedDrawPath != null) {
                float dx = mMoveX - mLastX;
                float dy = mMoveY - mLastY;

                // Snapshot taken before the first change of a drag; after that the flag stays
                // false, so later moves in the same gesture add no more entries.
                saveHistory(mSelectedDrawPath);
                if (mControlPointF != null) {
                    mSelectedDrawPath.offsetControl(mControlPointF, dx, dy);
                    mSelectedDrawPath.onMove(mMoveX, mMoveY);
                    if (mOnPathStatusChangeListener != null) {
                        mOnPathStatusChangeListener.onStatusChanging();
                    }
                } else {
                    mSelectedDrawPath.offset(dx, dy);
                    if (mOnPathStatusChangeListener != null) {
                        mOnPathStatusChangeListener.onTouchMove(event);
                    }
                }
            } else {
                // A new shape is created on the first valid move but starts at the down point
                // through addDrawPath. For NONE no shape is created, and a mosaic always reuses
                // the shared instance from MosaicDrawPath.getInstance.
                if (mCurrentDrawPath == null) {
                    if (mAction == Action.LINE) {
                        mCurrentDrawPath = new BrushDrawPath(mRootView);
                    } else if (mAction == Action.CIRCLE) {
                        mCurrentDrawPath = new CircleDrawPath(mRootView);
                    } else if (mAction == Action.ARROW) {
                        mCurrentDrawPath = new ArrowDrawPath(mRootView);
                    } else if (mAction == Action.MOSAIC) {
                        mCurrentDrawPath = MosaicDrawPath.getInstance(mRootView);
                    }
                    addDrawPath();
                }

                if (mCurrentDrawPath != null) {
                    mCurrentDrawPath.onMove(mMoveX, mMoveY);

                    if (DrawUtil.isDraw(mAction) && mOnDrawStatusChangeListener != null) {
                        mOnDrawStatusChangeListener.onDrawing(mCurrentDrawPath);
                    }
                }
            }
        }
    }

    /**
     * A selection takes precedence over a shape in progress; the listener hears onTouchUp for a
     * move and onStatusChangeEnd for a reshape.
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
            // 有效work才保存
            if (isTouchValid()) {
                mCurrentDrawPath.onUp(mMoveX, mMoveY);

                // Mosaic shapes are never selected once drawn, so this gesture leaves them
                // unselected.
                if (!(mCurrentDrawPath instanceof  MosaicDrawPath)) {
                    mSelectedDrawPath = mCurrentDrawPath;
                    mSelectedDrawPath.getDrawPathInfo().setSelected(true);
                    if (mOnPathStatusChangeListener != null) {
                        mOnPathStatusChangeListener.setSelectedPath(true, mSelectedDrawPath);
                    }
                }

                if (DrawUtil.isDraw(mAction)) {
                    // mLastPath is updated only when DrawUtil.isDraw accepts the action, so only
                    // those shapes can later be bound to text or recordings.
                    mLastPath = mCurrentDrawPath;
                    if (mOnDrawStatusChangeListener != null) {
                        mOnDrawStatusChangeListener.onDrawEnd(mCurrentDrawPath);
                    }
                }

                saveHistory(mCurrentDrawPath);
            } else {
                if (DrawUtil.isDraw(mAction)) {
                    mPathList.remove(mCurrentDrawPath);
                }
            }
        }

        // Resetting here lets the next edit take a fresh snapshot, and clearing the current path
        // makes the next drag start a new shape.
        mIsInitStatus = true;
        mCurrentDrawPath = null;
    }

    /**
     * Measures from the down point, not from the last position, using a strict comparison: a move
     * of exactly 10 px on both axes is still treated as a click.
     */
    private boolean isTouchValid() {
        return Math.abs(mMoveX - mDownX) > MAX_DISTANCE_FOR_CLICK ||
                Math.abs(mMoveY - mDownY) > MAX_DISTANCE_FOR_CLICK;
    }

    public enum CanvasType {
        MOSAIC,
        DRAW,
        RECORDING
    }

    /**
     * Called once for each canvas layer. A shape with its selected flag set is skipped in the loop
     * and drawn after all others only on the DRAW layer, so it appears on top there.
     */
    public void onDraw(Canvas canvas, CanvasType type) {
        DrawPath selectedDrawPath = null;
        for (DrawPath path : mPathList) {
            if (path.getDrawPathInfo().isSelected()) {
                selectedDrawPath = path;
                continue;
            }

            if ((type == CanvasType.MOSAIC && path instanceof MosaicDrawPath) ||
                (type == CanvasType.RECORDING && path instanceof RecordingDrawPath) ||
                (type == CanvasType.DRAW &&
                    !(path instanceof MosaicDrawPath) &&
                    !(path instanceof RecordingDrawPath))) {
                path.onDraw(canvas);
            }
        }
        if (selectedDrawPath != null) {
            if (type != CanvasType.MOSAIC && type != CanvasType.RECORDING) {
                selectedDrawPath.onDraw(canvas);
            }
        }
    }

    /**
     * The selected shape is saved before it is recolored and the flag is reset so the next edit
     * saves again; the color also becomes the default for new shapes.
     */
    public void setColor(int color) {
        if (mSelectedDrawPath != null) {
            saveHistory(mSelectedDrawPath);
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
     * When a text shape is selected only that shape changes and the default stays the same;
     * otherwise only the default changes.
     */
    public void setTextSize(int textSize) {
        if (mSelectedDrawPath != null && mSelectedDrawPath instanceof EditTextDrawPath) {
            saveHistory(mSelectedDrawPath);
            mIsInitStatus = true;
            EditTextDrawPath editTextDrawPath = (EditTextDrawPath) mSelectedDrawPath;
            editTextDrawPath.setTextSize(textSize);
            mRootView.postInvalidate();
        } else {
            mTextSize = textSize;
        }
    }

    public interface OnPathStatusChangeListener {
        void setSelectedPath(boolean isSelected, DrawPath selectedDrawPath);

        void onTouchMove(MotionEvent event);

        void onTouchUp(MotionEvent event);

        void onStatusChanging();

        void onStatusChangeEnd();
    }

    public interface onDrawStatusChangeListener {
        void onDrawEnd(DrawPath drawPath);

        void onDrawing(DrawPath drawPath);
    }

    public void setOnPathStatusChangeListener(OnPathStatusChangeListener onPathStatusChangeListener) {
        this.mOnPathStatusChangeListener = onPathStatusChangeListener;
    }

    public void setOnDrawStatusChangeListener(onDrawStatusChangeListener onDrawStatusChangeListener) {
        this.mOnDrawStatusChangeListener = onDrawStatusChangeListener;
    }

    /**
     * Pops the last snapshot and, if an earlier snapshot equal to it remains, puts the popped
     * clone in place of the equal shape at the same index; with no earlier snapshot the shape is
     * removed, undoing its creation. For example, drawing brush B stores S1 on up, and dragging B
     * stores S2 before it moves; the first undo puts S2 in place of B, which moves it back, and
     * the second finds no earlier snapshot and removes B.
     */
    public void undo() {
        if (ListUtil.isEmpty(mPathList)) {
            return;
        }

        if (!ListUtil.isEmpty(mHistoryList)) {
            int lastIndex = mHistoryList.size() - 1;
            DrawPath lastDraw = mHistoryList.get(lastIndex);

            // 如果操作需要撤销的画面就是选中画面，则不取消
            // 如果不是，直接取消选中
            if (mSelectedDrawPath == null || (mSelectedDrawPath != null && !lastDraw.equals(mSelectedDrawPath))) {
                // 取消画面选中
                lastDraw.getDrawPathInfo().setSelected(false);
                if (mSelectedDrawPath != null) {
                    mSelectedDrawPath.getDrawPathInfo().setSelected(false);
                }
                mSelectedDrawPath = null;
            }

            // 移除画面需要撤销的属性
            mHistoryList.remove(lastIndex);

            // Used only to tell whether an earlier snapshot of the same shape remains.
            DrawPath lastHistory = null;
            // 查看需要撤销画面是否之前还有操作
            for (int i = 0; i < mHistoryList.size(); i++) {
                DrawPath path = mHistoryList.get(i);
                if (path.equals(lastDraw)) {
                    lastHistory = path;
                    break;
                }
            }

            // 修改画面属性
            boolean isUndo = false;
            for (DrawPath path : mPathList) {
                if (path.equals(lastDraw)) {
                    int index = mPathList.indexOf(path);
                    mPathList.remove(path);
                    if (lastHistory != null) {
                        mPathList.add(index, lastDraw);
                    }
                    // If the original was selected, the selection follows the restored clone, or
                    // becomes null if the shape was removed.
                    if (mSelectedDrawPath == path) {
                        mSelectedDrawPath = lastHistory != null ? lastDraw : null;
                    }
                    isUndo = true;
                    break;
                }
            }

            // When the popped snapshot matches no shape in the list, undo calls itself again,
            // popping until one applies or the history is empty.
            if (!isUndo) {
                undo();
            }
        }

        mRootView.postInvalidate();
    }

    /**
     * Takes the selected shape out of the list without saving a snapshot.
     */
    public void removeSelected() {
        if (ListUtil.isEmpty(mPathList)) {
            return;
        }
        mPathList.remove(mSelectedDrawPath);
        mSelectedDrawPath = null;
        mRootView.postInvalidate();
    }

    /**
     * Clears every flag and the selection without notifying the listener.
     */
    public void clearSelected() {
        if (ListUtil.isEmpty(mPathList)) {
            return;
        }
        for (DrawPath drawPath : mPathList) {
            drawPath.getDrawPathInfo().setSelected(false);
        }
        mSelectedDrawPath = null;
        mRootView.postInvalidate();

    }

    /**
     * Selects the shape that is the same object as the event's shape and clears the flag on all
     * others; the listener is told only when a match is found.
     */
    public void onEventMainThread(RefreshSelectedPathEvent event) {
        if (ListUtil.isEmpty(mPathList)) {
            return;
        }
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

    /**
     * After text input the shape is selected again through the bus, then saved as a snapshot, with
     * the flag reset so the next edit also saves.
     */
    public void onEventMainThread(TextInputFinishEvent event) {
        EventBusManager.postEvent(new RefreshSelectedPathEvent(event.getEditTextDrawPath()));
        saveHistory(event.getEditTextDrawPath());
        mIsInitStatus = true;
    }

    /**
     * Removes the given shape without saving a snapshot.
     */
    public void onEventMainThread(RemovePathEvent event) {
        if (ListUtil.isEmpty(mPathList)) {
            return;
        }
        mPathList.remove(event.getDrawPath());
    }

    /**
     * Union of the bounds of all shapes, or null when there are none; the first rectangle is
     * copied so no shape's own bounds are changed. Example: (10,10,50,50) and (30,0,80,40) give
     * (10,0,80,50).
     */
    public RectF getMaxDrawRect() {
        if (ListUtil.isEmpty(mPathList)) {
            return null;
        }
        RectF maxRectF = null;
        for (DrawPath drawPath : mPathList) {
            if (maxRectF == null) {
                maxRectF = new RectF(drawPath.getDrawPathInfo().getRectF());
            } else {
                if (maxRectF.left > drawPath.getDrawPathInfo().getRectF().left) {
                    maxRectF.left = drawPath.getDrawPathInfo().getRectF().left;
                }
                if (maxRectF.right < drawPath.getDrawPathInfo().getRectF().right) {
                    maxRectF.right = drawPath.getDrawPathInfo().getRectF().right;
                }
                if (maxRectF.top > drawPath.getDrawPathInfo().getRectF().top) {
                    maxRectF.top = drawPath.getDrawPathInfo().getRectF().top;
                }
                if (maxRectF.bottom < drawPath.getDrawPathInfo().getRectF().bottom) {
                    maxRectF.bottom = drawPath.getDrawPathInfo().getRectF().bottom;
                }
            }
        }
        return maxRectF;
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
     * Clearing the shared instance makes the next getInstance build fresh lists; the shared mosaic
     * shape is destroyed and the bus registration ends.
     */
    public void onDestroy() {
        mDrawHelper = null;
        MosaicDrawPath.getInstance(mRootView).onDestroy();
        EventBusManager.unregister(this);
    }
}
