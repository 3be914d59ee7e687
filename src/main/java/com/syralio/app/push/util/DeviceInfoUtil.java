package com.syralio.app.push.util;

/**
 * 推送通道的机型判断，同 {@link com.syralio.app.util.DeviceUtil}
 */
public class DeviceInfoUtil extends com.syralio.app.util.DeviceUtil {
}
