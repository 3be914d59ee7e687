/*
 * Callback that receives the signed-in User once login finishes.
 */
package com.syralio.app.webview;

import com.renvitor.base.api.bean.User;

public interface LoginListener {
    void call(User user);
}
