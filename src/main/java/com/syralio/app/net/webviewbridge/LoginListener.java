/*
 * Receives the User that a web-bridge login produces, so it can answer the waiting page.
 */
package com.syralio.app.net.webviewbridge;

import com.syralio.app.bean.User;

public interface LoginListener {
    void call(User user);
}
