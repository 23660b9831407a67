/*
 * Reads the active network from ConnectivityManager to tell whether the device is online and to
 * name the connection type.
 */
package com.quaritor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static boolean isNetConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The "network" request parameter: wifi, 2g, 3g, 4g, 5g, or none when offline.
     */
    public static String getNetWorkStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing manager or no active network lands here and counts as offline.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // For mobile connections, the radio subtype decides the generation.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Every subtype not listed above, including an unknown one, gives 3g; so does any
            // other non-Wi-Fi connection whose subtype is not listed.
            default:
                return "3g";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
