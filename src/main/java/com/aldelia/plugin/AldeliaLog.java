package com.aldelia.plugin;

import android.util.Log;

/**
 * AldeLia's log, written to the Android log.
 */
public class AldeliaLog {
    /**
     * Both levels go straight to android.util.Log under the caller's tag.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
