package com.syralio.app.module.home.recommend.event;

/**
 * Description:停止recyclerview事件
 */
public class MainHomeStopScrollEvent {
}
