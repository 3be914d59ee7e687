/*
 * Tells listeners whether microphone permission is now granted, through the public hasPermission
 * flag.
 */
package com.renvitor.base.event;

/**
 * Description: 通知语音录入更改麦克风权限
 */
public class AudioRecorderPermissionEvent {
    public boolean hasPermission = false;
    public AudioRecorderPermissionEvent(boolean permission) {
        hasPermission = permission;
    }
}
