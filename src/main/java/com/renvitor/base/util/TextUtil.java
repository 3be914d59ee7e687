package com.renvitor.base.util;

/**
 * The icon font and text measuring of com.syralio.app.util.TextUtil, under the name the base
 * widgets use.
 */
public class TextUtil extends com.syralio.app.util.TextUtil {
}
