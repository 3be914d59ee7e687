/*
 * Logs the seconds elapsed from startTag to endTag using one static start time, so overlapping
 * measurements overwrite each other.
 */
package com.renvitor.base.util;

import android.util.Log;

public class DurationLogUtil {
    private static long startTime;//用来存储初始时间

    public static void startTag(){
        startTime=System.currentTimeMillis();
    }

    public static void endTag(String tag){
        long endTime=System.currentTimeMillis();
        long time=endTime-startTime;
        Log.d(tag, time/1000F+"s");
    }
}
