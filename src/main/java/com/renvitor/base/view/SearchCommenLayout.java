/*
 * Search box container that wires up its child edit field and clear icon once inflation finishes.
 * The clear icon empties the field, and a text watcher forwards all three text callbacks to an
 * optional TextChangeListener. The icon is shown only while the text is non-empty. Until the first
 * text change, the icon keeps whatever visibility the layout gave it. The setters and
 * getSearchEdit use the child found after inflation, so they need onFinishInflate to have run
 * first.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;

public class SearchCommenLayout extends LinearLayout {
    private EditText mSearchEdit;
    private ImageView mEditClearImage;
    /**
     * Optional receiver of text events; it may be set or replaced at any time because each
     * callback checks it for null.
     */
    TextChangeListener mTextChangeListener;

    public SearchCommenLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children exist only once inflation completes, so the lookups happen here rather than in the
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mEditClearImage = (ImageView) findViewById(R.id.edit_clear_image);
        mEditClearImage.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Setting empty text fires the watcher below, which hides the icon and notifies
                // the listener.
                mSearchEdit.setText("");
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextChangeListener != null) {
                    // The listener is told before the icon visibility changes.
                    mTextChangeListener.onTextChange(s, start, before, count);
                }
                if (s.length() > 0) {
                    mEditClearImage.setVisibility(VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so the field does not change
                    // width as text appears.
                    mEditClearImage.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setHint(int hintRes) {
        mSearchEdit.setHint(hintRes);
    }

    public void setHintColor(int color) {
        mSearchEdit.setHintTextColor(color);
    }

    public void setSearchText(String string) {
        mSearchEdit.setText(string);
        // Places the cursor after the new text; a null string gives position 0.
        mSearchEdit.setSelection(string == null ? 0 : string.length());
    }

    public EditText getSearchEdit() {
        return mSearchEdit;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.mTextChangeListener = textChangeListener;
    }

    /**
     * Callers implementing this receive all three TextWatcher callbacks, with onTextChanged
     * delivered as onTextChange.
     */
    public interface TextChangeListener {
        void onTextChange(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }
}
