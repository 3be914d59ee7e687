package com.renvitor.base.api.bean;

/**
 * A label of a question: a topic label, as the label lists show and open it.
 */
public class QuestionLabelsInfo extends TopicLabelInfo {
}
