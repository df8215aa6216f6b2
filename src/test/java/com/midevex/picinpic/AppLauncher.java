package com.midevex.picinpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import feeds.FeedServer;

import static org.robolectric.Shadows.shadowOf;

// The start command's class (not a test): serves the feed stand-in on 127.0.0.1, starts the app from
// its launcher under Robolectric and prints what the main screen shows. The tests start the app here too.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    static String feeds;
    static SplashScreen splash;

    // starts SplashScreen with the feed urls pointed at the stand-in, and the activity it opens
    static MainActivity startMain() throws Exception {
        if (feeds == null)
            feeds = FeedServer.start();
        MainActivity.packageListUrl = feeds + "pf2.xml";
        MainActivity.updateUrl = feeds + "update.xml";
        MainActivity.newAppsUrl = feeds + "newapps.xml";
        AppLists.updatedApps.clear();
        splash = Robolectric.setupActivity(SplashScreen.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = (MainActivity) start(next);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the storage permission's request
        return main;
    }

    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    // idles the main looper until the last feed has filled AppLists.updatedApps, 10 s at most
    static void waitForFeeds() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (AppLists.updatedApps.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        waitForFeeds();
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (int card : new int[] {R.id.cardcamera, R.id.cardgall, R.id.cardviewpage, R.id.cardmore})
            System.out.println("Card: " + ((TextView) ((ViewGroup) main.findViewById(card)).getChildAt(1)).getText());
        for (AppItem app : MainActivity.featuredApps)
            System.out.println("Featured app: " + app.getAppName());
    }
}
