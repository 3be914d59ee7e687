package com.syralio.app.doctorimage.module.release.event;

/**
 * 发布病例成功
 */

public class CaseReleaseSuccessEvent {
}
