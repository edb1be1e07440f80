package com.aldelia.plugin;

import android.os.Handler;
import android.os.Looper;

public class AldeLia {
    /**
     * Posts the runnable to the main looper; it runs later, never inside this call.
     */
    public static void runOnMainThread(Runnable runnable) {
        // Each call makes its own Handler; all of them feed the one main-looper queue.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
