/*
 * Registers Crashlytics through Fabric when the process starts, installs MultiDex support, and
 * initialises the Mobile Ads SDK with the app id string resource.
 */
package com.midevex.picinpic;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

public class Myapplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        MultiDex.install(this);
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_id));
    }
}
