/*
 * Declares one callback that switches refreshing on or off.
 */
package com.renvitor.base.interfaces;

public interface RefreshEnabled {

    void setRefreshEnabled(boolean isRefreshEnabled);
}
