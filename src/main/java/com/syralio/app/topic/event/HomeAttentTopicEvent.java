package com.syralio.app.topic.event;

/**
 * @DES 关注话题成功后的刷新事件
 */

public class HomeAttentTopicEvent {
}
