/*
 * Checks PluginAppodeal against the Appodeal stub under Robolectric through three records: the
 * stub's debug log of calls, the loader results the unit's listener collects, and the game calls
 * gathered in NativeCalls. Setup empties all three after a clearing init, so each test starts with
 * nothing loaded and nothing recorded. The tests trace how configure and init register different
 * callbacks, how play defers its show to the main looper, and how zones, locations, styles and
 * type bits become Appodeal ad types.
 */
package com.aldelia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aldelia.reflect.AdActionType;
import com.branedor.egg.AppActivity;
import com.branedor.egg.NativeCalls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginAppodealTest {
    private final List<String> results = new ArrayList<>();
    private PluginAppodeal unit;

    @Before
    public void createUnit() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the Appodeal stand-in keeps its ads across tests: a failed load of every type clears them
        new PluginAppodeal(activity).init("", 127);
        unit = new PluginAppodeal(activity);
        unit.setListener(new AbstractAdUnit.Listener() {
            @Override
            public void onPlayAdResult(AbstractAdUnit unit, String zone, AdActionType action, JSON extra) {
                results.add(zone + " " + action);
            }

            @Override
            public void onRewardResult(AbstractAdUnit unit, String currency, int amount, boolean success) {
                results.add("reward " + amount + " " + currency + " " + success);
            }
        });
        // The clearing init sent its failed loads to the game and logged its stub calls; these two
        // lines drop both, so every test starts from empty lists.
        NativeCalls.calls.clear();
        appodealCalls();
    }

    /** The calls that reached the Appodeal stand-in since the last look. */
    private static List<String> appodealCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Appodeal")) {
            calls.add(item.msg);
        }
        // Clears the log of every tag, not only Appodeal, so a test that checks another tag must
        // read it before calling this.
        ShadowLog.clear();
        return calls;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configureRegistersTheUnitAndInitialises() throws Exception {
        // configure gives all four callback slots to one PluginAppodealAdUnitListener, then
        // initializes with 223 (3 | 92 | 128), so the stub loads every kind and reports in its
        // kind order.
        unit.configure(new JSON("{\"app_key\": \"egg-key\"}"));
        assertEquals(Arrays.asList("setBannerCallbacks(PluginAppodealAdUnitListener)",
                "setInterstitialCallbacks(PluginAppodealAdUnitListener)",
                "setNonSkippableVideoCallbacks(PluginAppodealAdUnitListener)",
                "setRewardedVideoCallbacks(PluginAppodealAdUnitListener)", "initialize(egg-key, 223)"), appodealCalls());
        assertEquals(Arrays.asList("INTERSTITIAL LOADED", "BANNER LOADED", "REWARDED LOADED", "VIDEO LOADED"), results);
    }

    @Test
    public void configureWithoutKeyFailsAndANullKeyDoesNothing() throws Exception {
        // An absent app_key reads as "" through JSON.getStringValue, so initialize still runs and
        // the stub fails each kind for the empty key.
        unit.configure(new JSON("{}"));
        assertTrue(appodealCalls().contains("initialize(, 223)"));
        assertEquals(Arrays.asList("INTERSTITIAL LOAD_FAILED", "BANNER LOAD_FAILED", "REWARDED LOAD_FAILED", "VIDEO LOAD_FAILED"), results);

        // A null key stops before any stub call; the read above emptied the log, so the
        // PluginAppodeal line is init's own, and it must be read before appodealCalls clears every
        // tag.
        unit.init(null, 87);
        assertEquals("app key is null", ShadowLog.getLogsForTag("PluginAppodeal").get(0).msg);
        assertTrue(appodealCalls().isEmpty());
    }

    @Test
    public void initAloneForwardsAdEventsToTheGame() {
        // init alone points the stub's callbacks at the game, not at the loader: type 1 maps to
        // interstitial, whose load goes to NativeCalls while the listener sees nothing.
        unit.init("egg-key", 1);
        assertEquals(Arrays.asList("onNativeInterstitialLoaded(false)"), NativeCalls.calls);
        assertTrue(results.isEmpty());
    }

    @Test
    public void playShowsTheZonesAdOnTheMainThread() throws Exception {
        unit.configure(new JSON("{\"app_key\": \"egg-key\"}"));
        results.clear();
        appodealCalls();
        // play returns at once and posts the show, so nothing reaches the stub until the main
        // looper runs.
        assertTrue(unit.play("REWARDED", null));
        assertTrue(appodealCalls().isEmpty());
        idle();
        assertEquals(Arrays.asList("show(128)"), appodealCalls());
        assertEquals(Arrays.asList("REWARDED AD_STARTED"), results);

        // A null zone returns false and posts no show; play() shows an interstitial (3) and
        // showAd(4) a top banner (16), both still loaded from configure.
        assertFalse(unit.play(null, null));
        unit.play();
        assertTrue(unit.showAd(4));
        idle();
        assertEquals(Arrays.asList("show(3)", "show(16)"), appodealCalls());
        assertEquals(Arrays.asList("REWARDED AD_STARTED", "INTERSTITIAL AD_STARTED", "BANNER AD_STARTED"), results);
    }

    @Test
    public void zonesAndBannerLocationsGiveAdTypes() throws Exception {
        // Each row holds a zone, a BANNER_LOCATION or null for no options, and the expected show
        // type: a lowercase banner still gives 4, an unknown zone shows an interstitial, and an
        // unknown or empty location a plain banner.
        String[][] cases = {{"INTERSTITIAL", null, "3"}, {"banner", null, "4"}, {"BANNER", "", "4"}, {"BANNER", "top", "16"},
                {"BANNER", "bottom", "8"}, {"BANNER", "center", "8"}, {"BANNER", "view", "64"}, {"BANNER", "side", "4"},
                {"REWARDED", null, "128"}, {"VIDEO", null, "128"}, {"SHOP", null, "3"}};
        for (String[] zone : cases) {
            unit.play(zone[0], zone[1] == null ? null : new JSON("{\"BANNER_LOCATION\": \"" + zone[1] + "\"}"));
            idle();
            // Nothing is loaded in this test, so each show finds no ad; only the type of the first
            // logged show call is compared.
            assertEquals(zone[0] + " " + zone[1], "show(" + zone[2] + ")",
                    appodealCalls().stream().filter(call -> call.startsWith("show(")).findFirst().get());
        }
    }

    @Test
    public void readinessFollowsWhatIsLoaded() {
        assertFalse(unit.available("BANNER"));
        // cacheAd(4) sends cache(92), which the stub loads at once; style 8 then asks isLoaded(8),
        // true since 8 & 92 = 8, while style 16 asks about rewarded video (128), which is not
        // loaded.
        unit.cacheAd(4);
        assertTrue(unit.available("BANNER"));
        assertTrue(unit.isReadyForShowWithStyle(8));
        assertFalse(unit.isReadyForShowWithStyle(16));
        unit.hideBanner();
        unit.setAutocache(false, 4);
        assertEquals(Arrays.asList("cache(92)", "isLoaded(4)", "isLoaded(8)", "isLoaded(128)", "hide(4)", "setAutoCache(92, false)"),
                appodealCalls().subList(1, 7));
    }

    @Test
    public void showStylesAndTypeBitsGiveAdTypes() {
        for (int style : new int[] {2, 3, 4, 8, 16, 32, 1}) {
            unit.isReadyForShowWithStyle(style);
        }
        for (int type : new int[] {1, 2, 4, 8, 16, 32, 64}) {
            unit.cacheAd(type);
        }
        // init maps the plugin's type bits too: 8 gives 512 and 32 gives 256, while 128 adds
        // nothing, so the key goes out with 768; the stub loads no kind for 256 or 512.
        unit.init("egg-key", 8 | 32 | 128);
        List<String> calls = appodealCalls();
        calls.removeIf(c -> !c.startsWith("isLoaded") && !c.startsWith("cache") && !c.startsWith("initialize"));
        assertEquals(Arrays.asList("isLoaded(3)", "isLoaded(131)", "isLoaded(16)", "isLoaded(8)", "isLoaded(128)", "isLoaded(128)",
                "isLoaded(3)", "cache(3)", "cache(3)", "cache(92)", "cache(512)", "cache(128)", "cache(256)", "cache(128)",
                "initialize(egg-key, 768)"), calls);
    }

    @Test
    public void settingsReachAppodeal() {
        unit.setDebugEnabled(true);
        unit.setSmartBannersEnabled(true);
        unit.setBannerAnimationEnabled(false);
        unit.disableNetworkForAdType(4, "admob");
        unit.disableLocationPermissionCheck();
        unit.setUserAge(30);
        // Genders 0 to 2 map to OTHER, MALE and FEMALE; any other value logs a line under
        // PluginAppodeal and is sent as OTHER.
        for (int gender : new int[] {0, 1, 2, 7}) {
            unit.setUserGender(gender);
        }
        // setUserEmail reaches no stub method; it only logs, under the Appodeal tag, that the
        // function is removed.
        unit.setUserEmail("egg@example.com");
        assertEquals("invalid gender value:7", ShadowLog.getLogsForTag("PluginAppodeal").get(0).msg);
        assertEquals(Arrays.asList("setTesting(true)", "setSmartBanners(true)", "setBannerAnimation(false)", "disableNetwork(admob, 92)",
                "disableLocationPermissionCheck()", "setAge(30)", "setGender(OTHER)", "setGender(MALE)", "setGender(FEMALE)",
                "setGender(OTHER)", "setUserEmail function is removed"), appodealCalls());
        assertEquals("", unit.getVersion());
        assertEquals("Appodeal", unit.getId());
        assertEquals("AdUnit 1.0", unit.identify());
    }

    /**
     * Calls all nineteen callbacks once in a fixed order through the shared delegate type, so
     * either listener can be checked against one order.
     */
    private static void fireEveryCallback(PluginAppodealDelegate listener) {
        listener.onBannerLoaded(50, false);
        listener.onBannerFailedToLoad();
        listener.onBannerShown();
        listener.onBannerClicked();
        listener.onInterstitialLoaded(true);
        listener.onInterstitialFailedToLoad();
        listener.onInterstitialShown();
        listener.onInterstitialClicked();
        listener.onInterstitialClosed();
        listener.onRewardedVideoLoaded();
        listener.onRewardedVideoFailedToLoad();
        listener.onRewardedVideoShown();
        listener.onRewardedVideoFinished(5, "coins");
        listener.onRewardedVideoClosed(true);
        listener.onNonSkippableVideoLoaded();
        listener.onNonSkippableVideoFailedToLoad();
        listener.onNonSkippableVideoShown();
        listener.onNonSkippableVideoFinished();
        listener.onNonSkippableVideoClosed(true);
    }

    @Test
    public void appodealCallbacksReachTheLoader() {
        PluginAppodealDelegate listener = new PluginAppodealAdUnitListener(unit);
        fireEveryCallback(listener);
        // Load flags and banner height are dropped; within each finished and closed(true) pair
        // only one call gives AD_ENDED, and the rewarded pair's reward follows it with success
        // true.
        assertEquals(Arrays.asList("BANNER LOADED", "BANNER LOAD_FAILED", "BANNER AD_STARTED", "BANNER CLICKED",
                "INTERSTITIAL LOADED", "INTERSTITIAL LOAD_FAILED", "INTERSTITIAL AD_STARTED", "INTERSTITIAL CLICKED",
                "INTERSTITIAL AD_ENDED", "REWARDED LOADED", "REWARDED LOAD_FAILED", "REWARDED AD_STARTED", "REWARDED AD_ENDED",
                "reward 5 coins true", "VIDEO LOADED", "VIDEO LOAD_FAILED", "VIDEO AD_STARTED", "VIDEO AD_ENDED"), results);

        // closed before the end: the ad still ends
        results.clear();
        listener.onRewardedVideoClosed(false);
        listener.onNonSkippableVideoClosed(false);
        assertEquals(Arrays.asList("REWARDED AD_ENDED", "VIDEO AD_ENDED"), results);
    }

    @Test
    public void appodealCallbacksReachTheGame() {
        // The game-side listener is built without a unit; each callback becomes one native call,
        // passing on only the interstitial flag and the reward amount and currency.
        fireEveryCallback(new PluginAppodealListener());
        assertEquals(Arrays.asList("onNativeBannerLoaded()", "onNativeBannerFailedToLoad()", "onNativeBannerShown()",
                "onNativeBannerClicked()", "onNativeInterstitialLoaded(true)", "onNativeInterstitialFailedToLoad()",
                "onNativeInterstitialShown()", "onNativeInterstitialClicked()", "onNativeInterstitialClosed()",
                "onNativeRewardVideoLoaded()", "onNativeRewardVideoFailedToLoad()", "onNativeRewardVideoShown()",
                "onNativeRewardVideoFinished(5, coins)", "onNativeRewardVideoClosed()", "onNativeNonSkippableVideoLoaded()",
                "onNativeNonSkippableVideoFailedToLoad()", "onNativeNonSkippableVideoShown()", "onNativeNonSkippableVideoFinished()",
                "onNativeNonSkippableVideoClosed()"), NativeCalls.calls);
    }
}
