/*
 * Reports whether the device has a connected network, using the connectivity service of the
 * context it was built with.
 */
package com.midevex.picinpic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {
    private Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as offline. A network
        // that exists but is not connected also counts as offline.
        return info != null && info.isConnected();
    }
}
