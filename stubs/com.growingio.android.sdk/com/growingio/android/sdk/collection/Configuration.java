/*
 * Plain stand-in for the GrowingIO Android analytics SDK (com.growingio.android.sdk), which no
 * registry serves: the start settings, taken in the fluent form the app writes them and not used.
 */
package com.growingio.android.sdk.collection;

public class Configuration {

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setMutiprocess(boolean mutiprocess) {
        return this;
    }

    public Configuration supportMultiProcessCircle(boolean support) {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration enablePushTrack() {
        return this;
    }
}
