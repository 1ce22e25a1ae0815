package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' fused location API, because Google Play services is a host
 * program these machines lack.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
