package com.syralio.app.ui.view.listener;

/**
 * 首页模块刷新：网络状态变化时由 GetAp 通知
 */
public interface HomeRefreshWatcher {
    void update(boolean needRefresh);
}
