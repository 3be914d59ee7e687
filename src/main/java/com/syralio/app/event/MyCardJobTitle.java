package com.syralio.app.event;

/**
 * 名片夹-刷新列表，获取职称
 */
public class MyCardJobTitle {
}
