/*
 * Adds showMessage, which shows text through the inherited shortToast.
 */
package com.syralio.app.util;

/**
 * 同 {@link com.syralio.app.utils.ToastUtil}
 */
public class ToastUtil extends com.syralio.app.utils.ToastUtil {

    public static void showMessage(String text) {
        shortToast(text);
    }
}
