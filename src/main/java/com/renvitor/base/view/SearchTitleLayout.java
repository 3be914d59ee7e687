/*
 * Search title bar with a back button, a SearchCommenLayout and a search button that is usable
 * only while the query is non-empty. The back button finishes the hosting activity, so the view's
 * context must be an Activity. A second text watcher on the search field toggles the button
 * between enabled dark text and disabled grey text. A search click clears focus, closes the
 * keyboard and then calls the caller's listener. Other methods delegate to the inner search box.
 */
package com.renvitor.base.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.melritix.app.toolkit.utils.SystemUtil;

public class SearchTitleLayout extends LinearLayout {
    private ImageView mBackImage;
    private SearchCommenLayout mSearchCommenLayout;
    private TextView mSearchText;
    private EditText mEtText;

    public SearchTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackImage = (ImageView) findViewById(R.id.back_image);
        mSearchCommenLayout = (SearchCommenLayout) findViewById(R.id.ll_search);
        mSearchText = (TextView) findViewById(R.id.search_text);
        // Looked up by the same id as the inner search field; it is used only to clear focus on a
        // search click.
        mEtText = (EditText) findViewById(R.id.search_edit);

        mBackImage.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((Activity) getContext()).finish();
            }
        });

        // Starts in the empty-query state, matching the watcher's else branch below.
        mSearchText.setEnabled(false);
        mSearchText.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        // This watcher is added alongside the one SearchCommenLayout installs, so both run on each
        // change.
        mSearchCommenLayout.getSearchEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mSearchText.setEnabled(true);
                    mSearchText.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
                } else {
                    mSearchText.setEnabled(false);
                    mSearchText.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setHint(int hintRes) {
        mSearchCommenLayout.setHint(hintRes);
    }

    public void setSearchText(String string) {
        mSearchCommenLayout.setSearchText(string);
    }

    /**
     * Replaces any earlier click handler on the search button; a null listener still clears focus
     * and closes the keyboard.
     */
    public void setOnSearchClickListener(final OnClickListener listener) {
        mSearchText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mEtText.clearFocus();
                // The cast requires the view to live in an Activity context.
                SystemUtil.closeInputMethod((Activity) getContext(), mSearchCommenLayout.getSearchEdit());
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public EditText getSearchEdit() {
        return mSearchCommenLayout.getSearchEdit();
    }
}
