/*
 * Draws a text bubble with an arrow on an image-editing view and collects its text through an
 * input dialog inflated into the root view's parent. When input ends, inputFinish posts an event
 * that either keeps this path or asks for its removal, and stores the text in mText. On each
 * onDraw, onMeasure places the box from the text width, the arrow tip and any dragged edges. draw
 * then builds one closed Path of the box joined to the arrow, and the text is drawn glyph by
 * glyph, wrapping at the box's inner width. While selected, three control points (left edge, right
 * edge, arrow tip) carry drag changes back into the fields through onMove, and a second single
 * click reopens the dialog.
 */
package com.syralio.app.doctorimage.path;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.toolkit.utils.StringUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.event.RemovePathEvent;
import com.syralio.app.doctorimage.event.TextInputFinishEvent;
import com.syralio.app.doctorimage.event.TextShowStatusEvent;
import com.syralio.app.doctorimage.module.IImageEditView;
import com.syralio.app.doctorimage.util.DrawUtil;
import com.syralio.app.doctorimage.util.EmojiFilterUtil;
import com.syralio.app.doctorimage.util.MathUtil;

/**
 * 文本编辑框
 */

public class EditTextDrawPath extends DrawPath {

    /**
     * Number of control points: left edge, right edge and arrow tip. onDraw creates them only
     * while the list holds fewer, and onMove acts only when it holds exactly this many.
     */
    private final static int POINT_COUNT = 3;

    private final static int EDIT_LINE_WIDTH = 5;

    /**
     * Width in pixels of the arrow's base where it meets the box; the base spans mArrowX - 20 to
     * mArrowX + 20, or is clamped to a corner in draw.
     */
    private final static int ARROW_WIDTH = 40;

    /**
     * Placeholder that showMoreText inserts at mLabelPosition and then hands to
     * StringUtil.setImageSpan with R.drawable.tagging.
     */
    private static final String REPLACE_LABEL = "@%&";

    /**
     * Line limit of the dialog's EditText only; the drawn bubble itself wraps to as many lines as
     * the text needs.
     */
    private static final int MAX_EDIT_LINE = 7;

    /**
     * Box edges in view coordinates. onMeasure treats mLeft == mRight == 0 and mBottom == 0 as
     * "not laid out yet" and fills them only in that case.
     */
    private float mLeft, mTop, mRight, mBottom;

    /**
     * Inner padding in pixels (9dp), set in initPaint and used on every side of the box and of the
     * dialog's EditText.
     */
    private int mTextPadding;

    private float mTextSize;

    /**
     * Edges saved by onMove after a drag. While either is non-zero, onMeasure takes the box's left
     * and right from them instead of from the text width.
     */
    private float mDragLeft, mDragRight;

    /**
     * Arrow tip (mArrowX, mArrowY) and the two ends of its base; onMeasure and onMove always reset
     * the ends to mArrowX - 20 and mArrowX + 20.
     */
    private float mArrowX, mArrowY, mArrowLeft,mArrowRight;

    /**
     * Width of the "show more" string in the text paint, used by onMove as the smallest width a
     * drag may leave the box.
     */
    private float mEditMinWidth;

    /**
     * 15dp margin kept from each side of the view when the text is too wide for a centred box.
     */
    private float mEditWidthMargin;

    /**
     * 20dp gap between the arrow tip and the box bottom, applied only when mBottom is first set.
     */
    private float mArrowHeight;

    private Paint mEditPaint, mMorePaint;

    private String mShowMoreText;

    /**
     * mIsClicked arms the editor on a first click and is cleared by a missed hit test.
     * mIsShowStatus is true while the full-text overlay is shown, and onDraw draws nothing during
     * that time.
     */
    private boolean mHasMore, mIsClicked, mIsShowStatus;

    /**
     * Height of a one-line box (text size plus padding above and below), used for the first
     * vertical position of the edge control points.
     */
    private int mSingleLineEditHeight;

    /**
     * Content size taken from IImageEditView when the root view implements it, otherwise the view
     * size; onMeasure uses it to centre the arrow when there is no bound path.
     */
    private final int mWidth, mHeight;

    /**
     * Parent of the root view; the input dialog and the full-text overlay are added to it and
     * removed from it.
     */
    private ViewGroup mViewGroup;

    /**
     * Last committed text. It is null until the first inputFinish and may then be empty.
     */
    private String mText;

