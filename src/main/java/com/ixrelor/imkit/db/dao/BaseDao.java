package com.ixrelor.imkit.db.dao;

/**
 * 数据库处理类的基类：IM 启动时 doOnStart()，重置时 reset() 丢弃单例。
 */
public abstract class BaseDao {

    public abstract void doOnStart();

    public abstract void reset();
}
