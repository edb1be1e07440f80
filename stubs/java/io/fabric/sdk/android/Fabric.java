// Stand-in for Fabric (a crash and analytics service): it logs the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "started kit " + kit.getClass().getSimpleName());
        }
    }
}
