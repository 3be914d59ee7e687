/*
 * Empty event class: an instance holds no data beyond its own type.
 */
package com.syralio.app.event;

public class NotifyRefreshEvent {
}
