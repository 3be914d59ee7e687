package com.renvitor.base.view.dragrecyclerview.utils;

/**
 * A short vibration when an item is picked up for dragging; the vibrating is
 * com.syralio.app.util.VibratorUtil's.
 */
public class VibratorUtil extends com.syralio.app.util.VibratorUtil {
}
