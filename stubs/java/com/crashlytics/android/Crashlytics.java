// Stand-in for Crashlytics (not served here): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