    /**
     * Index where the label image is inserted in the full-text view; only values above 0 insert
     * it.
     */
    private int mLabelPosition;

    /**
     * Hit area tested by onSingleClick to open the full-text overlay; onDraw resets it to an empty
     * rect on every text pass.
     */
    private RectF mShowMoreRect;

    /**
     * 获取编辑框的大小
     * @return
     */
    public RectF getEditTextRect() {
        // Returns a new RectF each call, so callers cannot move the box by changing the result.
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    public String getText() {
        return mText;
    }

    /**
     * Order matters here: the text size must be on the paint before initPaint reads it back, and
     * initPaint must run before addEditText, which styles the EditText with mTextPadding and
     * mTextSize.
     */
    public EditTextDrawPath(View view, int textSize) {
        super(view);
        getDrawPathInfo().getPaint().setTextSize(textSize);
        initPaint(getDrawPathInfo().getPaint());
        mViewGroup = (ViewGroup) view.getParent();
        mEditWidthMargin = UiUtil.dip2px(getRootView().getContext(), 15);
        mArrowHeight = UiUtil.dip2px(getRootView().getContext(), 20);
        if (getRootView() instanceof IImageEditView) {
            // Content size is truncated to whole pixels.
            mWidth = (int) ((IImageEditView) getRootView()).getContentWidth();
            mHeight = (int) ((IImageEditView) getRootView()).getContentHeight();
        } else {
            mWidth = getRootView().getWidth();
            mHeight = getRootView().getHeight();
        }
        mShowMoreRect = new RectF();

        addEditText();
    }

    /**
     * Inflates the input dialog over the parent, prefilled with mText and the cursor at its end
     * when reopened. All three exits go through inputFinish. Cancel first restores mText, so on a
     * new bubble (mText null, shown as empty) cancelling ends with empty text and posts
     * RemovePathEvent.
     */
    private void addEditText() {
        final View rootLayout = LayoutInflater.from(getRootView().getContext())
                .inflate(R.layout.layout_edit_dialog, null);

        final EditText editText = rootLayout.findViewById(R.id.edit_text);
        Button cancelButton = rootLayout.findViewById(R.id.cancel_button);
        Button affirmButton = rootLayout.findViewById(R.id.affirm_button);
        editText.setMaxLines(MAX_EDIT_LINE);
        editText.setPadding(mTextPadding, mTextPadding, mTextPadding,
                mTextPadding);
        editText.setTextColor(Color.WHITE);
        // EditText.setTextSize takes scaled units, so the pixel size is converted back before it
        // is applied.
        editText.setTextSize(UiUtil.px2dip(getRootView().getContext(), mTextSize));
        editText.setBackgroundResource(R.color.edit_background);

        if (!TextUtils.isEmpty(mText)) {
            editText.setText(mText);
            editText.setSelection(mText.length());
        }

        rootLayout.setBackgroundResource(R.color.dialog_edit_background);
        // A tap on the backdrop outside the field commits the text, the same as the confirm
        // button.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                inputFinish(rootLayout, editText);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                editText.setText(mText);
                inputFinish(rootLayout, editText);
            }
        });

        affirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                inputFinish(rootLayout, editText);
            }
        });

        // MATCH_PARENT, so taps outside the field land on rootLayout.
        mViewGroup.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The keyboard opens and a TextShowStatusEvent(true) announces the overlay; inputFinish
        // posts the matching false.
        SystemUtil.openInputMethod(editText);
        EventBusManager.postEvent(new TextShowStatusEvent(true));
    }

    /**
     * Shows the full text in a panel at the bottom of a full-size frame added to the parent: a
     * scroll view that takes the remaining height (weight 1) above a centred "put away" row. A
     * click on the frame removes it, clears mIsShowStatus, redraws the view and posts
     * TextShowStatusEvent(false).
     */
    private void showMoreText() {
        EventBusManager.postEvent(new TextShowStatusEvent(true));
        // While this is set, onDraw returns at once, so the bubble is hidden behind the overlay.
        mIsShowStatus = true;
        FrameLayout tempView = new FrameLayout(mContext);
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mIsShowStatus = false;
                mViewGroup.removeView(tempView);
                getRootView().postInvalidate();
                EventBusManager.postEvent(new TextShowStatusEvent(false));
            }
        });

        FrameLayout.LayoutParams tempParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tempParam.gravity = Gravity.BOTTOM;
        LinearLayout tempLayout = new LinearLayout(mContext);

        tempLayout.setOrientation(LinearLayout.VERTICAL);
        tempLayout.setBackgroundResource(R.color.edit_background);
        ScrollView scrollView = new ScrollView(mContext);
        TextView textView = new TextView(mContext);

        // Example: mText "abc" with mLabelPosition 2 becomes "ab@%&c", and the placeholder is then
        // replaced by the image span. A position of 0 shows the plain text.
        if (mLabelPosition > 0) {
            StringBuffer content = new StringBuffer(mText);
            content.insert(mLabelPosition, REPLACE_LABEL);
            SpannableString spannableString = new SpannableString(content);
            textView.setText(StringUtil.setImageSpan(mContext, spannableString, REPLACE_LABEL, R.drawable.tagging));
        } else {
            textView.setText(mText);
        }

        // Sizes in scaled units, independent of the bubble's pixel text size.
        textView.setTextSize(17);
        textView.setTextColor(getDrawPathInfo().getPaint().getColor());
        textView.setPadding(mTextPadding * 2, mTextPadding * 2, mTextPadding * 2,
                0);

        TextView putText = new TextView(mContext);
        putText.setText(mContext.getString(R.string.put_away));
        putText.setTextSize(15);
        putText.setTextColor(mMorePaint.getColor());
        Drawable drawable =  mContext.getResources().getDrawable(R.drawable.arrow_up);

        // setCompoundDrawables draws nothing without bounds, so the drawable is given its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        putText.setCompoundDrawables(null, null, drawable, null);
        putText.setCompoundDrawablePadding(UiUtil.dip2px(mContext, 3));
        putText.setPadding(mTextPadding, 0, mTextPadding, mTextPadding);
        scrollView.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentParam.weight = 1;
        tempLayout.addView(scrollView, contentParam);
        LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParam.gravity = Gravity.CENTER_HORIZONTAL;
        tempLayout.addView(putText, rootParam);
        tempView.addView(tempLayout, tempParam);
        mViewGroup.addView(tempView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initPaint(Paint paint) {
        // Reads the size from the DrawPathInfo paint, not from the argument, then derives the
        // padding and the single-line height. For example, size 40px with 27px padding gives 94px.
        // It also builds fresh fill and "more" paints, and is called again by setTextSize.
        mTextSize = getDrawPathInfo().getPaint().getTextSize();
        mTextPadding = UiUtil.dip2px(getRootView().getContext(), 9);
        mSingleLineEditHeight = (int) (mTextSize + mTextPadding * 2);
        paint.setTextSize(mTextSize);
        paint.setColor(Color.WHITE);
        mShowMoreText = getRootView().getContext().getString(R.string.show_more);
        mEditMinWidth = paint.measureText(mShowMoreText);

        //画笔
        mEditPaint = new Paint();
        mEditPaint.setAntiAlias(true);
        mEditPaint.setStrokeWidth(EDIT_LINE_WIDTH);
        mEditPaint.setColor(getRootView().getContext().getResources()
                .getColor(R.color.edit_background));
        mEditPaint.setStyle(Paint.Style.FILL);

        mMorePaint = new Paint();
        mMorePaint.setTextSize(UiUtil.dip2px(mContext, 11));
        mMorePaint
                .setColor(getRootView().getContext().getResources().getColor(R.color.edit_gray));
    }

    /**
     * Drag bounds shift only when already set, so 0 keeps meaning "not dragged". Box edges move by
     * dx and dy as given, like the arrow.
     */
    @Override
    public void offset(float dx, float dy) {
        super.offset(dx, dy);
        if (mDragLeft != 0 || mDragRight != 0) {
            mDragLeft += dx;
            mDragRight += dx;
        }
        mLeft += dx;
        mRight += dx;
        mTop += dy;
        mBottom += dy;
        // Box edges and arrow points all move by the same arguments.
        mArrowLeft += dx;
        mArrowRight += dx;
        mArrowX += dx;
        mArrowY += dy;
    }

    @Override
    public boolean isSelected(float x, float y) {
        // A miss clears mIsClicked, so the next click on this bubble counts as a first click
        // again.
        if (DrawUtil.isRegionSelected(this, x, y)) {
            return true;
        }

        mIsClicked = false;
        return false;
    }

    /**
     * Non-empty text posts TextInputFinishEvent and empty text posts RemovePathEvent. Either way
     * the text is stored, the overlay-closed event is posted, the view redraws and the dialog and
     * keyboard are closed. The root view's context must be an Activity for the cast.
     */
    private void inputFinish(View rootLayout, EditText editText) {

        String content = editText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            EventBusManager.postEvent(new TextInputFinishEvent(this));
        } else {
            EventBusManager.postEvent(new RemovePathEvent(this));
        }
        mText = content;
        EventBusManager.postEvent(new TextShowStatusEvent(false));
        getRootView().postInvalidate();
        mViewGroup.removeView(rootLayout);
        SystemUtil.closeInputMethod((Activity) getRootView().getContext(), editText);
    }

    /**
     * Builds the outline from the box and the tip. A tip inside the box gives a plain rectangle.
     * Otherwise the tip is tested as above, below or beside the box, and when the arrow base would
     * pass a corner the arrow is joined at that corner instead of at a centred base.
     */
    private void draw() {
        Path path = new Path();

        if (mArrowX >= mLeft && mArrowX <= mRight && mArrowY >= mTop && mArrowY <= mBottom) {
            path.moveTo(mLeft, mTop);
            path.lineTo(mRight, mTop);
            path.lineTo(mRight, mBottom);
            path.lineTo(mLeft, mBottom);
        } else {
            // Corner cases split the MathUtil angle at 30 and 60. From 30 to 60, the tip joins
            // points 20px along both edges from the corner. Above 60, it joins the corner and a
            // point 40px along the top edge. Below 30, it joins the corner and a point 40px down
            // the side. The path ends where it began at the tip, so close seals the arrow.
            if (mArrowY < mTop) {
                if (mArrowLeft < mLeft) {
                    path.moveTo(mArrowX, mArrowY);
                    float degrees = 180 - Math.abs(MathUtil
                            .getRotationDegrees(mArrowX, mArrowY, mRight, mTop, mLeft, mTop));
                    if (degrees >= 30 && degrees <= 60) {
                        path.lineTo(mLeft + ARROW_WIDTH/2, mTop);
                        path.lineTo(mRight, mTop);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop + ARROW_WIDTH/2);
                    } else if (degrees > 60) {
                        path.lineTo(mLeft + ARROW_WIDTH, mTop);
                        path.lineTo(mRight, mTop);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop);
                    } else if (degrees < 30) {
                        path.lineTo(mLeft, mTop);
                        path.lineTo(mRight, mTop);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop + ARROW_WIDTH);
                    }
                } else if (mArrowRight > mRight) {
                    path.moveTo(mArrowX, mArrowY);
                    float degrees = 180 - Math.abs(MathUtil
                            .getRotationDegrees(mArrowX, mArrowY, mLeft, mTop, mRight, mTop));
                    if (degrees >= 30 && degrees <= 60) {
                        path.lineTo(mRight, mTop + ARROW_WIDTH/2);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop);
                        path.lineTo(mRight - ARROW_WIDTH/2, mTop);
                    } else if (degrees > 60) {
                        path.lineTo(mRight, mTop);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop);
                        path.lineTo(mRight - ARROW_WIDTH, mTop);
                    } else if (degrees < 30) {
                        path.lineTo(mRight, mTop + ARROW_WIDTH);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mLeft, mTop);
                        path.lineTo(mRight, mTop);
                    }
                } else {
                    // Base lies fully on the top edge between mArrowLeft and mArrowRight, with the
                    // tip between them.
                    path.moveTo(mLeft, mTop);
                    path.lineTo(mArrowLeft, mTop);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mArrowRight, mTop);
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                }

            } else if (mArrowY > mBottom) {
                path.moveTo(mLeft, mTop);
                path.lineTo(mRight, mTop);

                if (mArrowLeft < mLeft) {
                    path.lineTo(mRight, mBottom);
                    float degrees = 180 - Math.abs(MathUtil
                            .getRotationDegrees(mArrowX, mArrowY, mRight, mBottom, mLeft, mBottom));
                    if (degrees >= 30 && degrees <= 60) {
                        path.lineTo(mLeft + ARROW_WIDTH/2, mBottom);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(mLeft, mBottom - ARROW_WIDTH/2);
                    } else if (degrees > 60) {
                        // The enclosing branch already has mArrowLeft < mLeft, so the base is
                        // always clamped to mLeft through mLeft + 40.
                        float arrowRight = mArrowRight;
                        float arrowLeft = mArrowLeft;
                        if (mArrowLeft < mLeft) {
                            arrowLeft = mLeft;
                            arrowRight = mLeft + ARROW_WIDTH;
                        }
                        path.lineTo(arrowRight, mBottom);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(arrowLeft, mBottom);
                        path.lineTo(mLeft, mBottom);

                    } else if (degrees < 30) {
                        path.lineTo(mLeft, mBottom);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(mLeft, mBottom - ARROW_WIDTH);
                    }

                } else if (mArrowRight > mRight) {
                    float degrees = 180 - Math.abs(MathUtil.getRotationDegrees(mArrowX, mArrowY,
                            mLeft, mBottom, mRight, mBottom));
                    if (degrees >= 30 && degrees <= 60) {
                        path.lineTo(mRight, mBottom - ARROW_WIDTH/2);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(mRight - ARROW_WIDTH/2, mBottom);
                        path.lineTo(mLeft, mBottom);
                    } else if (degrees > 60) {
                        // Likewise the base here is always clamped to mRight - 40 through mRight.
                        float arrowRight = mArrowRight;
                        float arrowLeft = mArrowLeft;
                        if (mArrowRight > mRight) {
                            arrowRight = mRight;
                            arrowLeft = mRight - ARROW_WIDTH;
                        }
                        path.lineTo(arrowRight, mBottom);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(arrowLeft, mBottom);
                        path.lineTo(mLeft, mBottom);
                    } else if (degrees < 30) {
                        path.lineTo(mRight, mBottom - ARROW_WIDTH);
                        path.lineTo(mArrowX, mArrowY);
                        path.lineTo(mRight, mBottom);
                        path.lineTo(mLeft, mBottom);
                    }
                } else {
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mArrowRight, mBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mArrowLeft, mBottom);
                    path.lineTo(mLeft, mBottom);
                }

            } else {
                path.moveTo(mLeft, mTop);
                if (mArrowX < mLeft) {
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    float lineMoveTop = 0;
                    float lineMoveBottom = 0;
                    float maxHeight = mArrowY + ARROW_WIDTH/2;
                    float minHeight = mArrowY - ARROW_WIDTH/2;
                    if (maxHeight > mBottom) {
                        lineMoveBottom = mBottom;
                        lineMoveTop = mBottom - ARROW_WIDTH;
                    } else if (minHeight < mTop) {
                        lineMoveTop = mTop;
                        lineMoveBottom = mTop + ARROW_WIDTH;
                    } else {
                        lineMoveBottom = maxHeight;
                        lineMoveTop = minHeight;
                    }

                    path.lineTo(mLeft, lineMoveBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mLeft, lineMoveTop);

                } else {
                    path.lineTo(mRight, mTop);
                    float lineMoveTop = 0;
                    float lineMoveBottom = 0;
                    float maxHeight = mArrowY + ARROW_WIDTH/2;
                    float minHeight = mArrowY - ARROW_WIDTH/2;
                    if (maxHeight > mBottom) {
                        lineMoveBottom = mBottom;
                        lineMoveTop = mBottom - ARROW_WIDTH;
                    } else if (minHeight < mTop) {
                        lineMoveTop = mTop;
                        lineMoveBottom = mTop + ARROW_WIDTH;
                    } else {
                        lineMoveBottom = maxHeight;
                        lineMoveTop = minHeight;
                    }

                    path.lineTo(mRight, lineMoveTop);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mRight, lineMoveBottom);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                }

            }
        }
        // The bounds go into the shared RectF of DrawPathInfo, the same RectF that onMeasure reads
        // from a bound path.
        path.close();
        getDrawPathInfo().setPath(path);
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(),true);
    }

    /**
     * Does nothing while the text is empty, so the geometry stays as it was. The arrow tip is
     * seeded only while it is still (0, 0): at the centre of a bound brush path's bounds, at the
     * move point of a bound ArrowDrawPath, or at the content centre when there is no bound path or
     * its bounds are empty.
     */
    private void onMeasure() {
        if (TextUtils.isEmpty(mText)) {
            return;
        }

        if (mArrowX == 0 && mArrowY == 0) {
            DrawPath path = getBindingDrawPath();
            if (path != null && !path.getDrawPathInfo().getRectF().isEmpty()) {
                if (DrawUtil.isBrush(path)) {
                    PointF pointF = MathUtil.getCentreXY(path.getDrawPathInfo().getRectF().left,
                            path.getDrawPathInfo().getRectF().top,
                            path.getDrawPathInfo().getRectF().right,
                            path.getDrawPathInfo().getRectF().bottom);

                    mArrowX = pointF.x;
                    mArrowY = pointF.y;
                } else if (path instanceof ArrowDrawPath) {
                    mArrowX = path.getDrawPathInfo().getMoveX();
                    mArrowY = path.getDrawPathInfo().getMoveY();
                }
            } else {
                mArrowX = mWidth / 2;
                mArrowY = mHeight / 2;
            }
        }

        float contentWidth = getDrawPathInfo().getPaint().measureText(mText);
        // Example: view width 1080, margin 45 and padding 27 give 1080 - 90 - 54 = 936px of room
        // for text.
        float maxContentWidth = getRootView().getWidth() - mEditWidthMargin * 2 - mTextPadding * 2;

        if (mDragLeft != 0 || mDragRight != 0) {
            mLeft = mDragLeft;
            mRight = mDragRight;
        } else {
            // The width is set once. Text too wide spans both margins; otherwise the box is
            // centred on the tip, e.g. text 300px, tip at 540 and padding 27 give left 213 and
            // right 567.
            if (mLeft == 0 && mRight == 0) {
                if (contentWidth > maxContentWidth) {
                    mLeft = mEditWidthMargin;
                    mRight = getRootView().getWidth() - mEditWidthMargin;
                } else {
                    mLeft = mArrowX - contentWidth / 2 - mTextPadding;
                    mRight = mLeft + contentWidth + mTextPadding * 2;
                }
            }
        }

        // mBottom is fixed once, 20dp above the first tip. Later moves of the tip alone do not
        // shift the box; only offset does.
        if (mBottom == 0) {
            mBottom = mArrowY - mArrowHeight;
        }

        mArrowLeft = mArrowX - ARROW_WIDTH/2;
        mArrowRight = mArrowLeft + ARROW_WIDTH;

        // Repeats the wrapping loop of onDraw to count lines, so the top sits one line height per
        // line plus both paddings above the bottom. Example: three lines at 40px and padding 27
        // give mTop = mBottom - 174.
        float length = 0;
        float height = mTextSize;

        int count = mText.length();
        for (int i = 0; i < count; i++) {
            String s = String.valueOf(mText.toCharArray()[i]);
            // When the pair formed with the next char contains an emoji, both chars are measured
            // and drawn as one piece, and the loop skips the second char.
            if (i + 1 < mText.length() && EmojiFilterUtil
                    .containsEmoji(s + String.valueOf(mText.toCharArray()[i + 1]))) {
                s = s + String.valueOf(mText.toCharArray()[i + 1]);
                i = i + 1;
            }

            float widths = getDrawPathInfo().getPaint().measureText(s);
            // A piece that would overflow starts a new line, so it is placed at length 0 of the
            // next line, not at the end of the full one.
            if (isFullLine(length + widths)) {
                height += mTextSize;
                length = 0;
            }

            length += widths;
        }

        mTop = mBottom - height - mTextPadding * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mIsShowStatus) {
            return;
        }
        onMeasure();
        draw();
        canvas.drawPath(getDrawPathInfo().getPath(), mEditPaint);

        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
            // The control points are created once, then repositioned every frame so that a drag
            // starts from the current edges and tip. The edge points sit at the box's vertical
            // middle.
            if (getDrawPathInfo().getControlPointFList().size() < POINT_COUNT) {
                PointF leftPointF = new PointF(mLeft, mTop + mSingleLineEditHeight / 2);
                PointF rightPointF = new PointF(mRight, mTop + mSingleLineEditHeight / 2);
                PointF arrowPointF = new PointF(mArrowX, mArrowY);
                getDrawPathInfo().getControlPointFList().add(leftPointF);
                getDrawPathInfo().getControlPointFList().add(rightPointF);
                getDrawPathInfo().getControlPointFList().add(arrowPointF);
            }

            for (PointF pointF : getDrawPathInfo().getControlPointFList()) {
                int position = getDrawPathInfo().getControlPointFList().indexOf(pointF);
                boolean isArrow = false;
                if (position == 0 || position == 1) {
                    if (position == 0) {
                        pointF.x = mLeft;
                    } else if (position == 1) {
                        pointF.x = mRight;
                    }
                    pointF.y = (mTop + mBottom) / 2;
                } else {
                    if (position == 2) {
                        pointF.x = mArrowX;
                        pointF.y = mArrowY;
                    }
                    isArrow = true;
                }

                drawControlPoint(canvas, pointF, isArrow);
            }

        }

        // Each piece's baseline is mTop + mTextPadding / 3 * 2 + height, with integer division
        // (padding 27 gives 18), and its x is after the padding plus the width already used on the
        // line.
        if (!TextUtils.isEmpty(mText)) {
            float length = 0;
            float height = mTextSize;

            int count = mText.length();
            mShowMoreRect.set(0,0,0, 0);

            for (int i = 0; i < count; i++) {
                String s = String.valueOf(mText.toCharArray()[i]);
                if (i + 1 < mText.length() && EmojiFilterUtil
                        .containsEmoji(s + String.valueOf(mText.toCharArray()[i + 1]))) {
                    s = s + String.valueOf(mText.toCharArray()[i + 1]);
                    i = i + 1;
                }

                float widths = getDrawPathInfo().getPaint().measureText(s);
                if (isFullLine(length + widths)) {
                    height += mTextSize;
                    length = 0;
                }

                mHasMore = false;
                canvas.drawText(s.toCharArray(),  0, s.toCharArray().length, mLeft + mTextPadding + length, mTop + mTextPadding/3 * 2 + height, getDrawPathInfo().getPaint());

                length += widths;
            }
        }

    }

    /**
     * True when the width exceeds the box's inner width. Example: a 300px box with 27px padding
     * holds 246px per line.
     */
    private boolean isFullLine(float count) {
        return (mRight - mLeft - mTextPadding * 2 < count);
    }

    @Override
    public void onDown() {

    }

    /**
     * Copies the dragged control points back into the box and the tip. If a drag leaves the box
     * narrower than mEditMinWidth, the edge that did not move is pushed out: min 120 and width 100
     * move the right point 20px further right when the left one moved. The result is saved as drag
     * bounds so that onMeasure keeps it.
     */
    @Override
    public void onMove() {
        if (getDrawPathInfo().isSelected()) {
            if (getDrawPathInfo().getControlPointFList().size() == POINT_COUNT) {
                PointF pointFLeft = getDrawPathInfo().getControlPointFList().get(0);
                PointF pointFRight = getDrawPathInfo().getControlPointFList().get(1);
                PointF arrowPointF = getDrawPathInfo().getControlPointFList().get(2);
                float width = pointFRight.x - pointFLeft.x;
                if (width < mEditMinWidth) {
                    if (mLeft != pointFLeft.x) {
                        pointFRight.x += mEditMinWidth - width;
                    } else if (mRight != pointFRight.x) {
                        pointFLeft.x -= mEditMinWidth - width;
                    }
                }

                mLeft = pointFLeft.x;
                mRight = pointFRight.x;

                mDragLeft = mLeft;
                mDragRight = mRight;

                mArrowX = arrowPointF.x;
                mArrowY = arrowPointF.y;

                mArrowLeft = mArrowX - ARROW_WIDTH/2;
                mArrowRight = mArrowLeft + ARROW_WIDTH;
            }
        }
    }

    @Override
    public void onUp() {

    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * A click in mShowMoreRect opens the full-text overlay. Otherwise the first click only arms
     * the bubble, and a second click with no miss in between reopens the input dialog.
     */
    @Override
    public void onSingleClick(float x, float y) {
        if (DrawUtil.isRegionSelected(mShowMoreRect, x, y)) {
            showMoreText();
            return;
        }

        if (!mIsClicked) {
            mIsClicked = true;
        } else {
            addEditText();
        }
    }

    /**
     * Re-runs initPaint so the padding, single-line height and minimum width follow the new size
     * before the redraw.
     */
    public void setTextSize(int size) {
        mTextSize = size;
        getDrawPathInfo().getPaint().setTextSize(mTextSize);
        initPaint(getDrawPathInfo().getPaint());
        getRootView().postInvalidate();
    }
}
