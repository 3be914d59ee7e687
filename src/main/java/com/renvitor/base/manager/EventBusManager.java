package com.renvitor.base.manager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * One place for the app's event bus: subscribers receive events in their onEvent / onEventMainThread
 * methods (EventBus 2 naming), so every screen registers, unregisters and posts through here.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // a base class registers for its subclasses; one that handles no event has nothing to register
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void postEvent(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
