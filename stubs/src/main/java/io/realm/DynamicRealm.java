/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. A store opened by class names: its schema is the configuration's.
 */
package io.realm;

public class DynamicRealm {

    private final RealmConfiguration configuration;

    private DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration);
    }

    public RealmSchema getSchema() {
        return configuration.schema;
    }
}
