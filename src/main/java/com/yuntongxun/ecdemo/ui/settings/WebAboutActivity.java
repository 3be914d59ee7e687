/*
 * Public class whose only member is a single ShareDialog field.
 */
package com.yuntongxun.ecdemo.ui.settings;

@SuppressWarnings("unused")
public class WebAboutActivity{

    /**
     * Package-private and not initialized here, so it starts null.
     */
    ShareDialog shareDialog;
}
