/*
 * Marker class with no fields; only its type carries meaning to whoever receives it.
 */
package com.syralio.app.casehelp.event;

public class CaseHelpCloseInputEvent {
}
