/*
 * Tracks connectivity for the SDK. A receiver for connectivity broadcasts refreshes the cached
 * connection flag and a network class (2G, 3G, 4G, WIFI, or 0 for unknown), then notifies one
 * listener. isConnected answers from that cache, and when reporting is restricted it also requires
 * the current class to fall inside the networkType bit mask. The cache holds real values only
 * after registerNteworkReceiver runs, which takes its context from HubbleStatisticsSDK.
 */
package com.valravia.hubble.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;

public class NetworkUtil {

    // 允许上报的网络类型掩码: 1=2G, 2=3G, 4=4G, 8=WIFI; 默认 14 即 3G、4G、WIFI
    private static int networkType = 14;
    /**
     * When true, isConnected applies the networkType mask instead of plain connectivity.
     */
    private static boolean isRestrictNetwork = false;

    public static void setNetworkType(int type) {
        networkType = type;
    }

    public static void setRestrictNetwork(boolean restrict) {
        isRestrictNetwork = restrict;
    }

    /**
     * Holds one of the HubbleStatisticsSDK.Network constants or 0, and is left unchanged when the
     * network drops.
     */
    private static int currentNetworkType = 0;
    private static boolean isConnected = false;
    /**
     * Single listener; a later registration replaces it.
     */
    private static OnNetworkStateChange onNetworkStateChange;

    public interface OnNetworkStateChange {
        void onNetworkStateChange();
    }

    private static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        // Refreshes the cache before calling the listener, so the listener sees the new state.
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkType(context);
            onNetworkStateChange.onNetworkStateChange();
        }
    };

    public static void registerNteworkReceiver(OnNetworkStateChange listener) {
        try {
            Context context = HubbleStatisticsSDK.getContext();
            // The cache is filled before the receiver is registered, so queries work right after
            // this call. The listener is stored before registration, so the first broadcast finds
            // it. Any exception, including a failure to get the context, is printed and swallowed.
            updateNetworkType(context);
            onNetworkStateChange = listener;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterNetworkReceiver() {
        try {
            Context context = HubbleStatisticsSDK.getContext();
            // Unregistering a receiver that is not registered throws, and the catch below absorbs
            // it.
            context.unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrnetNetwork() {
        String name;
        // The name follows the cached value even after a disconnect, since updateNetworkType keeps
        // currentNetworkType then; 0 gives "Other".
        switch (currentNetworkType) {
            case HubbleStatisticsSDK.Network.REPORT_2G:
                name = "2G";
                break;
            case HubbleStatisticsSDK.Network.REPORT_3G:
                name = "3G";
                break;
            case HubbleStatisticsSDK.Network.REPORT_4G:
                name = "4G";
                break;
            case HubbleStatisticsSDK.Network.REPORT_WIFI:
                name = "WIFI";
                break;
            default:
                name = "Other";
                break;
        }

        return name;
    }

    public static boolean isConnected() {
        // Restricted: true only if connected and the mask allows the current class. Otherwise
        // plain connectivity decides.
        if (isRestrictNetwork) {
            return isAllowsUseCurrnetNetworkReport();
        } else {
            return isConnected;
        }
    }

    public static boolean isWifi() {
        // Goes through isConnected, so with restriction on, WIFI counts only if the mask allows
        // it.
        return isConnected() && currentNetworkType == HubbleStatisticsSDK.Network.REPORT_WIFI;
    }

    private static boolean isAllowsUseCurrnetNetworkReport() {
        // Example with mask 14 (binary 1110): a class value of 1 gives 14 & 1 = 0 and is refused,
        // while 8 gives 8 and is allowed. Class 0 is always refused, and a mask of 0 or less
        // refuses everything.
        return isConnected && networkType > 0
                && (currentNetworkType & networkType) != 0;
    }

    private static void updateNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // The network must also report isAvailable; an active network that is not available counts
        // as disconnected.
        if (networkInfo != null && networkInfo.isAvailable()) {
            isConnected = true;
            Logger.d("{NetworkUtil}updateNetworkType-> connected");

            // WIFI is decided by connection type; every other network is classed by its mobile
            // subtype.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkType = HubbleStatisticsSDK.Network.REPORT_WIFI;
            } else {
                int subType = networkInfo.getSubtype();

                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        currentNetworkType = HubbleStatisticsSDK.Network.REPORT_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        currentNetworkType = HubbleStatisticsSDK.Network.REPORT_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        currentNetworkType = HubbleStatisticsSDK.Network.REPORT_4G;
                        break;
                    default:
                        // Subtypes not listed above fall back to a case-insensitive match on a few
                        // subtype names; any other name gives 0, which no mask accepts.
                        String subTypeName = networkInfo.getSubtypeName();
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("  ")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            currentNetworkType = HubbleStatisticsSDK.Network.REPORT_3G;
                        } else {
                            currentNetworkType = 0;
                        }
                        break;
                }
            }
        } else {
            isConnected = false;
            Logger.d("{NetworkUtil}updateNetworkType-> disconnect");
        }
    }
}
