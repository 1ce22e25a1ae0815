/*
 * Stand-in for Google Play services' fused location API, because Google Play services is a host
 * program these machines lack.
 * The stand-in asks Android's LocationManager for updates at the interval; the fastest interval
 * and the priority have no counterpart there.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
