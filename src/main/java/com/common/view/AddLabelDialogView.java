/*
 * Declares an empty public view class with no fields or methods.
 */
package com.common.view;

public class AddLabelDialogView {
}
