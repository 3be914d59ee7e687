/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: the local store of chat contacts, kept in memory; checkContact adds a
 * contact once.
 */
package com.yuntongxun.ecdemo.storage;

import java.util.HashMap;
import java.util.Map;

public class IMessageSqlManager {

    private static final Map<String, String> sContacts = new HashMap<>();

    private IMessageSqlManager() {
    }

    public static synchronized void checkContact(String contactId, String name) {
        if (contactId != null && !sContacts.containsKey(contactId)) {
            sContacts.put(contactId, name);
        }
    }
}
