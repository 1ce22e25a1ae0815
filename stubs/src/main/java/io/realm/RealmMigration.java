/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
