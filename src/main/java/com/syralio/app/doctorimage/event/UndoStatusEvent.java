package com.syralio.app.doctorimage.event;

/**
 * 撤销状态事件
 */

public class UndoStatusEvent {
}
