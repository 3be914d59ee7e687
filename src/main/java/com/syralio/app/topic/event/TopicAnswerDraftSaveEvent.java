package com.syralio.app.topic.event;

/**
 * @DES 回答草稿保存事件
 */

public class TopicAnswerDraftSaveEvent {
}
