/*
 * Two callbacks telling a listener whether the input is empty or holds text.
 */
package org.wordpress.android.editor;

public interface OnContentTextChangeListener {
    void onInputEmpty();

    void onInputHasText();
}
