/*
 * Event for finished text input: the constructor takes an EditTextDrawPath, but the getter returns
 * it typed as DrawPath, so text-specific use needs a cast.
 */
package com.syralio.app.doctorimage.event;

import com.syralio.app.doctorimage.path.DrawPath;
import com.syralio.app.doctorimage.path.EditTextDrawPath;

/**
 * des:文字输入完成事件
 */

public class TextInputFinishEvent {

    private DrawPath editTextDrawPath;

    public DrawPath getEditTextDrawPath() {
        return editTextDrawPath;
    }

    public TextInputFinishEvent(EditTextDrawPath editTextDrawPath) {
        this.editTextDrawPath = editTextDrawPath;
    }
}
