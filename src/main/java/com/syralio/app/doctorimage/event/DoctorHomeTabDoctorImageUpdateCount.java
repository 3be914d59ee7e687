package com.syralio.app.doctorimage.event;

/**
 * 首页医生图文数量更新事件
 */

public class DoctorHomeTabDoctorImageUpdateCount {
}
