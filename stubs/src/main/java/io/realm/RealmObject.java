/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. The base class of the stored models; the in-memory store keeps them as they are.
 */
package io.realm;

public abstract class RealmObject {
}
