/*
 * Base for an ad unit that the loader drives: it is built with a context, given one listener
 * through setListener and its JSON settings through configure, then asked to play, report
 * availability and control caching through the abstract methods. Subclasses report back through
 * notifyPlayAdResult and notifyRewardResult, which hand each result to the listener together with
 * this unit, or write it to the debug log when no listener is set.
 */
package com.aldelia.plugin;

import android.content.Context;

import com.aldelia.reflect.AdActionType;

/**
 * An ad unit that AldeLia's loader creates, configures and plays; its results go to the one
 * listener that the loader sets.
 */
public abstract class AbstractAdUnit {
    private static final String TAG = "AbstractAdUnit";

    /**
     * Where the unit's play and reward results go.
     */
    public interface Listener {
        void onPlayAdResult(AbstractAdUnit unit, String zone, AdActionType action, JSON extra);

        void onRewardResult(AbstractAdUnit unit, String currency, int amount, boolean success);
    }

    protected final Context context;
    /**
     * Null until configure runs; each configure call replaces it whole.
     */
    protected JSON config;
    private Listener listener;

    public AbstractAdUnit(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void configure(JSON config) {
        this.config = config;
    }

    public abstract boolean play(String zone, JSON options);

    public abstract void play();

    public abstract boolean available(String zone);

    public abstract void cacheControl(JSON cacheOpts);

    public abstract String getId();

    public abstract String identify();

    public void notifyPlayAdResult(String zone, AdActionType action, JSON extra) {
        // A result sent before setListener is not kept for later; only this log line remains of
        // it.
        if (listener == null) {
            AldeliaLog.d(TAG, "no listener for play result " + zone + " " + action);
        } else {
            listener.onPlayAdResult(this, zone, action, extra);
        }
    }

    public void notifyRewardResult(String currency, int amount, boolean success) {
        if (listener == null) {
            AldeliaLog.d(TAG, "no listener for reward " + amount + " " + currency + " " + success);
        } else {
            listener.onRewardResult(this, currency, amount, success);
        }
    }
}
