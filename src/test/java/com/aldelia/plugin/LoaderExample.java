/*
 * Runs a PluginAppodeal unit the way the loader does and prints what comes back. Under Robolectric
 * it builds the game activity and sets a listener that prints each play and reward result. It then
 * configures the unit with an app key, prints whether a banner is ready, and prints what playing a
 * bottom banner and a rewarded ad returns.
 */
package com.aldelia.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aldelia.reflect.AdActionType;
import com.branedor.egg.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the part of AldeLia's loader (on the game's native side) that creates and drives the
 * Appodeal unit. Run: mvn -q test -Dtest=LoaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        PluginAppodeal unit = new PluginAppodeal(activity);
        unit.setListener(new AbstractAdUnit.Listener() {
            @Override
            public void onPlayAdResult(AbstractAdUnit unit, String zone, AdActionType action, JSON extra) {
                System.out.println("play result: " + zone + " " + action);
            }

            @Override
            public void onRewardResult(AbstractAdUnit unit, String currency, int amount, boolean success) {
                System.out.println("reward result: " + amount + " " + currency + " " + success);
            }
        });
        unit.configure(new JSON("{\"app_key\": \"egg-app-key\"}"));
        System.out.println("available(BANNER): " + unit.available("BANNER"));
        System.out.println("play(BANNER, bottom): " + unit.play("BANNER", new JSON("{\"BANNER_LOCATION\": \"bottom\"}")));
        System.out.println("play(REWARDED): " + unit.play("REWARDED", null));
        // play only posts its show to the main looper, so the ads start and their results print
        // here, after the play lines.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
