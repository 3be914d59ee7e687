/*
 * Marker event with no state; receivers react to its type alone.
 */
package com.syralio.app.event;

public class GetFreeFlowEvent {
}
