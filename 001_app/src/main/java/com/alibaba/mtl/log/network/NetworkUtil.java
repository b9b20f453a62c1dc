package com.alibaba.mtl.log.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.mtl.log.LogContextHolder;

public class NetworkUtil {

    public static class ConnectivityReceiver extends BroadcastReceiver{

        private ConnectivityReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast reuses the one shared updater, so its context is replaced by the
            // latest receiver context before it is reported.
            NetworkReporter.getInstance().report(getUpdater().withContext(context));
        }
    }

    /**
     * Writes the shared networkStates array. Index 0 is the connection label and index 1 is the
     * mobile subtype name.
     */
    public static class NetworkStateUpdater implements  Runnable{

        private Context context;

        private NetworkStateUpdater() {}

        public NetworkStateUpdater withContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public void run() {
            if (this.context == null) {
                return;
            }

            // Any exception is swallowed, leaving networkStates as they were.
            try {
                PackageManager packageManager = this.context.getPackageManager();
                if (packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", this.context
                        .getPackageName()) != PackageManager.PERMISSION_GRANTED)
                {
                    NetworkUtil.getNetworkStates()[0] = "Unknown";
                    return;
                }

                ConnectivityManager localConnectivityManager
                        = (ConnectivityManager)this.context.getSystemService("connectivity");
                if(localConnectivityManager == null)
                {
                    NetworkUtil.getNetworkStates()[0] = "Unknown";
                    return;
                }

                NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

                // When there is no connected network, nothing is written, so the previous labels
                // stay.
                if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()))
                {
                    // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE. The Wi-Fi
                    // branch sets only index 0, so index 1 keeps any earlier subtype name.
                    if (1 == localNetworkInfo.getType()) {
                        NetworkUtil.getNetworkStates()[0] = "Wi-Fi";
                    } else if (localNetworkInfo.getType() == 0) {
                        NetworkUtil.getNetworkStates()[0] = "2G/3G";
                        NetworkUtil.getNetworkStates()[1] = localNetworkInfo.getSubtypeName();
                    }
                }
            }catch (Exception e){

            }
        }
    }

    private static ConnectivityReceiver receiver = new ConnectivityReceiver();
    private static NetworkStateUpdater updater = new NetworkStateUpdater();
    /**
     * Index 0 is the connection label, index 1 the mobile subtype name.
     */
    private static String[] networkStates = {"Unknown","Unknown"};

    public static NetworkStateUpdater getUpdater() {
        return updater;
    }

    public static void registerReceiver(Context context){

        if(context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context){

        if(context == null) {
            return;
        }

        if(receiver == null) {
            return;
        }

        context.unregisterReceiver(receiver);
    }

    /**
     * 获取当前网络状态。
     * @param context  当前上下文
     */
    public static String[] getNetworkState(Context context){
        return networkStates;
    }

    /**
     * 是否有网络连接。
     */
    public static boolean isConnected()
    {
        // Returns true whenever the state cannot be read: no context, no ConnectivityManager, or
        // an exception. It returns false only when there is no active network or it is not
        // connected.
        Context context = LogContextHolder.getContext();
        if (context != null) {
            try
            {
                ConnectivityManager localConnectivityManager = (ConnectivityManager)context
                        .getSystemService("connectivity");
                if (localConnectivityManager == null) {
                    return true;
                }

                NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
                if (localNetworkInfo != null)
                {
                    return localNetworkInfo.isConnected();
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
        // Computed fresh on each call, independent of networkStates. Labels differ from the
        // updater's, e.g. "wifi" here versus "Wi-Fi" there.
        Context context = LogContextHolder.getContext();
        if (context == null) {
            return "Unknown";
        }
        try
        {
            if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context
                    .getPackageName()) != PackageManager.PERMISSION_GRANTED)
            {
                return "Unknown";
            }

            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            // A null ConnectivityManager throws here; the catch turns that into "Unknown".
            NetworkInfo localNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo == null) {
                return "Unknown";
            }
            if (localNetworkInfo.isConnected())
            {
                if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }
                if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return getNetworkGeneration(localNetworkInfo.getSubtype());
                }
            }
        }
        catch (Throwable localThrowable) {}
        // Also reached when connected on a type other than Wi-Fi or mobile.
        return "Unknown";
    }


    public static String[] getNetworkStates() {
        return networkStates;
    }

    // Maps a mobile network subtype to its generation label.
    private static String getNetworkGeneration(int networkType)
    {
        // Cases 3, 5, 6, 8, 9, 10, 12, 14 and 15 fall out of the switch to "3G". For example, 13
        // gives "4G", 7 gives "2G", and 0 gives "Unknown".
        switch (networkType)
        {
            default:
                return "Unknown";
            case 4:
            case 2:
            case 1:
            case 7:
            case 11:
                return "2G";
            case 13:
                return "4G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
        }
        return "3G";
    }
}
