package com.syralio.app.doctorimage.event;

/**
 * 全屏模式下点击其他位置的事件
 */
public class DoctorImageFullClickOtherEvent {
}
