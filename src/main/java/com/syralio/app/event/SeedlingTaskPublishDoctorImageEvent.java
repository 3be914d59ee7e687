package com.syralio.app.event;

/**
 * 发布图文成功
 */
public class SeedlingTaskPublishDoctorImageEvent {
}
