/*
 * Adapts the AldeLia ad-unit calls to the Appodeal SDK. configure reads app_key, swaps in a
 * PluginAppodealAdUnitListener and calls init, which registers that listener for banner,
 * interstitial, non-skippable and rewarded video callbacks and then initializes Appodeal. Private
 * helpers turn the zone names, show styles and type bits that callers pass into Appodeal integer
 * flags before show, cache, isLoaded and setAutoCache run. Showing is posted to the main thread,
 * and every other Appodeal call runs on the caller's thread.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;

/**
 * Bridge from AldeLia ad calls to the Appodeal SDK. mContext must be an Activity, since most calls
 * cast it.
 */
public class PluginAppodeal extends AbstractAdUnit implements PluginListener {
    private static final String TAG = "PluginAppodeal";

    /**
     * disableNetworkForAdType is the only use that passes it uncast; every other Appodeal call
     * casts it to Activity and would throw ClassCastException if it were not one.
     */
    private Context mContext;
    /**
     * Appodeal keeps the object passed in init, so reassigning this field after init does not
     * change who gets callbacks; configure reassigns it just before its own init call.
     */
    private PluginAppodealDelegate mListener;

    public PluginAppodeal(Context ctx) {
        super(ctx);

        mContext = ctx;
        mListener = new PluginAppodealListener();
    }

    /**
     * A null key only logs. type may combine several AldeLia bits, and getValueByTypes turns them
     * into one set of Appodeal flags.
     */
    public void init(String appKey, int type) {

        if (appKey == null) {
            AldeliaLog.d(TAG, "app key is null");
            return;
        }

        Appodeal.setBannerCallbacks(mListener);
        Appodeal.setInterstitialCallbacks(mListener);
        Appodeal.setNonSkippableVideoCallbacks(mListener);
        Appodeal.setRewardedVideoCallbacks(mListener);
        Appodeal.initialize((Activity) mContext, appKey, getValueByTypes(type));
    }

    @Override
    public void configure(JSON config) {
        super.configure(config);

        String app_key = config.get("app_key").getStringValue();
        mListener = new PluginAppodealAdUnitListener(this);

        // 87 has bits 1, 2, 4, 16 and 64 set; getValueByType gives 3, 3, 92, 128 and 128, which OR
        // to 223, the flags Appodeal is initialized with.
        init(app_key, 87);
    }

    public String getVersion() {
        // A null version becomes an empty string.
        String version = Appodeal.getVersion();
        if (version == null) {
            version = "";
        }

        return version;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        Appodeal.setTesting(debugEnabled);
    }

    public boolean showAd(final int style) {
        return showAdType(getValueByShowType(style));
    }

