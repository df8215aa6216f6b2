/*
 * Drives MainActivity under Robolectric through AppLauncher.startMain(), which launches it from
 * SplashScreen. The tests check the main screen, the lists filled from the feeds, the toolbar
 * menu, the exit dialog, the refused storage permission and the banner. Tests that need feed data
 * call AppLauncher.waitForFeeds(), which idles the main looper until AppLists.updatedApps is
 * filled, for 10 s at most. Offline cases clear the active network before a fresh start.
 */
package com.midevex.picinpic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reduces apps to their names in list order, so whole lists can be compared with one
     * assertEquals.
     */
    private static List<String> names(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        for (AppItem app : apps)
            names.add(app.getAppName());
        return names;
    }

    /**
     * Clears the active network in the connectivity shadow, so
     * ConnectionChecker.isConnectingToInternet() returns false from then on.
     */
    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void startOpensMainScreenAndAsksForStorage() throws Exception {
        MainActivity main = AppLauncher.startMain();
        // SplashScreen is expected to be finishing once it has handed over to MainActivity.
        assertTrue(AppLauncher.splash.isFinishing());
        assertEquals("Pic In Pic", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        View card = main.findViewById(R.id.cardcamera);
        // The camera card is expected to be a third of the screen width, for example 320 px on a
        // 960 px wide display.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels / 3, card.getWidth());
        // The start is expected to request the storage permission, which is checked as the first
        // permission of the last request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void feedsFillTheListsWithoutInstalledAppsOnEachStart() throws Exception {
        // A PackageInfo for com.example.collage is registered as installed, so any feed entry for
        // that package must be left out of the lists.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.collage";
        installed.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AppLauncher.startMain();
        AppLauncher.waitForFeeds();
        // A second start checks that the lists are refilled rather than appended to. Entries kept
        // from the first start would make every expected list longer.
        AppLauncher.startMain();
        AppLauncher.waitForFeeds();

        // The names are expected in this order. Photo Frames is expected both among the featured
        // apps and among the updated apps.
        assertEquals(Arrays.asList("Photo Frames", "Blur Editor", "Sticker Studio", "Mirror Photo"), names(MainActivity.featuredApps));
        assertEquals(Arrays.asList("Face Swap", "Beauty Cam"), names(AppLists.newApps));
        // Items from the new-apps feed carry the label "New".
        assertEquals("New", AppLists.newApps.get(0).getLabel());
        assertEquals(Arrays.asList("Neon Text", "Photo Frames"), names(AppLists.updatedApps));
    }

    @Test
    public void moreAppsListsNewThenUpdatedAppsAndOpensOne() throws Exception {
        MainActivity main = AppLauncher.startMain();
        AppLauncher.waitForFeeds();
        // The more-apps card starts UpdatedApps_Activity. Building it from the recorded intent
        // after waitForFeeds means it copies AppLists that are already filled.
        main.findViewById(R.id.cardmore).performClick();
        UpdatedApps_Activity more = (UpdatedApps_Activity) AppLauncher.start(shadowOf(main).getNextStartedActivity());

        ListView list = (ListView) more.findViewById(R.id.applist);
        List<AppItem> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            shown.add((AppItem) list.getAdapter().getItem(i));
        // New apps come before updated apps, matching the order in which UpdatedApps_Activity
        // copies the lists.
        assertEquals(Arrays.asList("Face Swap", "Beauty Cam", "Neon Text", "Photo Frames"), names(shown));
        // Builds row 0 with no recycled view, so the inflate path runs and the label can be read
        // back.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New", ((TextView) row.findViewById(R.id.applabel)).getText().toString());
        // Position 2 is Neon Text, the first updated app, so its store details url is expected
        // next.
        list.performItemClick(row, 2, 2);
        assertEquals("market://details?id=com.example.neontext", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOpensMarketWhenConnectedAndWarnsOffline() throws Exception {
        MainActivity main = AppLauncher.startMain();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The more item opens a store search by publisher, and the like item opens this app's own
        // store page.
        menu.performIdentifierAction(R.id.more, 0);
        assertEquals("market://search?q=pub:Demo+Studio", shadowOf(main).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.like, 0);
        assertEquals("market://details?id=com.midevex.picinpic", shadowOf(main).getNextStartedActivity().getDataString());

        // Offline is set before a fresh start. The like item then starts nothing and shows an
        // alert dialog instead.
        goOffline();
        main = AppLauncher.startMain();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.like, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backShowsFeaturedAppsWhenConnectedAndFinishesOffline() throws Exception {
        MainActivity main = AppLauncher.startMain();
        AppLauncher.waitForFeeds();
        // With the feeds loaded, Back shows a dialog of featured apps instead of finishing. Its
        // fourthText is expected to read Sticker Studio.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Sticker Studio", ((TextView) exit.findViewById(R.id.fourthText)).getText().toString());
        // firstImage is expected to open the store page of Photo Frames.
        exit.findViewById(R.id.firstImage).performClick();
        assertEquals("market://details?id=com.example.photoframes", shadowOf(main).getNextStartedActivity().getDataString());
        // cancelImage only dismisses the dialog, and the activity keeps running.
        exit.findViewById(R.id.cancelImage).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // A second Back shows a new dialog, and its exitImage finishes the activity.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitImage).performClick();
        assertTrue(main.isFinishing());

        // Offline, Back finishes the activity directly.
        goOffline();
        main = AppLauncher.startMain();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() throws Exception {
        MainActivity main = AppLauncher.startMain();
        // Passes a denial for request code 0 straight to the callback, as the system does after
        // the user refuses.
        main.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the click runs any work the click posted before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page must be the one for this app's own package, given as a package: uri.
        assertEquals("package:com.midevex.picinpic", settings.getDataString());
    }

    @Test
    public void bannerShowsWhenConnected() throws Exception {
        MainActivity main = AppLauncher.startMain();
        // The banner is expected as the first child of the mainbanner frame. Its text is set by
        // setAdUnitId, so it must equal banner_id.
        AdView banner = (AdView) ((FrameLayout) main.findViewById(R.id.mainbanner)).getChildAt(0);
        assertEquals(main.getString(R.string.banner_id), banner.getText().toString());
        // textview_main is expected to be visible when the device is connected.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textview_main).getVisibility());
    }
}
