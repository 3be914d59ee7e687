/*
 * Callback from the emoji panel: one method receives a picked emoji as styled text and the other
 * handles the delete key.
 */
package com.ixrelor.imkit.listener;

import android.text.SpannableString;

/**
 * 表情面板的选择与删除
 */
public interface OnFaceOprateListener {

    void onFaceSelected(SpannableString spanEmojiStr);

    void onFaceDeleted();
}
