package com.ixrelor.imkit.manager;

/**
 * IM 各管理器的基类：启动时 doOnStart()，注销或重连前 reset()。
 */
public abstract class BaseManager {

    public abstract void doOnStart();

    public abstract void reset();
}
