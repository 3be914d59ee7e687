/*
 * Marker event with no fields; receiving this type is the whole signal.
 */
package com.syralio.app.task.event;

public class TaskNoticeReadEvent {
}
