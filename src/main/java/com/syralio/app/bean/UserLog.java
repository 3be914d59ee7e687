package com.syralio.app.bean;

/**
 * 用户上网日志，同 {@link com.syralio.app.data.UserLog}
 */
public class UserLog extends com.syralio.app.data.UserLog {
}
