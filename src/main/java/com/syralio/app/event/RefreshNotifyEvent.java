/*
 * Empty event class with no fields; only its type distinguishes it.
 */
package com.syralio.app.event;

public class RefreshNotifyEvent {
}
