/*
 * Wraps a SessionItem so a group chat can be listed as a BaseContactInfo, taking its identity from
 * the session.
 */
package com.syralio.app.healthmanage.bean;

import com.renvitor.base.api.bean.BaseContactInfo;
import com.ixrelor.imkit.entity.SessionItem;

public class GroupChatInfo implements BaseContactInfo {

    private SessionItem sessionItem;

    public SessionItem getSessionItem() {
        return sessionItem;
    }

    public void setSessionItem(SessionItem sessionItem) {
        this.sessionItem = sessionItem;
    }

    @Override
    public String getUniqueId() {
        // Concatenating with "" turns whatever getId returns into a String. setSessionItem must be
        // called first, or this dereferences null.
        return sessionItem.getId() + "";
    }

    @Override
    public String getSortLetters() {
        // Every instance returns the same empty string, so no sort letter is ever derived from the
        // session.
        return "";
    }
}
