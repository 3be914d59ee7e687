/*
 * An event carrying an EditTextDrawPath, stored and returned as the general DrawPath type, so a
 * reader that needs text-specific members must cast it.
 */
package com.syralio.app.imageedit.event;

import com.syralio.app.imageedit.path.DrawPath;
import com.syralio.app.imageedit.path.EditTextDrawPath;

public class TextInputFinishEvent {

    private DrawPath editTextDrawPath;

    public DrawPath getEditTextDrawPath() {
        return editTextDrawPath;
    }

    public TextInputFinishEvent(EditTextDrawPath editTextDrawPath) {
        this.editTextDrawPath = editTextDrawPath;
    }

}
