/*
 * Extends the library title bar with one callback interface for the left, right and second right
 * buttons, plus separate visibility setters. setOnTitleClickListener sends clicks from the back
 * image, the right image, the right text and the second right image to a single
 * TitleClickListener. Each call passes this title bar as the parent view.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旧页面的标题栏：布局与属性见 {@link com.renvitor.base.widget.CommonTitle}，
 * 另有左、右、右二按钮的统一点击回调与显隐设置。
 */
public class CommonTitle extends com.renvitor.base.widget.CommonTitle {

    /**
     * Each callback gets this title bar and the view that was tapped.
     */
    public interface TitleClickListener {
        void onLeftClicked(View parent, View v);

        void onRightClicked(View parent, View v);

        void onRight2Clicked(View parent, View v);
    }

    public CommonTitle(Context context) {
        super(context);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(CharSequence title) {
        titleTextView.setText(title);
    }

    /** 左侧返回、右侧按钮(图标或文字)与右二按钮的点击交给 listener */
    public void setOnTitleClickListener(final TitleClickListener listener) {
        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClicked(CommonTitle.this, v);
            }
        });
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClicked(CommonTitle.this, v);
            }
        };
        getRightImageView().setOnClickListener(right);
        // The right image and the right text share one listener, so only v tells onRightClicked
        // which of them was tapped.
        rightTextView.setOnClickListener(right);
        getRightImageView2().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRight2Clicked(CommonTitle.this, v);
            }
        });
    }

    /**
     * A view keeps one click listener, so this replaces the right-text handler that
     * setOnTitleClickListener set, and the other way round.
     */
    public void setOnRightTextClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /**
     * Affects only the back image; the title text stays as it is.
     */
    public void setLefttVisibility(int visibility) {
        backImageView.setVisibility(visibility);
    }

    public void setRightVisibility(int visibility) {
        getRightImageView().setVisibility(visibility);
    }

    public void setRight2Visibility(int visibility) {
        getRightImageView2().setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }
}
