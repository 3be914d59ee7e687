// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton), which no registry
// here serves: a round button showing button 0 that, when tapped, opens the other buttons in a
// column above it; tapping one of them reports its index and closes the column.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws button 0 as a filled circle with its icon; a tap opens a focusable PopupWindow that stacks
 * buttons 1 to n-1 straight upward, each a square of the view's larger side. Tapping a child
 * reports its index and dismisses the popup, and the dismiss listener reports onCollapse. Unlike
 * the library, which animates the buttons out at configurable angles, this stub has no animation
 * and reads no XML attributes. It opens nothing with fewer than two buttons.
 */
public class AllAngleExpandableButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ButtonData> mButtonDatas = new ArrayList<ButtonData>();
    private ButtonEventListener mListener;
    private PopupWindow mPopup;

    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        mButtonDatas = buttonDatas == null ? new ArrayList<ButtonData>() : buttonDatas;
        invalidate();
    }

    public List<ButtonData> getButtonDatas() {
        return mButtonDatas;
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mPopup != null && mPopup.isShowing();
    }

    private void expand() {
        if (mButtonDatas.size() < 2) {
            return;
        }
        int size = Math.max(getWidth(), getHeight());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // Button 1 sits nearest the main button, at the bottom of the column.
        for (int i = mButtonDatas.size() - 1; i >= 1; i--) {
            final int index = i;
            ButtonData data = mButtonDatas.get(i);
            ImageView child = new ImageView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(data.getBackgroundColor());
            child.setBackground(circle);
            int padding = (int) (data.getIconPaddingDp() * getResources().getDisplayMetrics().density);
            child.setPadding(padding, padding, padding, padding);
            child.setImageDrawable(data.getIcon());
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onButtonClicked(index);
                    }
                    collapse();
                }
            });
            column.addView(child, new LinearLayout.LayoutParams(size, size));
        }
        mPopup = new PopupWindow(column, size, size * (mButtonDatas.size() - 1), true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onCollapse();
                }
            }
        });
        mPopup.showAsDropDown(this, 0, -getHeight() - size * (mButtonDatas.size() - 1));
        if (mListener != null) {
            mListener.onExpand();
        }
    }

    private void collapse() {
        if (mPopup != null) {
            mPopup.dismiss();
            mPopup = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mButtonDatas.isEmpty()) {
            return;
        }
        ButtonData main = mButtonDatas.get(0);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setColor(main.getBackgroundColor());
        canvas.drawCircle(cx, cy, r, mPaint);
        Drawable icon = main.getIcon();
        if (icon != null) {
            int padding = (int) (main.getIconPaddingDp() * getResources().getDisplayMetrics().density);
            int half = (int) r - padding;
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
    }
}
