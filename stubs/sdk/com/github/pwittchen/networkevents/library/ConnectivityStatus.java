// Stand-in for NetworkEvents (com.github.pwittchen.networkevents), written for this project.
package com.github.pwittchen.networkevents.library;

public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    WIFI_CONNECTED_HAS_INTERNET,
    WIFI_CONNECTED_HAS_NO_INTERNET,
    MOBILE_CONNECTED,
    OFFLINE
}
