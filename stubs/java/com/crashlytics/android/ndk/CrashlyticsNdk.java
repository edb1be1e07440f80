// Stand-in for the Crashlytics NDK kit (a crash reporting service); it reports nothing.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
