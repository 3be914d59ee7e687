/*
 * Fixed pool of worker threads that take DownloadTasks from a shared FIFO queue and run each one
 * by calling start, which blocks. Tasks that end paused, failed or by a runtime exception go into
 * unfinishedTasks so stop and stopAll can still reach them, and execute moves them back into the
 * queue. The queue's monitor guards the queue and the wait and notify handoff, and each worker's
 * task field shows what it is running.
 */
package com.syralio.app.download;

import com.syralio.app.utils.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadWorkQueue {

	private static final String tag = "DownloadWorkQueue";
	
	private final List<DownloadTask> unfinishedTasks = new ArrayList<DownloadTask>();

	private final LinkedList<DownloadTask> queue = new LinkedList<DownloadTask>();

	private final PoolWorker[] threads;

	public DownloadWorkQueue(int nThreads) {
		// Workers start at once, so tasks can be executed as soon as the constructor returns.
		threads = new PoolWorker[nThreads];
		startAll();
	}

	public void execute(DownloadTask r) {

		synchronized (unfinishedTasks) {
			// A paused or failed task is taken out of unfinishedTasks before it is queued again.
			if (unfinishedTasks.indexOf(r) != -1) {
				unfinishedTasks.remove(r);
			}
		}

		synchronized (queue) {
			// A task already waiting or being run is not queued a second time.
			if (!isReady(queue, r)) {
				r.setDownloadTaskStatus(DownloadTask.WAIT_STATUS);
				queue.addLast(r);
				// Wakes one waiting worker to take the new task.
				queue.notify();
			}
		}
	}
	
	/**
	 * 任务是否已在队列或正在下载
	 */
	private boolean isReady(LinkedList<DownloadTask> queue, DownloadTask task){
		boolean b = true;
		if(queue.indexOf(task) == -1){
			int len = threads.length;
			for(int i = 0; i < len ; i++){
				// Matching is by object identity, not by resource id.
				if(threads[i].task != null && threads[i].task == task){
					return b;
				}
			}
			b = false;
		}
		return b;
	}

	public void startAll() {
		int count = threads.length;
		for (int i = 0; i < count; i++) {
			threads[i] = new PoolWorker();
			threads[i].start();
		}
	}

	/**
	 * Only reaches a task a worker is running now; a queued task with that id stays queued.
	 */
	public void pause(int id) {
		int len = threads.length;
		for (int i = 0; i < len; i++) {
			DownloadTask t = threads[i].task;
			if (t != null && t.getDownloadRes().getId() == id) {
				t.pause();
				threads[i].interrupt();
				break;
			}
		}
	}
	
	/**
	 * 停止指定的任务
	 */
	public void stop(DownloadTask comparetask){	
		
		// 如果未完成任务列表中存在该task，则停止下载任务
		synchronized (unfinishedTasks) {
			// Searches unfinishedTasks, then the queue, then the running workers, and stops at the
			// first match.
			if (unfinishedTasks.contains(comparetask)) {
				unfinishedTasks.remove(comparetask);
				comparetask.stop();
				return;
			}
		}
		
		synchronized (queue) {
			if (queue.contains(comparetask)) {
				comparetask.stop();
				queue.remove(comparetask);
				return;
			}
		}
		
		//循环线程
		int len = threads.length;
		for(int i = 0; i < len; i++){
			//获取当前线程正在下载的对象
			DownloadTask t = threads[i].task;
			if(t != null && t == comparetask){
				t.stop();
				threads[i].interrupt();
				break;
			}
		}
	}

	public void stopAll() {
		
		synchronized (unfinishedTasks){
			for(DownloadTask task : unfinishedTasks){
				task.stop();
			}
			unfinishedTasks.clear();
		}
		
		DownloadTask task;
		synchronized (queue){
			// Drains the queue, stopping each task it removes.
			while((task = queue.poll()) != null){
				task.stop();
			}
			queue.clear();
		}
		
		int len = threads.length;
		for(int i = 0; i < len; i++){
			task = threads[i].task;
			if(task != null){
				task.stop();
				threads[i].interrupt();
			}
		}
		
	}

	private class PoolWorker extends Thread {
		
		DownloadTask task;
		
		@Override
		public void run() {
			for (;;) {

				synchronized (queue) {
					// The loop re-checks after each wake, and an interrupt while idle just waits
					// again.
					while (queue.isEmpty()) {
						try{
							queue.wait();
						}catch (InterruptedException ignored) {
						}
					}
					task = queue.removeFirst();
				}
				
				try {
					// Blocks this worker until the task's download returns.
					task.start();
					int status = task.getTaskStatus();
					switch (status) {
					case DownloadTask.PAUSE_STATUS:
					case DownloadTask.FAIL_STATUS:
						synchronized (unfinishedTasks) {
							unfinishedTasks.add(task);
							task = null;
						}
						break;
					case DownloadTask.STOP_STATUS:
						break;
					}
					// Clearing task means isReady, pause and stop no longer see it as running.
					task = null;
					Log.d(tag,"task is end...");
				} catch (RuntimeException e) {
					synchronized (unfinishedTasks) {
						// A task that threw is kept as unfinished so execute can run it again.
						unfinishedTasks.add(task);
						task = null;
					}
					Log.d(tag,"task stop");
				}
			}
		}
	}
}
