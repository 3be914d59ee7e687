package com.syralio.app.doctorimage.module;

/**
 * Gives the width and height of a view's content area as floats.
 */
public interface IImageEditView {
    float getContentWidth();
    float getContentHeight();
}
