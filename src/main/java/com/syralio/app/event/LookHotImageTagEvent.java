package com.syralio.app.event;

/**
 * 查看热门图文
 */
public class LookHotImageTagEvent {
}
