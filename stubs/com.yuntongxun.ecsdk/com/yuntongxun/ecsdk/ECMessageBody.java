/*
 * Plain stand-in for the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecsdk), which no registry
 * serves: the body of a message.
 */
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
