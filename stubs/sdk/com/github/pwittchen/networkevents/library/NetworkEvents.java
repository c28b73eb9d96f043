// Stand-in for NetworkEvents (com.github.pwittchen.networkevents), written for this project.
package com.github.pwittchen.networkevents.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Bus;

/**
 * While registered, watches the connectivity broadcasts and posts a ConnectivityChanged through
 * the bus each time the status differs from the last one posted. The current status is posted
 * right after register(), as the platform's sticky connectivity broadcast would.
 */
public class NetworkEvents {

    private final Context context;
    private final BusWrapper busWrapper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean internetCheckEnabled;
    private boolean wifiScanEnabled;
    private boolean registered;
    private ConnectivityStatus lastStatus = ConnectivityStatus.UNKNOWN;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postIfChanged();
        }
    };

    private final Runnable initialCheck = new Runnable() {
        @Override
        public void run() {
            postIfChanged();
        }
    };

    public NetworkEvents(Context context, BusWrapper busWrapper) {
        this.context = context;
        this.busWrapper = busWrapper;
    }

    public NetworkEvents(Context context, final Bus bus) {
        this(context, new BusWrapper() {
            @Override
            public void post(Object event) {
                bus.post(event);
            }
        });
    }

    /**
     * On Wi-Fi, tells apart a network the platform has validated as reaching the internet
     * (WIFI_CONNECTED_HAS_INTERNET) from one it has not (WIFI_CONNECTED_HAS_NO_INTERNET).
     */
    public NetworkEvents enableInternetCheck() {
        internetCheckEnabled = true;
        return this;
    }

    /**
     * Also listens to the Wi-Fi state broadcasts, so a Wi-Fi change is seen as soon as the Wi-Fi
     * service reports it.
     */
    public NetworkEvents enableWifiScan() {
        wifiScanEnabled = true;
        return this;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (wifiScanEnabled) {
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        }
        context.registerReceiver(receiver, filter);
        registered = true;
        lastStatus = ConnectivityStatus.UNKNOWN;
        handler.post(initialCheck);
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        handler.removeCallbacks(initialCheck);
        context.unregisterReceiver(receiver);
        registered = false;
    }

    private void postIfChanged() {
        ConnectivityStatus status = readStatus();
        if (status != lastStatus) {
            lastStatus = status;
            busWrapper.post(new ConnectivityChanged(status));
        }
    }

    private ConnectivityStatus readStatus() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            if (!internetCheckEnabled) {
                return ConnectivityStatus.WIFI_CONNECTED;
            }
            Network network = manager.getActiveNetwork();
            NetworkCapabilities capabilities =
                    network == null ? null : manager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return ConnectivityStatus.WIFI_CONNECTED;
            }
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ? ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET
                    : ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }
}
