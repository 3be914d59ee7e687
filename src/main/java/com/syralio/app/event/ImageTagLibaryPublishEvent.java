package com.syralio.app.event;

/**
 * 图文大数据 发布文章或者图片
 * 用于刷新
 */
public class ImageTagLibaryPublishEvent {
}
