package com.syralio.app.imageedit.event;

/**
 * 撤回状态
 */
public class UndoStatusEvent {
}
