package com.syralio.app.event;

/**
 * 浏览过专栏
 * 需要消除当前列表页面专栏新消息
 */
public class MainTabSelectColumnRefreshEvent {
}
