/*
 * Stand-in for Google Play services' fused location API, because Google Play services is a host
 * program these machines lack.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
