/*
 * Plain stand-in for the FBReader e-book reader (org.geometerplus.android.fbreader), a whole reader
 * engine that no registry serves. No reader is here to open a book with, so opening one only logs
 * the book it was asked for.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class FBReader extends Activity {

    private static final String TAG = "FBReader";

    public static void openBookActivity(Context context, String bookPath, String title) {
        Log.w(TAG, "no e-book reader in this build; cannot open " + title + " (" + bookPath + ")");
    }
}
