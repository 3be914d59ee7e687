/*
 * Callback that a login observer implements; update receives the newly logged-in User.
 */
package com.syralio.app.user;

import com.syralio.app.bean.User;

public interface LoginWatcher {
	public void update(User user);
}
