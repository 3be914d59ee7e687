/*
 * Answer-comment payload type that adds nothing to BaseCommentInfo's own fields.
 */
package com.syralio.app.topic.api.bean;

import com.renvitor.base.module.comment.bean.BaseCommentInfo;

public class TopicAnswerCommentInfo extends BaseCommentInfo {
}
