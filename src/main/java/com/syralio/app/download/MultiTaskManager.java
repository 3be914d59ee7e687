/*
 * Keeps a process-wide registry of DownloadTask objects keyed by integer id in insertion order,
 * and hands execution, pausing and stopping to a DownloadWorkQueue created with 4. Adding or
 * deleting a single task also records or removes its DownloadUrl in DownloadTaskFileCache, while
 * the bulk add does not touch the cache.
 */
package com.syralio.app.download;

import android.content.Context;

import com.syralio.app.download.cache.DownloadTaskFileCache;
import com.syralio.app.utils.ContextUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiTaskManager {

    /** 多任务管理器 */
    private static MultiTaskManager multiTaskManager;

    /** 多任务 */
    private LinkedHashMap<Integer, DownloadTask> tasks = new LinkedHashMap<Integer, DownloadTask>();

    /** 多任务处理工作队列 */
    private DownloadWorkQueue multiTaskWorkQueue;

    private Context context;

    private MultiTaskManager(){
        context = ContextUtil.getApplicationContext();
        multiTaskWorkQueue = new DownloadWorkQueue(4);
    }

    /**
     * 获取多任务管理器单例对象
     */
    public static MultiTaskManager getInstance() {
        // Created on the first call and reused by every later one.
        if (multiTaskManager == null) {
            multiTaskManager = new MultiTaskManager();
        }
        return multiTaskManager;
    }

    /**
     * 判断Task是否存在
     */
    public boolean isTaskExit(Integer id) {
        DownloadTask task = tasks.get(id);
        if (task != null) {
            return true;
        }
        return false;
    }

    /**
     * 向MultiTaskManager添加一个Task，注意：key值是唯一的
     */
    public void addTask(Integer id, DownloadTask task) {
        // An add with an id already present is ignored, keeping the first task and leaving the
        // cache unchanged.
        if (!isTaskExit(id)) { //不存在才进行添加
            tasks.put(id, task);
            DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
            dtfc.addDownloadUrl(task.getDownloadRes());
        }

    }

    /**
     * 向MultiTaskManager添加一系列的task
     */
    public void addTask(Map<Integer, DownloadTask> tasks) {
        // Unlike the single add, existing ids are overwritten and the file cache is not updated.
        this.tasks.putAll(tasks);
    }

    /**
     * 获取任务
     */
    public DownloadTask getTask(Integer id) {
        return tasks.get(id);
    }

    /**
     * 删除某个task
     *
     * @param id 需要删除的DownloadTask的id
     * @param isDelData 是否删除和DownloadTask相关联的数据
     */
    public void delTask(Integer id, boolean isDelData) {

        DownloadTask task = tasks.get(id);
        if (task != null){
            DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
            dtfc.delDownloadUrl(task.getDownloadRes());
            // Only when isDelData is true is the task stopped in the work queue; otherwise it is
            // just dropped from the registry and the cache.
            if (isDelData) { //需要删除和DownloadTask相关联的数据
                multiTaskWorkQueue.stop(task);
            }
            tasks.remove(id);
        }
    }

    /**
     * 删除所有的task
     */
    public void delAllTask() {
        // Stops every queued task first, then removes each registered task's url from the file
        // cache before clearing the map.
        multiTaskWorkQueue.stopAll();
        for (Map.Entry<Integer, DownloadTask> entry : tasks.entrySet()) {
            DownloadTask task = entry.getValue();
            DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
            dtfc.delDownloadUrl(task.getDownloadRes());
        }
        tasks.clear();
    }

    /**
     * 获取多任务的数量
     */
    public int getTaskNum() {
        return tasks.size();
    }

    /**
     * 获取多任务集合
     */
    public Map<Integer, DownloadTask> getTasks() {
        // Returns the live map, so changes made through it skip the cache updates above.
        return tasks;
    }

    /**
     * 执行一项任务
     */
    public void execute(DownloadTask task) {
        multiTaskWorkQueue.execute(task);
    }

    /**
     * 暂停任务
     */
    public void pause(DownloadTask task) {
        // Pausing goes by the DownloadUrl id, while stop passes the task itself.
        multiTaskWorkQueue.pause(task.getDownloadRes().getId());
    }

    /**
     * 停止任务
     */
    public void stop(DownloadTask task) {
        multiTaskWorkQueue.stop(task);
    }
}
