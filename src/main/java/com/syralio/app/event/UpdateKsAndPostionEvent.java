package com.syralio.app.event;

/**
 * 医生未完善职位科室的信息
 * 完成时通知其他界面刷新
 */
public class UpdateKsAndPostionEvent {
}
