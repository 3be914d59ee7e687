package com.syralio.app.util;

/**
 * 同 {@link com.syralio.app.utils.NetWorkUtil}
 */
public class NetWorkUtil extends com.syralio.app.utils.NetWorkUtil {
}
