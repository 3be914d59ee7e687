/*
 * Draws a text callout on an image-editing view: a filled box holding up to two lines of text,
 * joined by an arrow-shaped tail to a tip point. Creating one opens a full-screen input dialog in
 * the view's parent, and finishing input stores the text and posts an event that either keeps the
 * path or asks for its removal. Each onDraw call runs onMeasure to place the box from the tip, the
 * text width and any dragged edges, then draw to build the outline polygon, then paints the text;
 * overflow gets "..." and a show-more label whose tap region opens a scrollable overlay. When
 * selected, three control points (left edge, right edge, tip) are created, and onMove reads them
 * back to resize the box and move the tip. The tip, box edges and drag bounds are plain fields
 * shared by onMeasure, draw, onMove and offset, so all geometry moves together.
 */
package com.syralio.app.imageedit.path;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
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

import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.toolkit.utils.StringUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.R;
import com.syralio.app.imageedit.event.RemovePathEvent;
import com.syralio.app.imageedit.event.TextInputFinishEvent;
import com.syralio.app.imageedit.event.TextShowStatusEvent;
import com.syralio.app.imageedit.util.DrawUtil;
import com.syralio.app.doctorimage.util.EmojiFilterUtil;
import com.syralio.app.imageedit.util.MathUtil;

/**
 * 编辑文字路径<br>
 */
public class EditTextDrawPath extends DrawPath {

    /** 需要替换的标记 */
    private static final String REPLACE_LABEL = "@%&";
    /** 输入框最大行数 */
    private static final int MAX_EDIT_LINE = 7;
    /** 控制点个数，也用作文字折叠的行号 */
    private static final int POINT_COUNT = 3;
    /** 箭头所占宽度 */
    private static final int ARROW_WIDTH = 40;
    /** 编辑框线宽 */
    private static final int EDIT_LINE_WIDTH = 5;

    /**
     * Null until the first inputFinish, then whatever was typed, possibly empty; onMeasure and the
     * text loop in onDraw do nothing while it is empty.
     */
    private String mText;  // 文字
    /**
     * Set by initPaint from 9dp, which must run before addEditText reads it; it also sets the text
     * baseline offset and the show-more label offset.
     */
    private int mTextPadding; //内边距
    /**
     * Width of the show-more label measured with the text paint; onMove never lets the box get
     * narrower than this.
     */
    private float mEditMinWidth; // 最小编辑框宽
    private float mEditWidthMargin; //编辑框左右间隔
    /**
     * A tip at (0, 0) counts as not yet placed, and onMeasure then picks a default.
     */
    private float mArrowX, mArrowY;  //箭头尖点
    private float mArrowLeft,mArrowRight; //箭头左右点
    /**
     * mLeft and mRight both zero mean not yet laid out, and mBottom zero means the same
     * vertically; mTop is recomputed on every measure from mBottom and the line count.
     */
    private float mLeft, mTop, mRight, mBottom;   //编辑框左上右下
    private float mTextSize; //字体大小
    /**
     * Vertical gap of 20dp between the tip and the box bottom when the box is first placed.
     */
    private float mArrowHeight;
    private Paint mEditPaint;  // 编辑画笔
    private Paint mMorePaint;  // 展开其他画笔
    /**
     * Char index where "..." replaced a glyph on the second line; showMoreText inserts the image
     * marker there only when it is above zero.
     */
    private int mLabelPosition;  // 标签插入位置
    private String mShowMoreText; // 展示更多内容
    /**
     * True after a draw in which the text reached a third line.
     */
    private boolean mHasMore;

    /**
     * Parent of the drawing view; the cast requires a ViewGroup, and both the input dialog and the
     * show-more overlay are added to it.
     */
    private ViewGroup mViewGroup;

    /**
     * Both zero mean the edges were never dragged; once onMove sets them, they override the
     * computed bounds in onMeasure.
     */
    private float mDragLeft, mDragRight;  // 拖动之后左右
    /**
     * Root view size taken once at construction and used only to default the tip to the view's
     * centre.
     */
    private final int mWidth, mHeight; //高宽
    /**
     * Reset to empty on each text draw and filled only when the show-more label is drawn, so a tap
     * can hit it only while text overflows.
     */
    private RectF mShowMoreRect;  // 展开更多区域
    /**
     * Armed by the first tap inside the callout and cleared by isSelected on a miss; a tap while
     * it is armed reopens the editor.
     */
    private boolean mIsClicked;  // 点击过
    /**
     * Text size plus top and bottom padding; it gives only the starting y of the side control
     * points, which onDraw then moves to the box's vertical centre.
     */
    private int mSingleLineEditHeight;
    /**
     * While true, onDraw returns at once, so the callout is not painted under the overlay.
     */
    private boolean mIsShowStatus; // 展开更多正在展示

