/*
 * Full-screen, title-less screen that runs MultiDex.install on a background AsyncTask, then calls
 * installFinish on the BaseApplication, then finishes and ends its whole process.
 * MultidexManager.waitForDexopt starts an activity of this class name and blocks its own caller
 * while this one works.
 */
package com.renvitor.base.multidex;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.renvitor.base.BaseApplication;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Feature requests must come before any content is set, so this stays ahead of everything
        // else in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.v("loadDex", "start asynchronous");
        new LoadDexTask().execute();
    }

    class LoadDexTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                MultiDex.install(getApplication());
                Log.d("loadDex", "install finish");
                ((BaseApplication) getApplication()).installFinish(getApplication());
            } catch (Exception e) {
                Log.e("loadDex", e.getLocalizedMessage());
                Log.e("loadDex", "fail");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            Log.d("loadDex", "get install finish");
            finish();
            // Ends this process even when the install failed, since doInBackground catches the
            // exception and always returns null.
            System.exit(0);
        }
    }

    /**
     * Back presses are swallowed so the screen stays up until the task finishes it.
     */
    @Override
    public void onBackPressed() {
        // ignore
        return;
    }
}
