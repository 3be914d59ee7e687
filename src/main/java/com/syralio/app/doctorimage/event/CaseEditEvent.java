/*
 * Immutable event carrying one content string, set once in the constructor.
 */
package com.syralio.app.doctorimage.event;

public class CaseEditEvent {
    public CaseEditEvent(String content) {
        this.content = content;
    }

    private String content;

    public String getContent() {
        return content;
    }
}
