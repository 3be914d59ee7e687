/*
 * Lazily created singleton that keeps login watchers in registration order and refuses duplicates
 * by equals. It calls each watcher's update with the user that UserUtils.onLogin has just stored.
 */
package com.syralio.app.user;

import com.syralio.app.bean.User;

import java.util.ArrayList;
import java.util.List;

public class LoginWatchedImp implements LoginWatched{
	
	private static LoginWatchedImp instance;
	private List<LoginWatcher> watchers;
	
	private LoginWatchedImp() {
		watchers = new ArrayList<LoginWatcher>();
	}
	
	public static LoginWatchedImp getInstance() {
		if (instance == null) {
			instance = new LoginWatchedImp();
		}
		return instance;
	}
	
	public void addWatcher(LoginWatcher watcher) {
		if (!watchers.contains(watcher)) {
			watchers.add(watcher);
		}
	}
	public void removeWatcher(LoginWatcher watcher) {
		watchers.remove(watcher);
	}

	/**
	 * Watchers must not add or remove watchers from inside update, because the for-each would
	 * throw ConcurrentModificationException.
	 */
	public void notifyWatchers(User user) {
		for (LoginWatcher loginWatcher : watchers) {
			loginWatcher.update(user);
		}
	}
	
}
