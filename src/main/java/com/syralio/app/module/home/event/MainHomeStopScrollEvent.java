package com.syralio.app.module.home.event;

/**
 * desc:停止滑动
 */
public class MainHomeStopScrollEvent {
}
