// Stand-in for Answers (an analytics service): it logs each event instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "custom event " + event);
    }
}
