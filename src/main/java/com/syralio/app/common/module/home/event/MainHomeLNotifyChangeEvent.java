package com.syralio.app.common.module.home.event;

/**
 * 通知主页数据更新的事件
 */

public class MainHomeLNotifyChangeEvent {
}
