package com.syralio.app.topic.event;

/**
 * @DES 发布成功事件
 */

public class TopicReleaseSuccess {
}
