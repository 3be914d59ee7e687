package com.renvitor.base.util.textview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text be tapped while a tap elsewhere in the text goes on to the
 * view's parent (as a comment's reply row), unlike LinkMovementMethod, which takes every touch: the
 * text view is not clickable itself.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    @Override
    public void initialize(TextView widget, Spannable text) {
        super.initialize(widget, text);
        widget.setClickable(false);
        widget.setLongClickable(false);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0 || x > layout.getLineRight(line)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        }
        return true;
    }
}