    // Shows Appodeal ad types as they are, on the main thread
    private boolean showAdType(final int adType) {

        // Appodeal.show runs later on the main thread, so its result cannot be returned: a false
        // result is only logged, and this method returns true once the task is posted.
        AldeLia.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean ret = Appodeal.show((Activity) mContext, adType);
                if (!ret) {
                    Log.d("Appodeal", "show function return false");
                }
            }
        });

        return true;
    }

    public void cacheAd(int type) {
        // getValueByType maps single bits only, so a combined type such as 6 matches no branch and
        // caches with 3.
        Appodeal.cache((Activity) mContext, getValueByType(type));
    }

    public void hideBanner() {
        // Uses the fixed flag 4, the same number getStyleForZone returns for a banner without a
        // position.
        Appodeal.hide((Activity) mContext, 4);
    }

    public boolean isReadyForShowWithStyle(int showStyle) {
        return Appodeal.isLoaded(getValueByShowType(showStyle));
    }

    public void setSmartBannersEnabled(boolean smartBannerEnabled) {
        Log.d("HHH", "set smart banner:" + smartBannerEnabled);
        Appodeal.setSmartBanners(smartBannerEnabled);
    }

    public void setBannerAnimationEnabled(boolean bannerAnimationEnabled) {
        Log.d("HHH", "set banner animation:" + bannerAnimationEnabled);
        Appodeal.setBannerAnimation(bannerAnimationEnabled);
    }

    public void disableNetworkForAdType(int adType, String networkName) {
        Appodeal.disableNetwork(mContext, networkName, getValueByType(adType));
    }

    public void disableLocationPermissionCheck() {
        Appodeal.disableLocationPermissionCheck();
    }

    public void setAutocache(boolean autocache, int types) {
        // Appodeal takes the flags first and the switch second; types is mapped as a single bit,
        // so combined bits fall back to 3.
        Appodeal.setAutoCache(getValueByType(types), autocache);
    }

    /**
     * This setter and the other logging-only setters below only log a line; the value is not
     * passed to Appodeal.
     */
    public void setUserVkId(String vkId) {
        Log.d("Appodeal", "setUserVkId function is removed");
        return;
    }

    public void setUserFacebookId(String facebookId) {
        Log.d("Appodeal", "setFacebookId function is removed");
        return;
    }

    public void setUserEmail(String email) {
        Log.d("Appodeal", "setUserEmail function is removed");
        return;
    }

    public void setUserBirthday(String birthday) {
        Log.d("Appodeal", "setUserBirthday function is removed");
        return;
    }

    public void setUserAge(int age) {
        Appodeal.getUserSettings((Activity) mContext).setAge(age);
    }

    public void setUserGender(int gender) {
        Appodeal.getUserSettings((Activity) mContext).setGender(getGender(gender));
    }

    public void setUserOccupation(int occupation) {
        Log.d("Appodeal", "setUserOccupation function is removed");
        return;
    }

    public void setUserRelationship(int relationship) {
        Log.d("Appodeal", "setUserRelationship function is removed");
        return;
    }

    public void setUserSmokingAttitude(int smokingAttitude) {
        Log.d("Appodeal", "setUserSmokingAttitude function is removed");
        return;
    }

    public void setUserAlcoholAttitude(int alcoholAttitude) {
        Log.d("Appodeal", "setUserAlcoholAttitude function is removed");
        return;
    }

    public void setUserInterests(String interests) {
        Log.d("Appodeal", "setUserInterests function is removed");
        return;
    }

    // Maps an AldeLia show style to the Appodeal ad type flags
    private int getValueByShowType(int style) {
        // Unknown styles keep 3. Style 3 gives 131, which is 128 | 3, so one call covers both flag
        // sets; 16 and 32 both give 128.
        int value = 3;
        if (2 == style) {
            value = 3;
        } else if (3 == style) {
            value = 131;
        } else if (4 == style) {
            value = 16;
        } else if (8 == style) {
            value = 8;
        } else if (16 == style) {
            value = 128;
        } else if (32 == style) {
            value = 128;
        }
        return value;
    }

    // Maps a single AldeLia ad type bit to the Appodeal ad type flags
    private int getValueByType(int type) {
        // Only exact values match: 1 and 2 give 3, 16 and 64 give 128, and anything else, combined
        // bits included, gives 3.
        int value = 3;
        if (2 == type) {
            value = 3;
        } else if (4 == type) {
            value = 92;
        } else if (8 == type) {
            value = 512;
        } else if (16 == type) {
            value = 128;
        } else if (32 == type) {
            value = 256;
        } else if (64 == type) {
            value = 128;
        }
        return value;
    }

    /**
     * ORs the single-bit mapping of each set bit among the low seven; higher bits are ignored and
     * 0 gives 0. Example: type 6 gives getValueByType(2) | getValueByType(4) = 3 | 92 = 95.
     */
    private int getValueByTypes(int type) {
        int value = 0;
        int tmp = type & 1;
        if (tmp != 0) {
            value |= getValueByType(tmp);
        }

        for (int ii = 0; ii < 7; ++ii) {
            tmp = type & (1 << ii);
            if (tmp != 0) {
                value |= getValueByType(tmp);
            }
        }

        Log.d("HHH", "I:" + type + " O:" + value);
        return value;
    }

    private UserSettings.Gender getGender(int gender) {
        // Values other than 0, 1 and 2 are logged and stay OTHER.
        UserSettings.Gender ret = UserSettings.Gender.OTHER;
        switch (gender) {
            case 0:
                ret = UserSettings.Gender.OTHER;
                break;

            case 1:
                ret = UserSettings.Gender.MALE;
                break;

            case 2:
                ret = UserSettings.Gender.FEMALE;
                break;

            default:
                AldeliaLog.d(TAG, "invalid gender value:" + gender);
        }
        return ret;
    }

    private UserSettings.Relation getRelation(int relation) {
        UserSettings.Relation ret = UserSettings.Relation.OTHER;
        switch (relation) {
            case 0:
                ret = UserSettings.Relation.OTHER;
                break;

            case 1:
                ret = UserSettings.Relation.SINGLE;
                break;

            case 2:
                ret = UserSettings.Relation.DATING;
                break;

            case 3:
                ret = UserSettings.Relation.ENGAGED;
                break;

            case 4:
                ret = UserSettings.Relation.MARRIED;
                break;

            case 5:
                ret = UserSettings.Relation.SEARCHING;
                break;

            default:
                AldeliaLog.d(TAG, "invalid relation value:" + relation);
        }
        return ret;
    }

    // Adunit functions

    @Override
    public boolean play(String zone_location_place, JSON options) {
        boolean ret = false;

        // A null zone returns false without calling Appodeal; otherwise the result is true whether
        // or not an ad appears.
        if (zone_location_place != null) {
            // The zone style goes to showAdType unmapped, without getValueByShowType, so Appodeal
            // receives 3, 4, 8, 16, 64 or 128 as is.
            int style = getStyleForZone(zone_location_place, options);
            showAdType(style);
            ret = true;
        }

        return ret;
    }

    public int getStyleForZone(String zone_location_place, JSON options) {
        int style = 3;

        if (zone_location_place.equalsIgnoreCase("INTERSTITIAL")) {
            style = 3;
        } else if (zone_location_place.equalsIgnoreCase("BANNER")) {
            style = 4;

            // Without options, or with an empty or unknown BANNER_LOCATION, the banner stays 4;
            // "center" is logged and treated as bottom, 8.
            if (options != null) {
                String position = options.get("BANNER_LOCATION").getStringValue();

                if (!position.isEmpty()) {

                    if (position.equalsIgnoreCase("top")) {
                        style = 16;
                    } else if (position.equalsIgnoreCase("bottom")) {
                        style = 8;
                    } else if (position.equalsIgnoreCase("center")) {
                        Log.e("Appodeal", "BANNER_CENTER is removed");
                        style = 8;
                    } else if (position.equalsIgnoreCase("view")) {
                        style = 64;
                    }
                }
            }
        } else if (zone_location_place.equalsIgnoreCase("REWARDED")) {
            style = 128;
        } else if (zone_location_place.equalsIgnoreCase("VIDEO")) {
            style = 128;
        } else {
            AldeliaLog.i(TAG, "Unknown ad type, default to INTERSTITIAL");
        }

        return style;
    }

    @Override
    public boolean available(String zone) {
        // Also unmapped and without options: "BANNER" checks isLoaded(4), while "VIDEO" and
        // "REWARDED" check isLoaded(128). A null zone throws inside getStyleForZone.
        return Appodeal.isLoaded(getStyleForZone(zone, null));
    }

    @Override
    public void play() {
        // Any exception from the default interstitial play is logged and swallowed.
        try {
            play("INTERSTITIAL", null);
        } catch (Exception x) {
            AldeliaLog.d(TAG, "Error with Appodeal default playAd: " + x.getLocalizedMessage());
        }
    }

    @Override
    public void cacheControl(JSON cacheOpts) {

    }

    @Override
    public String getId() {
        return "Appodeal";
    }

    @Override
    public String identify() {
        return "AdUnit 1.0";
    }

    // Life cycle

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returning false reports the back press, like the activity result below, as not handled here.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
