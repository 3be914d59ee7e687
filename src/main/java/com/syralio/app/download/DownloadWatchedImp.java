/*
 * Process-wide singleton holding the download watchers, created on first use. notifyWatchers calls
 * update on each registered watcher in the order they were added.
 */
package com.syralio.app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：下载状态观察者容器
 */
public class DownloadWatchedImp implements DownloadWatched{

	private static DownloadWatchedImp instance;
	private List<DownloadWatcher> watchers = new ArrayList<DownloadWatcher>();
	
	public static DownloadWatchedImp getInstance(){
		if(instance == null){
			instance = new DownloadWatchedImp();
		}
		return instance;
	}
	
	@Override
	public void addWatcher(DownloadWatcher watcher) {
		// Duplicates are ignored, so a watcher is called once per notification.
		if(!watchers.contains(watcher)){
			watchers.add(watcher);
		}
	}

	@Override
	public void removeWatcher(DownloadWatcher watcher) {
		if(watchers.contains(watcher)){
			watchers.remove(watcher);
		}
	}

	@Override
	public void notifyWatchers(Object down) {
		// Iterates the live list, so adding or removing watchers from inside update makes the
		// ArrayList iterator throw ConcurrentModificationException.
		for(DownloadWatcher watcher : watchers){
			watcher.update(down);
		}
	}

}
