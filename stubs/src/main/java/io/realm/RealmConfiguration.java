package io.realm;

/*
 * Stand-in for Realm's Java API, because the real package's native library loads only on
 * Android devices. Each configuration holds the dynamic schema of the store it describes, which
 * starts empty like the in-memory store.
 */
public class RealmConfiguration {

    private final long schemaVersion;
    private final RealmMigration migration;
    final RealmSchema schema = new RealmSchema();

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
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
