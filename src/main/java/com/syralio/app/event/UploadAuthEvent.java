package com.syralio.app.event;

/**
 * 实名认证
 */
public class UploadAuthEvent {
}
