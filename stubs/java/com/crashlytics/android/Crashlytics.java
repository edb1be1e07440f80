// Stand-in for the Crashlytics kit (a crash reporting service); it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
