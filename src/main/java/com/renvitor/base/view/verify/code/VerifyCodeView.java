/*
 * A row of CODE_LENGTH digit boxes fed by one EditText that is 1 pixel wide with transparent text
 * and background, so it takes focus and keyboard input while the boxes show what it holds. Each
 * text change copies the field's characters into the boxes, one per box, and blanks the rest. It
 * then tells the listener inputComplete when exactly CODE_LENGTH characters are in, and
 * invalidContent for any other length. Tapping a box focuses the hidden field. cleanContent
 * empties the field through the same watcher, so the boxes clear too.
 */
package com.renvitor.base.view.verify.code;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框: CODE_LENGTH boxes, one digit each, fed from one hidden field; once all are filled
 * the InputCompleteListener is told.
 */
public class VerifyCodeView extends LinearLayout {

    public interface InputCompleteListener {
        void inputComplete();

        /**
         * Called for every length other than CODE_LENGTH, including 0 after cleanContent or after
         * deleting the last digit.
         */
        void invalidContent();
    }

    public static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private InputCompleteListener mInputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The cap keeps the text at most CODE_LENGTH long, so extra digits are dropped rather than
        // pushing the length past the one value that counts as complete.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, together with the 1-pixel width below, keeps the real field out of
        // sight while it still receives the typing.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setWidth(1);
        addView(mEditText, new LayoutParams(1, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            mBoxes[i] = box;
            // A zero width with weight 1 splits the row's remaining width equally among the boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    mEditText.requestFocus();
                }
            });
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: text "123" puts 1, 2 and 3 in boxes 0 to 2 and empties boxes 3 to
                    // 5.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The boxes are updated even with no listener set; only the notification depends
                // on it.
                if (mInputCompleteListener != null) {
                    if (s.length() == CODE_LENGTH) {
                        mInputCompleteListener.inputComplete();
                    } else {
                        mInputCompleteListener.invalidContent();
                    }
                }
            }
        });
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void cleanContent() {
        mEditText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }
}
