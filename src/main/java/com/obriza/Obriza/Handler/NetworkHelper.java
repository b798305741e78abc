/*
 * Reports whether the device currently has a connected network, asking the system connectivity
 * service.
 */
package com.obriza.Obriza.Handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the call gives null, which counts as offline before isConnected
        // is asked.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
