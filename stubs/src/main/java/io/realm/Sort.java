package io.realm;

/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices.
 */
public enum Sort {
    ASCENDING, DESCENDING
}
