/*
 * Tracks the network kind by caching it in a shared two-slot array and by answering direct
 * queries. Once registered for connectivity broadcasts, the single static receiver binds the
 * static updater to each broadcast's context and passes it to NetworkReporter. The updater's run
 * writes the type label into slot 0 and, for mobile networks, the subtype name into slot 1.
 * isConnected and getNetworkTypeName bypass the cache and query ConnectivityManager through
 * LogContextHolder's context.
 */
package com.alibaba.mtl.log.network;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.mtl.log.LogContextHolder;

public class NetworkUtil {

    public static class ConnectivityReceiver extends BroadcastReceiver{

        /**
         * Private, so instances come only from inside NetworkUtil, which keeps one in the receiver
         * field.
         */
        private ConnectivityReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast reuses the same updater and overwrites its context, so run() uses
            // the context from the most recent broadcast.
            NetworkReporter.getInstance().report(getUpdater().withContext(context));
        }
    }

    public static class NetworkStateUpdater implements  Runnable{

        private Context context;

        private NetworkStateUpdater() {}

        /**
         * Overwrites the shared context and returns this same object, so a caller can bind and
         * pass the updater in one expression.
         */
        public NetworkStateUpdater withContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public void run() {
            if (this.context == null) {
                return;
            }

            // Any exception below is swallowed, and the slots stay as they were when it was
            // thrown.
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, this.context
                        .getPackageName()) != PackageManager.PERMISSION_GRANTED)
                {
                    // Without ACCESS_NETWORK_STATE only slot 0 is reset, and slot 1 keeps any
                    // subtype name written earlier.
                    NetworkUtil.getNetworkStates()[0] = "Unknown";
                    return;
                }

                ConnectivityManager connectivityManager
                        = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(connectivityManager == null)
                {
                    NetworkUtil.getNetworkStates()[0] = "Unknown";
                    return;
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                // If there is no active network or it isn't connected, neither slot is written and
                // the array keeps the last recorded state. A connected network that is neither
                // Wi-Fi nor mobile also leaves the array unchanged.
                if ((networkInfo != null) && (networkInfo.isConnected()))
                {
                    // The Wi-Fi branch sets only index 0, so index 1 keeps any earlier subtype
                    // name.
                    if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                        NetworkUtil.getNetworkStates()[0] = "Wi-Fi";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        NetworkUtil.getNetworkStates()[0] = "2G/3G";
                        NetworkUtil.getNetworkStates()[1] = networkInfo.getSubtypeName();
                    }
                }
            }catch (Exception e){

            }
        }
    }

    private static ConnectivityReceiver receiver = new ConnectivityReceiver();
    private static NetworkStateUpdater updater = new NetworkStateUpdater();
    /**
     * Slot 0 holds "Unknown", "Wi-Fi" or "2G/3G", and slot 1 holds the mobile subtype name. The
     * getters return this same array, so callers see later updates, and any write they make
     * changes the shared state.
     */
    private static String[] networkStates = {"Unknown","Unknown"};

    public static NetworkStateUpdater getUpdater() {
        return updater;
    }

    public static void registerReceiver(Context context){

        if(context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context){

        if(context == null) {
            return;
        }

        if(receiver == null) {
            return;
        }

        // Android throws IllegalArgumentException for a receiver that isn't registered with this
        // context, so each call must follow a registerReceiver.
        context.unregisterReceiver(receiver);
    }

    /**
     * 获取当前网络状态。
     * @param context  当前上下文
     */
    public static String[] getNetworkState(Context context){
        // The context argument is unused, and this returns the same shared array as
        // getNetworkStates.
        return networkStates;
    }

    /**
     * 是否有网络连接。
     */
    public static boolean isConnected()
    {
        // Any doubt counts as connected: a missing context, a null ConnectivityManager or an
        // exception all give true. The result is false only when there is no active network or the
        // active network reports that it isn't connected.
        Context context = LogContextHolder.getContext();
        if (context != null) {
            try
            {
                ConnectivityManager connectivityManager = (ConnectivityManager)context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return true;
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null)
                {
                    return networkInfo.isConnected();
                }
                return false;
            }
            catch (Exception e) {}
        }
        return true;
    }

    /**
     * 获取网络类型。
     */
    public static String getNetworkTypeName(){
        Context context = LogContextHolder.getContext();
        if (context == null) {
            return "Unknown";
        }
        try
        {
            if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context
                    .getPackageName()) != PackageManager.PERMISSION_GRANTED)
            {
                return "Unknown";
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager makes this line throw, and the Throwable catch turns that
            // into "Unknown".
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "Unknown";
            }
            if (networkInfo.isConnected())
            {
                // Returns lowercase "wifi", unlike the "Wi-Fi" label that run() stores in the
                // cache.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // For example, a connected mobile network with subtype NETWORK_TYPE_LTE gives
                    // "4G". A connected type that is neither Wi-Fi nor mobile falls through to
                    // "Unknown".
                    return getNetworkGeneration(networkInfo.getSubtype());
                }
            }
        }
        catch (Throwable e) {}
        return "Unknown";
    }


    public static String[] getNetworkStates() {
        return networkStates;
    }

    // Maps a mobile network subtype to its generation label.
    private static String getNetworkGeneration(int networkType)
    {
        // The 3G cases fall out of the switch to "3G". For example, NETWORK_TYPE_LTE gives "4G",
        // NETWORK_TYPE_1xRTT gives "2G", and NETWORK_TYPE_UNKNOWN gives "Unknown".
        switch (networkType)
        {
            // Java matches cases by value, so placing default first still sends only the unlisted
            // subtypes here.
            default:
                return "Unknown";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
        }
        return "3G";
    }
}
