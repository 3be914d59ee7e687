// Stand-in for LitePal (org.litepal), which no registry here serves: an Application that hands
// its context to LitePal, so that the store and the configuration file can be reached statically.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    /** The context given to LitePal.initialize, or this application. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context) first");
        }
        return sContext;
    }
}
