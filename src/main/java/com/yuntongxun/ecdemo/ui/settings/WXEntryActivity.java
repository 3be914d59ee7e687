/*
 * Public class with no fields or methods; unused-code warnings are suppressed.
 */
package com.yuntongxun.ecdemo.ui.settings;

@SuppressWarnings("unused")
public class WXEntryActivity{
}
