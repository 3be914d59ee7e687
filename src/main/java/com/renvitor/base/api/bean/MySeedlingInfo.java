/*
 * Holds a seedlings summary: two int counts, a reminder string, a chest list and three task lists.
 * Every field has a plain getter and setter with no copying or checks. The lists returned are the
 * stored objects themselves and are null until they are set.
 */
package com.renvitor.base.api.bean;

import java.util.List;

public class MySeedlingInfo {

    //可用种苗
    private int balance;
    //今日赚取种苗
    private int todaySeeding;

    //温馨提示
    private String kindlyReminder;


    //宝箱
    private List<ChestListBean> chestList;

    //任务相关
    private List<TaskListBean> taskList;
    /**
     * All three task lists use TaskListBean, so one element type serves the general, sprog and
     * daily groups.
     */
    private List<TaskListBean> sprogTaskList;
    private List<TaskListBean> dailyTaskList;


    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getTodaySeeding() {
        return todaySeeding;
    }

    public void setTodaySeeding(int todaySeeding) {
        this.todaySeeding = todaySeeding;
    }

    public String getKindlyReminder() {
        return kindlyReminder;
    }

    public void setKindlyReminder(String kindlyReminder) {
        this.kindlyReminder = kindlyReminder;
    }

    public List<ChestListBean> getChestList() {
        return chestList;
    }

    public void setChestList(List<ChestListBean> chestList) {
        this.chestList = chestList;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public List<TaskListBean> getSprogTaskList() {
        return sprogTaskList;
    }

    public void setSprogTaskList(List<TaskListBean> sprogTaskList) {
        this.sprogTaskList = sprogTaskList;
    }

    public List<TaskListBean> getDailyTaskList() {
        return dailyTaskList;
    }

    public void setDailyTaskList(List<TaskListBean> dailyTaskList) {
        this.dailyTaskList = dailyTaskList;
    }
}
