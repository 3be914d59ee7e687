/*
 * Empty class that declares no fields or methods of its own.
 */
package com.syralio.app.topic.api.bean;

public class TopicInfo {
}
