/*
 * Stand-in for the Baidu location SDK, written for this project: a location answer. Without a
 * location server every answer is a failure (TypeServerError) at the SDK's "no coordinate"
 * value.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;

    private static final double NO_COORDINATE = Double.MIN_VALUE;

    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType) {
        this.locType = locType;
        this.latitude = NO_COORDINATE;
        this.longitude = NO_COORDINATE;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
