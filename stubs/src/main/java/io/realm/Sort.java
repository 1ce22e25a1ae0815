/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices.
 */
package io.realm;

public enum Sort {
    ASCENDING
}
