/*
 * Observer contract for login: it keeps LoginWatcher instances and pushes each logged-in User to
 * them.
 */
package com.syralio.app.user;

import com.syralio.app.bean.User;

public interface LoginWatched {
	public void addWatcher(LoginWatcher watcher);
	public void removeWatcher(LoginWatcher watcher);
	public void notifyWatchers(User user);
}
