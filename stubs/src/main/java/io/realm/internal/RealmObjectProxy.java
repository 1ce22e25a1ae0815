/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. Real Realm generates managed subclasses implementing this; the in-memory store
 * keeps plain objects, so no class implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
