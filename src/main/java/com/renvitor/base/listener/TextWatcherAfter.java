package com.renvitor.base.listener;

import android.text.TextWatcher;

/**
 * A TextWatcher for those who only care about the text after it changed.
 */
public abstract class TextWatcherAfter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
