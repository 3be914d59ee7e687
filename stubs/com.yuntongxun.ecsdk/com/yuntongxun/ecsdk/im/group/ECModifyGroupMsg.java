/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: the notice that a group's details were changed. The app only carries it in an event.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECModifyGroupMsg {
}
