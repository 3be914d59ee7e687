/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: the type of WebAboutActivity's share dialog field, which nothing
 * creates.
 */
package com.yuntongxun.ecdemo.ui.settings;

class ShareDialog {
}
