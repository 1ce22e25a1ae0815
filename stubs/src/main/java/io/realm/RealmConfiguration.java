/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. Each configuration holds the dynamic schema of the store it describes, which
 * starts empty like the in-memory store.
 */
package io.realm;

public class RealmConfiguration {

    private final RealmMigration migration;
    final RealmSchema schema = new RealmSchema();

    private RealmConfiguration(Builder builder) {
        migration = builder.migration;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private RealmMigration migration;

        // The in-memory store starts empty, so no stored version is compared with this one.
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        // The in-memory store starts empty, so it never holds data of an older schema to delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        // The in-memory store allows writes on any thread.
        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
