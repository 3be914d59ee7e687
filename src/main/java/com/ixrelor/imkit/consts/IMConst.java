package com.ixrelor.imkit.consts;

/**
 * IM 账号名的约定。系统账号与应用账号的登录名含 SYS / APP，群聊与聊天室以 GROUP / ROOM 开头。
 */
public interface IMConst {
    String SYS = "sys";
    String APP = "app";
    String GROUP = "g_";
    String ROOM = "r_";
}
