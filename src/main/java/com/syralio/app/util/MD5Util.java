package com.syralio.app.util;

/**
 * 同 {@link com.syralio.app.utils.MD5Util}
 */
public class MD5Util extends com.syralio.app.utils.MD5Util {
}
