/*
 * Edit text that shows a clear icon in the right compound drawable slot whenever it holds text. A
 * text watcher keeps the icon in step with the content. A touch release inside the icon's strip
 * clears the text.
 */
package com.syralio.app.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容时右侧显示删除图标，点击图标清空输入
 */
public class EditTextWithDel extends EditText {
    private Drawable mDeleteDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds are set by hand because setCompoundDrawables uses the drawable's own bounds and
        // does not size it.
        mDeleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        // Sets the starting icon state for any text that came from layout attributes.
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] ds = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and changes only the right slot.
        setCompoundDrawables(ds[0], ds[1], length() > 0 ? mDeleteDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - mDeleteDrawable.getIntrinsicWidth()) {
            setText("");
            // Returns without calling super, so the base handler never sees this release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
