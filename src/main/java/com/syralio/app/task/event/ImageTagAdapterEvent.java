/*
 * Event holding one public notify flag; the constructor always sets it.
 */
package com.syralio.app.task.event;

public class ImageTagAdapterEvent {

    public boolean notify = false;

    public ImageTagAdapterEvent(boolean notify) {
        this.notify = notify;
    }
}
