package com.syralio.app.data;

/**
 * 当前连接的AP信息，同 {@link com.syralio.app.bean.APinfo}
 */
public class APinfo extends com.syralio.app.bean.APinfo {
}
