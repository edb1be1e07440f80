package com.aldelia.plugin;

import android.content.Intent;

/**
 * Activity lifecycle calls that the loader hands on to a plug-in.
 */
public interface PluginListener {
    /**
     * Lifecycle calls return nothing; only back presses and activity results report whether the
     * plug-in consumed them.
     */
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Returns true when the plug-in took the back press.
     */
    boolean onBackPressed();

    /**
     * Returns true when the plug-in took the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
