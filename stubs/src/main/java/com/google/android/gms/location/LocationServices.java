/*
 * Stand-in for Google Play services' fused location API, because Google Play services is a host
 * program these machines lack.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