    /**
     * Builds a new RectF on each call, so changing the result does not move the box.
     */
    public RectF getEditTextRect(){
        return new RectF(mLeft,mTop,mRight,mBottom);
    }


    /**
     * Order matters: the paint's text size is set first because initPaint reads it back into
     * mTextSize, and initPaint also sets mTextPadding; addEditText uses both to size the field,
     * and it runs last, so a new callout starts in edit mode.
     */
    public EditTextDrawPath(View view, int textSize) {
        super(view);
        getDrawPathInfo().getPaint().setTextSize(textSize);
        initPaint(getDrawPathInfo().getPaint());
        mViewGroup = (ViewGroup) view.getParent();
        mEditWidthMargin = UiUtil.dip2px(getRootView().getContext(), 15);
        mArrowHeight = UiUtil.dip2px(getRootView().getContext(), 20);
        mWidth = getRootView().getWidth();
        mHeight = getRootView().getHeight();
        mShowMoreRect = new RectF();
        addEditText();
    }

    /**
     * Null before the first input has finished.
     */
    public String getText() {
        return mText;
    }

    /**
     * 动态加载输入框
     */
    private void addEditText() {
        // Inflated with a null root, so the size comes from the addView call below.
        final View layout = LayoutInflater.from(getRootView().getContext()).inflate(R.layout.layout_edit_dialog, null);
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text);
        Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
        Button affirmButton = (Button) layout.findViewById(R.id.affirm_button);
        editText.setMaxLines(MAX_EDIT_LINE);
        editText.setPadding(mTextPadding, mTextPadding, mTextPadding, mTextPadding);
        editText.setTextColor(Color.WHITE);
        // EditText.setTextSize takes scaled units while mTextSize is in pixels from the paint,
        // hence the px2dip conversion.
        editText.setTextSize(UiUtil.px2dip(getRootView().getContext(), mTextSize));
        editText.setBackgroundResource(R.color.edit_background);
        // On re-edit, the previous text is loaded and the cursor is placed at its end.
        if (!TextUtils.isEmpty(mText)) {
            // 如果已经输入过文字
            editText.setText(mText);
            editText.setSelection(mText.length());
        }
        layout.setBackgroundResource(R.color.dialog_edit_background);
        // A tap on the dim background around the field confirms, the same as the affirm button.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFinish(layout, editText);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts back the last confirmed text before finishing; on the first edit
                // mText is still null, which TextView shows as empty, so inputFinish posts
                // RemovePathEvent.
                editText.setText(mText);
                inputFinish(layout, editText);
            }
        });
        affirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFinish(layout, editText);
            }
        });
        // MATCH_PARENT: the dialog covers the whole parent, and tapping outside the box
        // confirms the typed text.
        mViewGroup.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        SystemUtil.openInputMethod(editText);
        // Tells listeners an editor is showing; inputFinish posts false when it closes.
        EventBusManager.postEvent(new TextShowStatusEvent(true));
    }

    /**
     * 显示更多
     */
    private void showMoreText() {
        // The same status event as the editor, cleared again when the overlay is tapped.
        EventBusManager.postEvent(new TextShowStatusEvent(true));
        // Set before the overlay is added, so onDraw stops painting the callout beneath it.
        mIsShowStatus = true;
        final FrameLayout frameLayout = new FrameLayout(mContext);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the full-screen frame removes the overlay, clears the flag and
                // repaints the callout.
                mIsShowStatus = false;
                mViewGroup.removeView(frameLayout);
                getRootView().postInvalidate();
                EventBusManager.postEvent(new TextShowStatusEvent(false));
            }
        };
        frameLayout.setOnClickListener(onClickListener);
        FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The content panel sits at the bottom of the screen, while the frame fills the parent and
        // catches taps above the panel.
        frameLayoutLayoutParams.gravity = Gravity.BOTTOM;

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.color.edit_background);

        ScrollView scrollView = new ScrollView(mContext);
        TextView moreText = new TextView(mContext);
        // mLabelPosition is set only by the ellipsis branch in onDraw; the marker string is
        // inserted at that index and passed with the tagging drawable to StringUtil.setImageSpan.
        if (mLabelPosition > 0) {
            // 如果存在标签
            StringBuffer stringBuffer = new StringBuffer(mText);
            stringBuffer.insert(mLabelPosition, REPLACE_LABEL);
            Spannable spannable = new SpannableString(stringBuffer);
            spannable = StringUtil.setImageSpan(mContext, spannable, REPLACE_LABEL, R.drawable.tagging);
            moreText.setText(spannable);
        } else {
            moreText.setText(mText);
        }

        // Fixed sp sizes, independent of the callout's own text size.
        moreText.setTextSize(17);
        // The full text uses the callout's text colour, and the put-away label uses the grey of
        // the show-more paint.
        moreText.setTextColor(getDrawPathInfo().getPaint().getColor());
        moreText.setPadding(mTextPadding * 2, mTextPadding * 2, mTextPadding * 2, 0);

        TextView putAwayText = new TextView(mContext);
        putAwayText.setText(mContext.getString(R.string.put_away));
        putAwayText.setTextSize(15);
        putAwayText.setTextColor(mMorePaint.getColor());
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        putAwayText.setCompoundDrawables(null, null, drawable, null);
        putAwayText.setCompoundDrawablePadding(UiUtil.dip2px(mContext, 3));
        putAwayText.setPadding(mTextPadding, 0, mTextPadding, mTextPadding);

        scrollView.addView(moreText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Weight 1 with MATCH_PARENT gives the scroll view the height left over after the put-away
        // label.
        scrollViewLayoutParams.weight = 1;
        linearLayout.addView(scrollView, scrollViewLayoutParams);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(putAwayText, textLayoutParams);

        frameLayout.addView(linearLayout, frameLayoutLayoutParams);
        mViewGroup.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initPaint(Paint paint) {
        // Reads the size back from the same paint it then sets, so callers must set the paint's
        // size before calling.
        mTextSize = getDrawPathInfo().getPaint().getTextSize();
        mTextPadding = UiUtil.dip2px(getRootView().getContext(), 9);
        // Example: 42px text with 27px padding gives 96px.
        mSingleLineEditHeight = (int) (mTextSize + mTextPadding * 2);
        paint.setTextSize(mTextSize);
        paint.setColor(Color.WHITE);
        mShowMoreText = getRootView().getContext().getString(R.string.show_more);
        // Measured with the text paint at its current size, so setTextSize also changes the
        // minimum box width.
        mEditMinWidth = paint.measureText(mShowMoreText);
        // New paints are created on every call, so repeated setTextSize calls replace them rather
        // than stack changes.
        mEditPaint = new Paint();
        mEditPaint.setAntiAlias(true);
        mEditPaint.setStrokeWidth(EDIT_LINE_WIDTH);
        mEditPaint.setColor(getRootView().getContext().getResources().getColor(R.color.edit_background));
        mEditPaint.setStyle(Paint.Style.FILL);
        mMorePaint = new Paint();
        mMorePaint.setTextSize(UiUtil.dip2px(mContext, 11));
        mMorePaint.setColor(getRootView().getContext().getResources().getColor(R.color.edit_gray));
    }

    @Override
    public void offset(float offsetX, float offsetY) {
        // Drag bounds shift only when set, which keeps zero meaning not dragged; otherwise
        // onMeasure would treat a shifted zero as a real edge.
        super.offset(offsetX, offsetY);
        if (mDragLeft != 0 || mDragRight != 0) {
            mDragLeft += offsetX;
            mDragRight += offsetX;
        }
        mLeft += offsetX;
        mRight += offsetX;
        mTop += offsetY;
        mBottom += offsetY;
        // Box edges and arrow points all move by the same arguments.
        mArrowLeft += offsetX;
        mArrowRight += offsetX;
        mArrowX += offsetX;
        mArrowY += offsetY;
    }

    @Override
    public boolean isSelected(float x, float y) {
        // Hit test goes through DrawUtil.isRegionSelected; a miss clears mIsClicked, so re-editing
        // in onSingleClick needs two taps with no miss in between.
        boolean isSelected = false;
        if (DrawUtil.isRegionSelected(this, x, y)) {
            isSelected = true;
        } else {
            mIsClicked = false;
        }
        return isSelected;
    }

    /**
     * 输入完成
     *
     * @param layout
     * @param editText
     */
    private void inputFinish(View layout, EditText editText) {
        // The event depends on the typed text: non-empty posts TextInputFinishEvent, empty posts
        // RemovePathEvent, and mText is stored in both cases.
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            EventBusManager.postEvent(new TextInputFinishEvent(this));
        } else {
            EventBusManager.postEvent(new RemovePathEvent(this));
        }
        mText = text;
        EventBusManager.postEvent(new TextShowStatusEvent(false));
        // Repaints so that onMeasure and the text loop pick up the new text.
        getRootView().postInvalidate();
        mViewGroup.removeView(layout);
        // Casts the root view's context to Activity, so the view must have an Activity as its
        // context.
        SystemUtil.closeInputMethod((Activity) getRootView().getContext(), editText);
    }

    /**
     * 重新绘制图形
     */
    private void draw() {
        // Builds a closed polygon from the box corners plus a tail whose two base points meet at
        // the tip; where the tip lies relative to the box picks the edge that carries the tail,
        // and only a tip inside the box gives a plain rectangle.
        Path path = new Path();
        if (mArrowX >= mLeft && mArrowX <= mRight && mArrowY >= mTop && mArrowY <= mBottom) {
            // 如果箭头尖点位于整个矩形范围内：则直接画个矩形
            path.moveTo(mLeft, mTop);
            path.lineTo(mRight, mTop);
            path.lineTo(mRight, mBottom);
            path.lineTo(mLeft, mBottom);
        } else if (mArrowY < mTop) {
            // 如果箭头在矩形上部
            if (mArrowLeft < mLeft) {
                // 如果箭头尖点位于矩形的上部左侧
                path.moveTo(mArrowX, mArrowY);
                // l comes from MathUtil.getRotationDegrees on the tip and the top edge's ends;
                // from 30 to 60 the base is split across the corner, half along the top and half
                // down the side, above 60 it lies along the top edge, and below 30 along the left
                // edge. ARROW_WIDTH / 2 is integer division, giving 20px.
                float l = 180 - Math.abs(MathUtil.getRotationDegrees(mArrowX, mArrowY, mRight, mTop, mLeft, mTop));
                if (l >= 30 && l <= 60) {
                    path.lineTo(mLeft + ARROW_WIDTH / 2, mTop);
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop + ARROW_WIDTH / 2);
                } else if (l > 60) {
                    path.lineTo(mLeft + ARROW_WIDTH, mTop);
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop);
                } else if (l < 30) {
                    path.lineTo(mLeft, mTop);
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop + ARROW_WIDTH);
                }
            } else if (mArrowRight > mRight) {
                // 如果箭头尖点位于矩形的上部右侧
                path.moveTo(mArrowX, mArrowY);
                // Mirror of the top-left case at the top-right corner; the path starts at the tip,
                // so close draws the last side of the tail.
                float l = 180 - Math.abs(MathUtil.getRotationDegrees(mArrowX, mArrowY, mLeft, mTop, mRight, mTop));
                if (l >= 30 && l <= 60) {
                    path.lineTo(mRight, mTop + ARROW_WIDTH / 2);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop);
                    path.lineTo(mRight - ARROW_WIDTH / 2, mTop);
                } else if (l > 60) {
                    path.lineTo(mRight, mTop);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop);
                    path.lineTo(mRight - ARROW_WIDTH, mTop);
                } else if (l < 30) {
                    path.lineTo(mRight, mTop + ARROW_WIDTH);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mLeft, mTop);
                    path.lineTo(mRight, mTop);
                }
            } else {
                // 如果箭头尖点位于矩形的上部中间
                path.moveTo(mLeft, mTop);
                // Centred case: the base is ARROW_WIDTH wide around mArrowX, as set in onMeasure
                // and onMove.
                path.lineTo(mArrowLeft, mTop);
                path.lineTo(mArrowX, mArrowY);
                path.lineTo(mArrowRight, mTop);
                path.lineTo(mRight, mTop);
                path.lineTo(mRight, mBottom);
                path.lineTo(mLeft, mBottom);
            }
        } else if (mArrowY > mBottom) {
            // 如果箭头在矩形下部
            path.moveTo(mLeft, mTop);
            // The top edge comes first in every below case, and the tail then breaks into the
            // bottom edge.
            path.lineTo(mRight, mTop);
            if (mArrowLeft < mLeft) {
                // 如果箭头尖点位于矩形的下部左侧
                path.lineTo(mRight, mBottom);
                float l = 180 - Math.abs(MathUtil.getRotationDegrees(mArrowX, mArrowY, mRight, mBottom, mLeft, mBottom));
                if (l >= 30 && l <= 60) {
                    path.lineTo(mLeft + ARROW_WIDTH / 2, mBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mLeft, mBottom - ARROW_WIDTH / 2);
                } else if (l > 60) {
                    // Inside this branch mArrowLeft is left of mLeft, so the base starts at mLeft
                    // and spans ARROW_WIDTH to the right, staying on the bottom edge.
                    float right = mArrowRight;
                    float left = mArrowLeft;
                    if (mArrowLeft < mLeft) {
                        left = mLeft;
                        right = left + ARROW_WIDTH;
                    }
                    path.lineTo(right, mBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(left, mBottom);
                    path.lineTo(mLeft, mBottom);
                } else if (l < 30) {
                    path.lineTo(mLeft, mBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mLeft, mBottom - ARROW_WIDTH);
                }
            } else if (mArrowRight > mRight) {
                // 如果箭头尖点位于矩形的下部右侧
                float l = 180 - Math.abs(MathUtil.getRotationDegrees(mArrowX, mArrowY, mLeft, mBottom, mRight, mBottom));
                // The path is at the top-right corner here, so each band first drops down the
                // right side.
                if (l >= 30 && l <= 60) {
                    path.lineTo(mRight, mBottom - ARROW_WIDTH / 2);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mRight - ARROW_WIDTH / 2, mBottom);
                    path.lineTo(mLeft, mBottom);
                } else if (l > 60) {
                    // Mirrored clamp: the base ends at mRight and spans ARROW_WIDTH to the left.
                    float right = mArrowRight;
                    float left = mArrowLeft;
                    if (mArrowRight > mRight) {
                        right = mRight;
                        left = right - ARROW_WIDTH;
                    }
                    path.lineTo(right, mBottom);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(left, mBottom);
                    path.lineTo(mLeft, mBottom);
                } else if (l < 30) {
                    path.lineTo(mRight, mBottom - ARROW_WIDTH);
                    path.lineTo(mArrowX, mArrowY);
                    path.lineTo(mRight, mBottom);
                    path.lineTo(mLeft, mBottom);
                }
            } else {
                // 如果箭头尖点位于矩形的下部中间
                path.lineTo(mRight, mBottom);
                path.lineTo(mArrowRight, mBottom);
                path.lineTo(mArrowX, mArrowY);
                path.lineTo(mArrowLeft, mBottom);
                path.lineTo(mLeft, mBottom);
            }

        } else {
            // 如果箭头在矩形左右侧
            path.moveTo(mLeft, mTop);
            // The tip is level with the box but outside it; the tail base is ARROW_WIDTH tall and
            // centred on the tip's y.
            if (mArrowX < mLeft) {// 如果箭头尖点位于矩形的左侧
                path.lineTo(mRight, mTop);
                path.lineTo(mRight, mBottom);
                path.lineTo(mLeft, mBottom);
                float bottom = mArrowY + ARROW_WIDTH / 2;
                float top = mArrowY - ARROW_WIDTH / 2;
                // Clamped into the box's height. Example: mTop 100, mBottom 150, tip y 140 gives
                // 120 to 160, which becomes 110 to 150.
                if (bottom > mBottom) {
                    bottom = mBottom;
                    top = bottom - ARROW_WIDTH;
                } else if (top < mTop) {
                    top = mTop;
                    bottom = top + ARROW_WIDTH;
                }
                path.lineTo(mLeft, bottom);
                path.lineTo(mArrowX, mArrowY);
                path.lineTo(mLeft, top);
            } else {// 如果箭头尖点位于矩形的右侧
                path.lineTo(mRight, mTop);
                float bottom = mArrowY + ARROW_WIDTH / 2;
                float top = mArrowY - ARROW_WIDTH / 2;
                if (bottom > mBottom) {
                    bottom = mBottom;
                    top = bottom - ARROW_WIDTH;
                } else if (top < mTop) {
                    top = mTop;
                    bottom = top + ARROW_WIDTH;
                }
                path.lineTo(mRight, top);
                path.lineTo(mArrowX, mArrowY);
                path.lineTo(mRight, bottom);
                path.lineTo(mRight, mBottom);
                path.lineTo(mLeft, mBottom);
            }
        }
        // close adds the last side back to the first point.
        path.close();
        getDrawPathInfo().setPath(path);
        // Bounds are recomputed on every draw, so the path info's RectF follows the latest
        // geometry.
        getDrawPathInfo().getPath().computeBounds(getDrawPathInfo().getRectF(), true);
    }

    /**
     * 测量各个数值
     */
    private void onMeasure() {
        // With no text nothing is laid out, and the fields keep their last values or stay zero.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // Picked only while the tip is still at (0, 0): the centre of a bound brush's bounds, a
        // bound ArrowDrawPath's move point, or the view centre when nothing is bound or its bounds
        // are empty; a bound path of another kind leaves the tip at (0, 0), so this runs again on
        // the next draw.
        if (mArrowX == 0 && mArrowY == 0) {
            // 获取绑定的路径
            DrawPath bindingDrawPath = getBindingDrawPath();
            // 如果绑定了路径重新赋值箭头中心位置
            if (bindingDrawPath != null && !bindingDrawPath.getDrawPathInfo().getRectF().isEmpty()) {
                if (DrawUtil.isBrush(bindingDrawPath)) {
                    // 如果绑定的是画笔则取其中心位置
                    PointF point = MathUtil.getCentreXY(
                            bindingDrawPath.getDrawPathInfo().getRectF().left,
                            bindingDrawPath.getDrawPathInfo().getRectF().top,
                            bindingDrawPath.getDrawPathInfo().getRectF().right,
                            bindingDrawPath.getDrawPathInfo().getRectF().bottom);
                    mArrowX = point.x;
                    mArrowY = point.y;
                } else if (bindingDrawPath instanceof ArrowDrawPath) {
                    // 如果绑定的是箭头
                    mArrowX = bindingDrawPath.getDrawPathInfo().getMoveX();
                    mArrowY = bindingDrawPath.getDrawPathInfo().getMoveY();
                }
            } else {
                mArrowX = mWidth / 2;
                mArrowY = mHeight / 2;
            }
        }
        // 一行文字总宽
        float width = getDrawPathInfo().getPaint().measureText(mText);
        // Widest single line allowed: root width minus a 15dp margin and the padding on each side.
        float maxWidth = getRootView().getWidth() - mEditWidthMargin * 2 - mTextPadding * 2;
        // Undragged bounds are computed only while both are zero and then persist, so later text
        // edits keep the box width until it is dragged.
        if (mDragLeft == 0 && mDragRight == 0) {
            // 如果未拖动过左右边界
            if (mLeft == 0 && mRight == 0) {
                // 如果左右边界未定义
                if (width > maxWidth) {
                    // 如果宽度大于允许宽度
                    mLeft = mEditWidthMargin;
                    mRight = getRootView().getWidth() - mEditWidthMargin;
                } else {
                    // Text that fits is centred on the tip. Example: 200px text, tip x 500 and
                    // padding 27 give left 373 and right 627.
                    mLeft = mArrowX - width / 2 - mTextPadding;
                    mRight = mLeft + width + mTextPadding * 2;
                }
            }
        } else {
            mLeft = mDragLeft;
            mRight = mDragRight;
        }

        // The bottom is fixed once, above the tip; onMove changes only the x edges and the tip, so
        // later tip drags do not move the box vertically, while offset does.
        if (mBottom == 0) {
            mBottom = mArrowY - mArrowHeight;
        }

        // Tail base is ARROW_WIDTH wide and centred on the tip, for draw to read.
        mArrowLeft = mArrowX - ARROW_WIDTH / 2;
        mArrowRight = mArrowLeft + ARROW_WIDTH;

        // Same line walk as the text drawing in onDraw, used here only to count lines; it stops at
        // the third, so the box height covers one or two lines.
        float realLeft = 0;  // 真实的左边界(不包括内边距)
        float bottom = mTextSize;
        int line = 1;
        for (int i = 0; i < mText.length(); i++) {
            // Chars are taken one at a time, but a pair that EmojiFilterUtil.containsEmoji flags
            // is measured as one glyph, and i skips the second char.
            String label = String.valueOf(mText.toCharArray()[i]);
            // 是否为两个字符组成的表情
            if (i + 1 < mText.length()) {
                String secondLabel = String.valueOf(mText.toCharArray()[i + 1]);
                String title = label + secondLabel;
                if (EmojiFilterUtil.containsEmoji(title)) {
                    label = title;  // 额外加上一位
                    i++;  // 少循环一次
                }
            }

            float labelWidth = getDrawPathInfo().getPaint().measureText(label);
            // Wraps when the next glyph would overrun the inner width defined by isFullLine.
            if (isFullLine(realLeft + labelWidth)) {
                // 真实宽度大于允许宽度
                realLeft = 0;
                bottom += mTextSize;
                line = line + 1;
            }
            if (line == POINT_COUNT) {
                // 如果已经到了第三行才跳出
                break;
            }
            realLeft += labelWidth;
        }
        // Example: 42px text on two lines with 27px padding gives bottom 84, a box height of 84 +
        // 54 = 138, and mTop = mBottom - 138.
        mTop = mBottom - bottom - mTextPadding * 2;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (mIsShowStatus){
            return;
        }
        // Layout before outline, because draw reads the fields onMeasure has just set.
        onMeasure();
        draw();
        // 背景
        canvas.drawPath(getDrawPathInfo().getPath(), mEditPaint);
        if (getDrawPathInfo().isSelected()) {
            canvas.drawPath(getDrawPathInfo().getPath(), getDrawPathInfo().getSelectedPaint());
            // 如果还没有控制点列表
            if (getDrawPathInfo().getControlRectFList().size() < POINT_COUNT) {
                // Points are added once, in the order left, right, tip, and onMove reads them by
                // that index.
                PointF leftPointF = new PointF(mLeft, mTop + mSingleLineEditHeight / 2);  //左中点
                PointF rightPointF = new PointF(mRight, mTop + mSingleLineEditHeight / 2);  //右中点
                PointF arrowPointF = new PointF(mArrowX, mArrowY);  //箭头中点
                // 加入到列表
                getDrawPathInfo().getControlRectFList().add(leftPointF);
                getDrawPathInfo().getControlRectFList().add(rightPointF);
                getDrawPathInfo().getControlRectFList().add(arrowPointF);
            }
            // 绘制控制点
            for (PointF pointF : getDrawPathInfo().getControlRectFList()) {
                // 获取当前索引
                int index = getDrawPathInfo().getControlRectFList().indexOf(pointF);
                // Each point's role comes from its position in the list.
                boolean isCircle = true;  //是否圆形绘制
                // 设置相应点的按钮
                if (index == 0 || index == 1) {   // 左右两点
                    // On every draw the side points keep only their x and have y reset to the
                    // box's vertical centre, and the tip point is reset to the tip.
                    if (index == 0) {
                        pointF.x = mLeft;
                    } else if (index == 1) {
                        pointF.x = mRight;
                    }
                    pointF.y = (mTop + mBottom) / 2;
                    // Side handles are drawn as non-circles and the tip as a circle by
                    // drawControlPoint.
                    isCircle = false;
                } else if (index == 2) {   // 箭头点
                    pointF.x = mArrowX;
                    pointF.y = mArrowY;
                    isCircle = true;
                }
                drawControlPoint(canvas, pointF, isCircle);
            }
        }
        // 绘制文字
        if (!TextUtils.isEmpty(mText)) {
            float realLeft = 0;  // 真实的左边界(不包括内边距)
            float bottom = mTextSize;
            int line = 1;
            // Cleared on every draw, so the tap region exists only while overflow is shown.
            mShowMoreRect.set(0, 0, 0, 0);
            for (int i = 0; i < mText.length(); i++) {
                String label = String.valueOf(mText.toCharArray()[i]);
                // 当前聚焦字符
                String focusLabel = label;
                // 是否为两个字符组成的表情
                if (i + 1 < mText.length()) {
                    String secondLabel = String.valueOf(mText.toCharArray()[i + 1]);
                    String title = label + secondLabel;
                    if (EmojiFilterUtil.containsEmoji(title)) {
                        label = title;  // 额外加上一位
                        focusLabel = label;
                        i++;  // 少循环一次
                    }
                }
                float labelWidth = getDrawPathInfo().getPaint().measureText(label);
                if (isFullLine(realLeft + labelWidth)) {
                    // 真实宽度大于允许宽度
                    realLeft = 0;
                    bottom += mTextSize;
                    line += 1;
                }
                if (line == POINT_COUNT) {
                    // 存在更多
                    mHasMore = true;
                    //底部显示展开更多
                    float showMoreLeft = mLeft + (mRight - mLeft - mMorePaint.measureText(mShowMoreText) - mTextPadding) / 2;
                    // The label is centred in the box less the padding. Example: box 400, label
                    // 100 and padding 27 place it 136.5 from mLeft.
                    canvas.drawText(mShowMoreText, showMoreLeft, mTop + bottom + mMorePaint.getTextSize() / 2, mMorePaint);
                    // The tap region spans the full box width, from the third line's position down
                    // to the box bottom.
                    mShowMoreRect.set(mLeft, mTop + bottom, mRight, mBottom);
                    break;
                } else {
                    // 不存在更多
                    mHasMore = false;
                }

                // Integer math: padding 27 gives 27 / 3 * 2 = 18px below mTop, plus the line
                // offset in bottom, for the baseline.
                int padding = mTextPadding / 3 * 2;
                boolean isDraw = false;  // 是否已经绘制省略号
                // On the second line, if this glyph and the next char will not both fit, "..." is
                // drawn in place of this glyph and its index is saved for showMoreText; the next
                // glyph then wraps to the third line and ends the loop.
                if (line == 2 && i + 1 < mText.length()) { // 如果已经到了第二行并且还有下一个字符
                    // 获取下一位字符(判断是否该显示为...)
                    String nextLabel = String.valueOf(mText.toCharArray()[i + 1]);
                    // 下个字符串宽度
                    float nextLabelWidth = getDrawPathInfo().getPaint().measureText(nextLabel);
                    if (isFullLine(realLeft + labelWidth + nextLabelWidth)) {
                        // 如果本次文字宽与下个文字宽大于总宽
                        isDraw = true;
                        canvas.drawText("...", mLeft + mTextPadding + realLeft, mTop + padding + bottom, getDrawPathInfo().getPaint());
                        mLabelPosition = i;  // 记录标签插入位置
                    }
                }
                if (!isDraw) {
                    canvas.drawText(focusLabel.toCharArray(), 0, focusLabel.toCharArray().length, mLeft + mTextPadding + realLeft, mTop + padding + bottom, getDrawPathInfo().getPaint());
                }
                // Advances by the width of the glyph, even when "..." was drawn in its place.
                realLeft += labelWidth;
            }
        }
    }

    /**
     * 判断当前真实总宽度是否已经占满一行
     */
    private boolean isFullLine(float width) {
        // Inner width is the box width minus padding on both sides. Example: box 400 and padding
        // 27 make anything over 346px wrap.
        return mRight - mLeft - mTextPadding * 2 < width;
    }


    @Override
    public void onDown() {

    }

    @Override
    public void onMove() {
        // Needs selection and the three control points that onDraw creates.
        if (!getDrawPathInfo().isSelected()) {
            return;
        }
        if (getDrawPathInfo().getControlRectFList().size() != POINT_COUNT) {
            return;
        }
        PointF leftPointF = getDrawPathInfo().getControlRectFList().get(0);
        PointF rigtPointF = getDrawPathInfo().getControlRectFList().get(1);
        PointF arrowPointF = getDrawPathInfo().getControlRectFList().get(2);
        // 最小拖动距离
        float offsetWidht = (rigtPointF.x - leftPointF.x);
        // Keeps the box at least as wide as the show-more label: the side point that differs from
        // its current edge is the one being dragged, and the other is pushed out. Example: minimum
        // 120, left dragged to 300 with right at 400 gives width 100, so right moves to 420.
        if (offsetWidht < mEditMinWidth) {
            // 最小宽度，左右那个动了就修改哪个
            if (mLeft != leftPointF.x) {
                rigtPointF.x += (mEditMinWidth - offsetWidht);
            } else if (mRight != rigtPointF.x) {
                leftPointF.x -= (mEditMinWidth - offsetWidht);
            }
        }
        mLeft = leftPointF.x;
        mRight = rigtPointF.x;
        // Stored drag bounds make onMeasure use these edges instead of its computed ones.
        mDragLeft = mLeft;
        mDragRight = mRight;
        mArrowX = arrowPointF.x;
        mArrowY = arrowPointF.y;
        // Tail base recomputed around the new tip, as in onMeasure.
        mArrowLeft = mArrowX - ARROW_WIDTH / 2;
        mArrowRight = mArrowLeft + ARROW_WIDTH;
    }

    @Override
    public void onUp() {
    }

    /**
     * Reflects the most recent text draw and stays false before any draw with text.
     */
    public boolean isHasMore() {
        return mHasMore;
    }


    @Override
    public void onSingleClick(float x, float y) {
        // The show-more region is tested first, so a tap on it opens the overlay without arming
        // re-edit.
        if (DrawUtil.isRegionSelected(mShowMoreRect, x, y)) {
            //点击了展开更多
            showMoreText();
        } else {
            // mIsClicked is not cleared here, so further taps inside the callout keep reopening
            // the editor.
            if (mIsClicked) {  // 再次点击时重新编辑
                addEditText();
            } else {
                mIsClicked = true;
            }
        }
    }

    /**
     * initPaint reads mTextSize back from the paint, so the paint's size must be set first; the
     * padding stays 9dp, while line height and minimum width follow the new size, and
     * postInvalidate lets this be called off the UI thread.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
        getDrawPathInfo().getPaint().setTextSize(textSize);
        initPaint(getDrawPathInfo().getPaint());
        getRootView().postInvalidate();
    }
}
