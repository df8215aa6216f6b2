/*
 * Static app lists shared across screens. UpdatedApps_Activity shows newApps first, followed by
 * updatedApps.
 */
package com.midevex.picinpic;

import java.util.ArrayList;

public class AppLists {
    public static ArrayList<String> downloadedPackages = new ArrayList<>();
    public static ArrayList<AppItem> newApps = new ArrayList<>();
    public static ArrayList<AppItem> updatedApps = new ArrayList<>();
}
