package com.syralio.app.event;

/**
 * 科室 选择科室
 */
public class ItemDepartmentsNotifyEvent {
}
